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

    Observable<Void> loadChats(int eventId, List<Integer> chatmateIds);

    Observable<List<Chat>> getChatsFromCache();

    Observable<Void> loadMessages(int eventId, int chatmateId);

    /**
     * Takes the id of a message to scroll to along with the chatmate id; 0 picks the first unread
     * message.
     */
    Observable<ChatMessagesData> getMessagesFromCache(int chatmateId, int savedMessageId);

    Observable<Void> send(int receiverId, String text, int parentMessageId);

    /**
     * Marks the given messages read and emits the chatmate's unread count.
     */
    Observable<Integer> readMessages(Integer[] messageIds, int chatmateId);

    Observable<Integer> getUnreadCount();

    /**
     * Emits a list of chatmate ids, which can be passed to loadChats(eventId, chatmateIds).
     */
    Observable<List<Integer>> checkChats(int eventId);
}
