/*
 * Accessor pairs for a user session: an int id, a sessionId String, an int userId and an eventId.
 */
package io.realm;

public interface UserSessionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$sessionId();
    public void realmSet$sessionId(String value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    /**
     * eventId is a boxed Integer, unlike the int ids elsewhere, so it can hold null as well as a
     * number.
     */
    public Integer realmGet$eventId();
    public void realmSet$eventId(Integer value);
}
