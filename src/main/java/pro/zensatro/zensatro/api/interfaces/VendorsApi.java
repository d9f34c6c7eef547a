/*
 * Retrofit declarations for listing meetings as Invite objects and for setting a meeting's status.
 * Both are GETs driven by an ApiMap and return ApiResponse Observables.
 */
package pro.zensatro.zensatro.api.interfaces;

import java.util.List;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.content.vendors.Invite;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface VendorsApi {

    @GET("getMeetings")
    Observable<ApiResponse<List<Invite>>> load(@QueryMap ApiMap request);

    @GET("setMeetingStatus")
    Observable<ApiResponse<Void>> setState(@QueryMap ApiMap request);
}
