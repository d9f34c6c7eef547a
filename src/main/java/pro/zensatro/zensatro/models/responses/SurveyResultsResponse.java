/*
 * Gson maps the reply's "results" array onto a list of Result objects, returned by the single
 * getter.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.surveys.Result;

public class SurveyResultsResponse {
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
