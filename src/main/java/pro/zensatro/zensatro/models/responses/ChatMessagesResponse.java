/*
 * Gson fills a chat reply with the "messages" array as ChatMessage objects and the "deleted" array
 * as integer ids, each with its own getter.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.chat.ChatMessage;

public class ChatMessagesResponse {
    @SerializedName("messages")
    private List<ChatMessage> messages;

    /**
     * Stays null, not an empty array, when the reply has no "deleted" key.
     */
    @SerializedName("deleted")
    private Integer[] deletedIds;

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public Integer[] getDeletedIds() {
        return deletedIds;
    }
}
