/*
 * One GET to getMaps through the method laodMaps; the reply is parsed into
 * ApiResponse<MapResponse>.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.MapResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MapApi {
    @GET("getMaps")
    Observable<ApiResponse<MapResponse>> laodMaps(@QueryMap ApiMap params);
}
