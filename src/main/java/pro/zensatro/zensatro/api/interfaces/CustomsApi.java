/*
 * A single GET to customSectionIsSet that sends the ApiMap as query parameters and parses the
 * reply as ApiResponse<CustomResponse>.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.CustomResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CustomsApi {

    @GET("customSectionIsSet")
    Observable<ApiResponse<CustomResponse>> isCustomSectionSet(@QueryMap ApiMap params);
}
