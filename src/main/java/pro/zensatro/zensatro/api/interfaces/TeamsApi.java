/*
 * Retrofit declaration of one GET to "getTeams", with query parameters from an ApiMap and the
 * TeamsResponse payload wrapped in an ApiResponse Observable.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.TeamsResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TeamsApi {

    @GET("getTeams")
    Observable<ApiResponse<TeamsResponse>> loadTeams(@QueryMap ApiMap request);
}
