/*
 * Realm get/set accessor pairs for a conversation record that keeps its last message both as text
 * and as an int id, alongside sender, receiver, chatmate and event ids.
 */
package io.realm;

public interface ChatRealmProxyInterface {
    /**
     * Unlike the other records here, the id is a String.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$senderId();
    public void realmSet$senderId(int value);
    public int realmGet$receiverId();
    public void realmSet$receiverId(int value);
    public int realmGet$chatmateId();
    public void realmSet$chatmateId(int value);
    public String realmGet$lastMessage();
    public void realmSet$lastMessage(String value);
    public int realmGet$lastMessageId();
    public void realmSet$lastMessageId(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
