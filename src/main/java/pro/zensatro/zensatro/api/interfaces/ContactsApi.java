/*
 * A single GET to orgsIsSet that sends ApiMap query parameters and parses the reply into
 * ApiResponse<ContactsResponse> with the shared converter.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.ContactsResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ContactsApi {

    @GET("orgsIsSet")
    Observable<ApiResponse<ContactsResponse>> isContactsSet(@QueryMap ApiMap params);
}
