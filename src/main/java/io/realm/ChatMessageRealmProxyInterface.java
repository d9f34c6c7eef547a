/*
 * Realm get/set accessor pairs for a message record: text, sender and receiver ids, a
 * java.util.Date, a read flag, an event id, a parent message id and a justSend flag.
 */
package io.realm;

import java.util.Date;

public interface ChatMessageRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public int realmGet$senderId();
    public void realmSet$senderId(int value);
    public int realmGet$receiverId();
    public void realmSet$receiverId(int value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    /**
     * The parent is held as a plain int, not as a link, so reaching the parent message takes a
     * separate lookup by id.
     */
    public int realmGet$parentMessageId();
    public void realmSet$parentMessageId(int value);
    public boolean realmGet$justSend();
    public void realmSet$justSend(boolean value);
}
