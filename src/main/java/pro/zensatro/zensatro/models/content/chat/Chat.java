/*
 * Chat stores one conversation of an event in Realm, keyed by a string id that the client builds.
 * After a chat is parsed, updateChatmateId must run before updateId. The first picks the other
 * party from sender and receiver using the current user's id from AccessManager. The second joins
 * eventId and that chatmate into the key. The chatmate Attendee, the avatar URL and the unread
 * count are @Ignore fields, so a chat read back from the database has them null or 0 until they
 * are set again.
 */
package pro.zensatro.zensatro.models.content.chat;

import io.realm.ChatRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.Attendee;

/**
 * A conversation of the current user within an event. The server sends sender and receiver; the
 * chatmate (the other side, 0 for the general chat) and the id are derived on the client by
 * updateChatmateId and updateId, so a chat started by either side gets the same id.
 */
public class Chat extends RealmObject implements ChatRealmProxyInterface {
    @PrimaryKey
    private String id;
    private int senderId;
    private int receiverId;
    private int chatmateId;
    private String lastMessage;
    private int lastMessageId;
    private int eventId;
    /**
     * Filled from the cache for the chat list, never stored.
     */
    @Ignore
    private Attendee chatmate;
    @Ignore
    private String avatarUrl;
    /**
     * This is not stored and stays 0 until setUnreadCount is called.
     */
    @Ignore
    private int unreadCount;

    /**
     * When the instance is a Realm proxy, it gets its object context here, before any accessor is
     * called; a plain instance skips this.
     */
    public Chat() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The general chat of an event is addressed to nobody: sender and receiver 0.
     */
    public static Chat getGeneralChat(int eventId) {
        // A new Chat has sender, receiver and chatmate 0 and a null id, and only the event is set
        // here. A later updateId gives it the key eventId_0, for example 12_0 for event 12.
        Chat chat = new Chat();
        chat.setEventId(eventId);
        return chat;
    }

    public void updateChatmateId() {
        // Whichever side is not the current user becomes the chatmate. With current user 5, sender
        // 5 and receiver 9 give 9, and sender 9 and receiver 5 also give 9. For the general chat,
        // sender 0 differs from 5, so the chatmate is 0.
        int currentUserId = AccessManager.getInstance().getCurrentUserId();
        realmSet$chatmateId(realmGet$senderId() == currentUserId ? realmGet$receiverId() : realmGet$senderId());
    }

    public void updateId() {
        // Both directions of a private chat produce the same key; for example, event 12 and
        // chatmate 9 give 12_9. If this runs before updateChatmateId, the chatmate is still 0 and
        // the key becomes the general chat's key, 12_0.
        realmSet$id(realmGet$eventId() + "_" + realmGet$chatmateId());
    }

    public int getSenderId() {
        return realmGet$senderId();
    }

    public int getChatmateId() {
        return realmGet$chatmateId();
    }

    public String getLastMessage() {
        return realmGet$lastMessage();
    }

    public void setLastMessage(String lastMessage) {
        realmSet$lastMessage(lastMessage);
    }

    public void setLastMessageId(int lastMessageId) {
        realmSet$lastMessageId(lastMessageId);
    }

    public int getEventId() {
        return realmGet$eventId();
    }

    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public Attendee getChatmate() {
        return chatmate;
    }

    public void setChatmate(Attendee chatmate) {
        this.chatmate = chatmate;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public int realmGet$senderId() {
        return senderId;
    }

    @Override
    public void realmSet$senderId(int value) {
        senderId = value;
    }

    @Override
    public int realmGet$receiverId() {
        return receiverId;
    }

    @Override
    public void realmSet$receiverId(int value) {
        receiverId = value;
    }

    @Override
    public int realmGet$chatmateId() {
        return chatmateId;
    }

    @Override
    public void realmSet$chatmateId(int value) {
        chatmateId = value;
    }

    @Override
    public String realmGet$lastMessage() {
        return lastMessage;
    }

    @Override
    public void realmSet$lastMessage(String value) {
        lastMessage = value;
    }

    @Override
    public int realmGet$lastMessageId() {
        return lastMessageId;
    }

    @Override
    public void realmSet$lastMessageId(int value) {
        lastMessageId = value;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(int value) {
        eventId = value;
    }
}
