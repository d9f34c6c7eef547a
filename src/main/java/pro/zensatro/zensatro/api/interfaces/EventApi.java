/*
 * Event, photo, banner and schedule endpoints. Most are GETs that send an ApiMap in the query
 * string and have their reply parsed into ApiResponse. Three return the raw ResponseBody, and the
 * single POST also carries a request body.
 */
package pro.zensatro.zensatro.api.interfaces;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.BannersResponse;
import pro.zensatro.zensatro.models.responses.EventsResponse;
import pro.zensatro.zensatro.models.responses.PhotosResponse;
import pro.zensatro.zensatro.models.responses.SelfieResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface EventApi {

    @GET("getEvents")
    Observable<ApiResponse<EventsResponse>> getEvents(@QueryMap ApiMap params);

    /**
     * A ResponseBody return type bypasses Gson: the caller gets the unparsed body and must read it
     * fully or close it.
     */
    @GET("removePhoto")
    Observable<ResponseBody> removePhoto(@QueryMap ApiMap params);

    @GET("addPhotoLike")
    Observable<ResponseBody> likePhoto(@QueryMap ApiMap params);

    /**
     * The parameters still go in the URL query, while body is sent as given, with whatever content
     * type the caller built into it.
     */
    @POST("addPhotos")
    Observable<ResponseBody> addPhoto(@QueryMap ApiMap params, @Body RequestBody body);

    @GET("getPhotos")
    Observable<ApiResponse<PhotosResponse>> loadPhotos(@QueryMap ApiMap params);

    @GET("getSelfie")
    Observable<ApiResponse<SelfieResponse>> loadSelfie(@QueryMap ApiMap params);

    @GET("getBanners")
    Observable<ApiResponse<BannersResponse>> loadBanners(@QueryMap ApiMap params);

    /**
     * Void payload, like the banner calls below: only the ApiResponse wrapper is read.
     */
    @GET("addMyShedule")
    Observable<ApiResponse<Void>> addInSchedule(@QueryMap ApiMap params);

    @GET("removeFromMyShedule")
    Observable<ApiResponse<Void>> removeFromSchedule(@QueryMap ApiMap params);

    @GET("bannerClick")
    Observable<ApiResponse<Void>> clickBanner(@QueryMap ApiMap params);

    @GET("bannerFollow")
    Observable<ApiResponse<Void>> followBanner(@QueryMap ApiMap params);

    @GET("bannerView")
    Observable<ApiResponse<Void>> viewBanner(@QueryMap ApiMap params);
}
