/*
 * One GET to getEventUsers that sends ApiMap query parameters and parses the JSON reply into
 * ApiResponse<AttendeesResponse>.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.AttendeesResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AttendeeApi {

    @GET("getEventUsers")
    Observable<ApiResponse<AttendeesResponse>> getAttendees(@QueryMap ApiMap params);

}
