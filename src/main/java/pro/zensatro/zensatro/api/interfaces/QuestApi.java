/*
 * Two GET endpoints with ApiMap query parameters. loadQuestData parses into QuestDataResponse and
 * answerQuest into AnswerQuestDataResponse, so answers travel URL-encoded in the query string.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.AnswerQuestDataResponse;
import pro.zensatro.zensatro.models.responses.QuestDataResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface QuestApi {
    @GET("getQuests")
    Observable<ApiResponse<QuestDataResponse>> loadQuestData(@QueryMap ApiMap params);

    @GET("answerQuest")
    Observable<ApiResponse<AnswerQuestDataResponse>> answerQuest(@QueryMap ApiMap params);
}
