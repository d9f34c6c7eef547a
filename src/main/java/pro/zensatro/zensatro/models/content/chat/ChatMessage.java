/*
 * ChatMessage stores one message in Realm and can fill in, on demand, the text and author name of
 * the message it quotes. The quoted fields are @Ignore, so they are never saved.
 * getParentMessageText and getParentMessageAuthor each call loadParentMessage while their own
 * field is null, and one load fills both fields. loadParentMessage reads the parent from the
 * default Realm by parentMessageId, then reads the author's name from the attendee repository's
 * cache.
 */
package pro.zensatro.zensatro.models.content.chat;

import io.realm.ChatMessageRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.repository.RepositoryProvider;

/**
 * A chat message; receiverId 0 means the general chat. The date is UTC wall time. isRead and
 * justSend are local states, eventId is set by the repository.
 */
public class ChatMessage extends RealmObject implements ChatMessageRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String message;
    private int senderId;
    private int receiverId;
    private Date date;
    private boolean isRead;
    private int eventId;
    private int parentMessageId;
    private boolean justSend;
    /**
     * This is not stored and stays null until setAuthor is called.
     */
    @Ignore
    private Attendee author;
    /**
     * The quoted message's text and author are not stored; they are looked up in the cache from
     * parentMessageId the first time they are asked for.
     */
    @Ignore
    private String parentMessageText;
    @Ignore
    private String parentMessageAuthor;

    /**
     * When the instance is a Realm proxy, it gets its object context here, before any accessor is
     * called; a plain instance skips this.
     */
    public ChatMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * This writes the primary key. Realm does not allow a managed object's primary key to change,
     * so set it before the message is stored.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public int getSenderId() {
        return realmGet$senderId();
    }

    public void setSenderId(int senderId) {
        realmSet$senderId(senderId);
    }

    public int getReceiverId() {
        return realmGet$receiverId();
    }

    public void setReceiverId(int receiverId) {
        realmSet$receiverId(receiverId);
    }

    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public int getParentMessageId() {
        return realmGet$parentMessageId();
    }

    public void setParentMessageId(int parentMessageId) {
        realmSet$parentMessageId(parentMessageId);
    }

    public void setJustSend(boolean justSend) {
        realmSet$justSend(justSend);
    }

    public Attendee getAuthor() {
        return author;
    }

    public void setAuthor(Attendee author) {
        this.author = author;
    }

    public String getParentMessageText() {
        // A text set through setParentMessageText skips the lookup. Otherwise a null text triggers
        // a load, which also fills in the author name.
        if (parentMessageText == null) {
            loadParentMessage();
        }
        return parentMessageText;
    }

    public void setParentMessageText(String parentMessageText) {
        this.parentMessageText = parentMessageText;
    }

    public String getParentMessageAuthor() {
        // If the quoted message or its author cannot be found, the field stays null and every call
        // repeats the database query.
        if (parentMessageAuthor == null) {
            loadParentMessage();
        }
        return parentMessageAuthor;
    }

    private void loadParentMessage() {
        // A value of 0 means the message quotes nothing, so no Realm is opened and both quoted
        // fields stay null.
        if (realmGet$parentMessageId() == 0) {
            return;
        }

        int parentSenderId;
        // Realm.getDefaultInstance opens an instance for the calling thread, and it must be closed
        // on every path. That is why both the not-found branch and the success path call close.
        Realm realm = Realm.getDefaultInstance();
        ChatMessage parent = realm.where(ChatMessage.class)
                .equalTo("id", realmGet$parentMessageId())
                .findFirst();
        if (parent == null) {
            realm.close();
            return;
        }
        // The text and sender id are copied out before close, because a managed object cannot be
        // read once its Realm is closed.
        parentMessageText = parent.getMessage();
        parentSenderId = parent.getSenderId();
        realm.close();

        // The attendee cache is asked only after the Realm is closed. If it has no attendee with
        // that id, the author name stays null while the text is kept.
        Attendee parentAuthor = RepositoryProvider.provideAttendeeRepository().getCachedObjectSync(parentSenderId);
        if (parentAuthor != null) {
            parentMessageAuthor = parentAuthor.getName();
        }
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$message(String value) {
        message = value;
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
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(Date value) {
        date = value;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public void realmSet$isRead(boolean value) {
        isRead = value;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(int value) {
        eventId = value;
    }

    @Override
    public int realmGet$parentMessageId() {
        return parentMessageId;
    }

    @Override
    public void realmSet$parentMessageId(int value) {
        parentMessageId = value;
    }

    @Override
    public boolean realmGet$justSend() {
        return justSend;
    }

    @Override
    public void realmSet$justSend(boolean value) {
        justSend = value;
    }
}
