/*
 * Gson reads the "answers" array into Answer objects, along with the "yourCustomAnswer" text and
 * the integer "yourAnswer".
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.surveys.Answer;

public class SurveyResponse {
    @SerializedName("answers")
    private List<Answer> answers;
    @SerializedName("yourCustomAnswer")
    private String yourCustomAnswer;
    /**
     * An int, so a missing "yourAnswer" key reads as 0 rather than null.
     */
    @SerializedName("yourAnswer")
    private int yourAnswerID;

    public List<Answer> getAnswers() {
        return answers;
    }
}
