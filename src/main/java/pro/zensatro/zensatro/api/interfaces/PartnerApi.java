/*
 * Partner endpoints over GET with ApiMap query parameters. loadPartners returns a PartnersResponse
 * payload, while the two view calls declare Void and read only the ApiResponse wrapper.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.PartnersResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PartnerApi {
    @GET("getPartners")
    Observable<ApiResponse<PartnersResponse>> loadPartners(@QueryMap ApiMap params);

    @GET("partnerView")
    Observable<ApiResponse<Void>> viewPartner(@QueryMap ApiMap params);

    @GET("partnerMapView")
    Observable<ApiResponse<Void>> viewPartnerMap(@QueryMap ApiMap params);
}
