/*
 * Gson reads the reply key exactly as written, "questionnaries", into a list of Questionnaire
 * objects; changing the annotation would stop it matching the reply.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.surveys.Questionnaire;

public class QuestionnairesResponse {
    @SerializedName("questionnaries")
    private java.util.List<Questionnaire> questionnaries;

    public List<Questionnaire> getQuestionnaries() {
        return questionnaries;
    }
}
