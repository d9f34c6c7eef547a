/*
 * Gson turns the reply's "surveys" array into a list of Survey objects; the list is null if the
 * key is absent.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.surveys.Survey;

public class InterviewResponse {
    @SerializedName("surveys")
    private List<Survey> surveys;

    public List<Survey> getSurveys() {
        return surveys;
    }
}
