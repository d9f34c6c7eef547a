/*
 * Declares two advert endpoints, each a GET that sends an ApiMap as its query string, relative to
 * the API base URL.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.AdvertsResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AdvertApi {

    @GET("getAdverts")
    Observable<ApiResponse<AdvertsResponse>> loadAdverts(@QueryMap ApiMap params);

    /**
     * Void payload: only the ApiResponse wrapper is parsed.
     */
    @GET("advertReaded")
    Observable<ApiResponse<Void>> readAdvert(@QueryMap ApiMap params);

}
