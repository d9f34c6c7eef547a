/*
 * Get and set pairs for three int fields: an attendee id, a user id and the record's own id.
 */
package io.realm;

public interface FavoriteAttendeeRealmProxyInterface {
    public int realmGet$attendeeId();
    public void realmSet$attendeeId(int value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
