/*
 * Retrofit declaration of one GET to "getTwitter", with query parameters from an ApiMap and a
 * TwitterResponse payload inside an ApiResponse Observable.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.TwitterResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TwitterApi {

    @GET("getTwitter")
    Observable<ApiResponse<TwitterResponse>> load(@QueryMap ApiMap request);
}
