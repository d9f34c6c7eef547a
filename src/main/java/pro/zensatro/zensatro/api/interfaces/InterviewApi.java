/*
 * Survey and questionnaire endpoints, all GETs that send an ApiMap as the query string and get
 * JSON back, which the shared Gson parses.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.InterviewResponse;
import pro.zensatro.zensatro.models.responses.QuestionnairesResponse;
import pro.zensatro.zensatro.models.responses.SurveyResponse;
import pro.zensatro.zensatro.models.responses.SurveyResultsResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface InterviewApi {
    @GET("getSurveys")
    Observable<ApiResponse<InterviewResponse>> loadInterview(@QueryMap ApiMap params);

    @GET("getSurveyResults")
    Observable<ApiResponse<SurveyResultsResponse>> loadSurveyResults(@QueryMap ApiMap params);

    @GET("getQuestionnaires")
    Observable<ApiResponse<QuestionnairesResponse>> loadQuestionnaires(@QueryMap ApiMap params);

    /**
     * Declared with a raw ApiResponse, as vote is too, so no payload type is given to the
     * converter for these two calls.
     */
    @GET("completeQuestionaries")
    Observable<ApiResponse> completeQuestionnaire(@QueryMap ApiMap params);

    @GET("getSurvey")
    Observable<ApiResponse<SurveyResponse>> loadSurvey(@QueryMap ApiMap params);

    @GET("vote")
    Observable<ApiResponse> vote(@QueryMap ApiMap params);
}
