/*
 * Realm get/set accessor pairs for a question record with content and answer text, event and user
 * ids, a user name and a likes count.
 */
package io.realm;

public interface ConsultationQuestionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$answer();
    public void realmSet$answer(String value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    /**
     * An int, not a boolean, in the same way as isOnline on the attendee record.
     */
    public int realmGet$isRated();
    public void realmSet$isRated(int value);
    public int realmGet$likesCount();
    public void realmSet$likesCount(int value);
}
