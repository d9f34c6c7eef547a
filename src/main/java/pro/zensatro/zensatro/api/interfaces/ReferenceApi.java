/*
 * One GET to getReferences that sends the ApiMap as query parameters and parses the reply into
 * ApiResponse<ReferencesResponse>.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.ReferencesResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ReferenceApi {

    @GET("getReferences")
    Observable<ApiResponse<ReferencesResponse>> load(@QueryMap ApiMap params);

}
