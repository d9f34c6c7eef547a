/*
 * Two GET endpoints that send ApiMap query parameters. getPurchases yields a PurchaseDataResponse
 * and purchaseGoods yields a PurchaseGoodsDataResponse, so even purchaseGoods takes all of its
 * input from the URL query.
 */
package pro.zensatro.zensatro.api.interfaces;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.PurchaseDataResponse;
import pro.zensatro.zensatro.models.responses.PurchaseGoodsDataResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PurchaseApi {
    @GET("getPurchases")
    Observable<ApiResponse<PurchaseDataResponse>> loadPurchasesData(@QueryMap ApiMap params);

    @GET("purchaseGoods")
    Observable<ApiResponse<PurchaseGoodsDataResponse>> purchaseGoods(@QueryMap ApiMap params);
}
