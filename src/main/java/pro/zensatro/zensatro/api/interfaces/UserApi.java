/*
 * Retrofit calls for account work: sign-in in four variants, registration, password reset, profile
 * read and write, avatar upload and a keep-online ping. All parameters travel as query strings
 * from an ApiMap, even for the two POST calls, and every reply comes as an ApiResponse Observable.
 * The sign-in and registration calls all yield UserInfoResponse.
 */
package pro.zensatro.zensatro.api.interfaces;

import okhttp3.RequestBody;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.models.responses.NewAvatarResponse;
import pro.zensatro.zensatro.models.responses.UserInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserApi {

    @GET("getAuthentication")
    Observable<ApiResponse<UserInfoResponse>> auth(@QueryMap ApiMap request);

    @GET("getAuthenticationByPromo")
    Observable<ApiResponse<UserInfoResponse>> authByPromo(@QueryMap ApiMap request);

    @GET("getAuthenticationSoc")
    Observable<ApiResponse<UserInfoResponse>> authSocial(@QueryMap ApiMap request);

    @GET("register")
    Observable<ApiResponse<UserInfoResponse>> register(@QueryMap ApiMap request);

    @GET("resetPass")
    Observable<ApiResponse<Void>> resetPass(@QueryMap ApiMap request);

    /**
     * This maps to "getAuthenticationByCode", so it yields the same UserInfoResponse as the
     * sign-in calls rather than an empty reply.
     */
    @GET("getAuthenticationByCode")
    Observable<ApiResponse<UserInfoResponse>> confirmResetPass(@QueryMap ApiMap request);

    @GET("getProfile")
    Observable<ApiResponse<User>> getProfile(@QueryMap ApiMap request);

    @GET("setProfile")
    Observable<ApiResponse<Void>> setProfile(@QueryMap ApiMap request);

    /**
     * Both overloads post to "changeAvatar" with the same query map. This one sends no body, and
     * the next one attaches the image as the raw request body.
     */
    @POST("changeAvatar")
    Observable<ApiResponse<NewAvatarResponse>> changeAvatar(@QueryMap ApiMap request);

    @POST("changeAvatar")
    Observable<ApiResponse<NewAvatarResponse>> changeAvatar(@QueryMap ApiMap request, @Body RequestBody image);

    @GET("keepOnline")
    Observable<ApiResponse<Void>> keepOnline(@QueryMap ApiMap apiMap);
}
