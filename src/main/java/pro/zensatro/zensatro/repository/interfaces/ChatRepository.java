package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.chat.Chat;
import pro.zensatro.zensatro.models.content.chat.ChatMessagesData;

import rx.Observable;

/**
 * Chats and their messages, fetched from the network into a cache and read back from it.
 */
public interface ChatRepository {

    Observable<Void> loadChats(int eventId);

    Observable<Void> loadChats(int eventId, List<Integer> ids);

    Observable<List<Chat>> getChatsFromCache();

    Observable<Void> loadMessages(int chatId, int eventId);

    /**
     * Takes the user id along with the chat id so the messages come back together with that user's
     * data.
     */
    Observable<ChatMessagesData> getMessagesFromCache(int chatId, int userId);

    Observable<Void> send(int chatId, String message, int userId);

    /**
     * Marks the given messages read within the event and emits an Integer result.
     */
    Observable<Integer> readMessages(Integer[] messageIds, int eventId);

    Observable<Integer> getUnreadCount();

    /**
     * Emits a list of chat ids, which can be passed to loadChats(eventId, ids).
     */
    Observable<List<Integer>> checkChats(int eventId);
}
