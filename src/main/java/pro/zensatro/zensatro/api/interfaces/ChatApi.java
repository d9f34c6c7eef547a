/*
 * Chat endpoints, each a GET that sends its ApiMap as query parameters and parses the JSON reply
 * with the shared Gson.
 */
package pro.zensatro.zensatro.api.interfaces;

import java.util.List;

import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.responses.ChatMessagesResponse;
import pro.zensatro.zensatro.models.responses.ChatsResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ChatApi {

    @GET("chatsGet")
    Observable<ApiResponse<ChatsResponse>> loadChats(@QueryMap ApiMap params);

    /**
     * The payload is a bare list of integers rather than a response model.
     */
    @GET("chatCheck")
    Observable<ApiResponse<List<Integer>>> check(@QueryMap ApiMap params);

    @GET("chatGet")
    Observable<ApiResponse<ChatMessagesResponse>> loadMessages(@QueryMap ApiMap params);

    /**
     * This call is also a GET, so the message content travels URL-encoded in the query string; the
     * reply carries a ChatMessage payload.
     */
    @GET("chatPost")
    Observable<ApiResponse<ChatMessage>> send(@QueryMap ApiMap params);
}
