/*
 * Retrofit declarations for the speech calls. Every method except one sends a GET whose query
 * string comes from an ApiMap. Each of those returns an RxJava 1 Observable of the server's
 * ApiResponse envelope, and the payload type differs per endpoint. Endpoints declared with
 * ApiResponse<Void> carry no payload, so for them the caller only checks the envelope's error.
 */
package pro.zensatro.zensatro.api.interfaces;

import java.util.List;

import okhttp3.ResponseBody;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.models.responses.FavouriteResponse;
import pro.zensatro.zensatro.models.responses.SpeechRateResponse;
import pro.zensatro.zensatro.models.responses.SpeechesResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface SpeechApi {

    @GET("getSpeeches")
    Observable<ApiResponse<SpeechesResponse>> getSpeeches(@QueryMap ApiMap request);

    @GET("getFavorite")
    Observable<ApiResponse<List<FavouriteResponse>>> getFavourite(@QueryMap ApiMap request);

    /**
     * The Java names spell "favourite", but the server sees only the path strings, which spell
     * "favorite".
     */
    @GET("addFavorite")
    Observable<ApiResponse<Void>> addFavourite(@QueryMap ApiMap request);

    @GET("removeFavorite")
    Observable<ApiResponse<Void>> removeFavourite(@QueryMap ApiMap request);

    @GET("getQuestions")
    Observable<ApiResponse<List<SpeechQuestion>>> loadQuestions(@QueryMap ApiMap request);

    @GET("addQuestion")
    Observable<ApiResponse<Void>> postQuestion(@QueryMap ApiMap request);

    @GET("rateQuestion")
    Observable<ApiResponse<Void>> likeQuestion(@QueryMap ApiMap request);

    @GET("rateSpeech")
    Observable<ApiResponse<Void>> rateSpeech(@QueryMap ApiMap request);

    /**
     * Unlike the rest, this takes its whole URL at call time and returns a plain Retrofit Call of
     * a raw ResponseBody. The caller must execute or enqueue the call, then read and close the
     * body.
     */
    @GET
    Call<ResponseBody> loadSpeechAttachment(@Url String url);

    @GET("getSpeechRate")
    Observable<ApiResponse<SpeechRateResponse>> getSpeechRating(@QueryMap ApiMap request);
}
