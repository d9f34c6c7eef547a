package pro.zensatro.zensatro.models.content.chat;

import java.util.List;

/**
 * Cached messages of one chat prepared for the chat screen: the messages in id order, the index
 * and id of the message to scroll to (the first unread one; -1 when there is none) and the
 * number of unread messages.
 */
public class ChatMessagesData {
    private final List<ChatMessage> messages;
    private final int firstUnreadIndex;
    private final int firstUnreadId;
    private final int unreadCount;

    public ChatMessagesData(List<ChatMessage> messages, int firstUnreadIndex, int firstUnreadId, int unreadCount) {
        this.messages = messages;
        this.firstUnreadIndex = firstUnreadIndex;
        this.firstUnreadId = firstUnreadId;
        this.unreadCount = unreadCount;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public int getFirstUnreadIndex() {
        return firstUnreadIndex;
    }

    public int getFirstUnreadId() {
        return firstUnreadId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
