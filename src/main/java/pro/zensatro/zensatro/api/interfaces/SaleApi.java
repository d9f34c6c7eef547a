/*
 * Two GET endpoints with ApiMap query parameters; loadSales parses its reply into an SalesResponse
 * payload.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.SalesResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SaleApi {
    @GET("getStocks")
    Observable<ApiResponse<SalesResponse>> loadSales(@QueryMap ApiMap params);

    /**
     * A raw ApiResponse, so no payload type reaches the converter for this call.
     */
    @GET("addStocks")
    Observable<ApiResponse> sendSales(@QueryMap ApiMap params);
}
