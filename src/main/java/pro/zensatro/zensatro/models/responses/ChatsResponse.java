/*
 * Gson turns the reply's "chats" array into a list of Chat objects; the list is null if the key is
 * missing.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.chat.Chat;

public class ChatsResponse {
    @SerializedName("chats")
    private List<Chat> chats;

    public List<Chat> getChats() {
        return chats;
    }
}
