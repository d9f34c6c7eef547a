/*
 * Accessor pairs for a hall record, with an int id, a String name and int placeId and eventId
 * values.
 */
package io.realm;

public interface HallRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$placeId();
    public void realmSet$placeId(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
