/*
 * Event value holding one chatmate id, set once in the constructor and only read back.
 */
package pro.zensatro.zensatro.events;

public class ChatMessagesLoadedEvent {
    private int chatmateId;

    public ChatMessagesLoadedEvent(int chatmateId) {
        this.chatmateId = chatmateId;
    }

    public int getChatmateId() {
        return chatmateId;
    }
}
