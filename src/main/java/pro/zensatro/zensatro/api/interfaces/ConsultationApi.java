/*
 * Three GET endpoints that all return the same ConsultationsResponse payload, so post and like
 * return data of the same shape as getQuestions.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.content.consultations.ConsultationsResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ConsultationApi {

    @GET("getConsult")
    Observable<ApiResponse<ConsultationsResponse>> getQuestions(@QueryMap ApiMap params);

    @GET("addConsultQuestion")
    Observable<ApiResponse<ConsultationsResponse>> post(@QueryMap ApiMap params);

    @GET("addConsultLike")
    Observable<ApiResponse<ConsultationsResponse>> like(@QueryMap ApiMap params);
}
