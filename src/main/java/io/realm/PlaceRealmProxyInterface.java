/*
 * Accessor pairs for a place record with an int id, a full name and a short name, and an int
 * eventId.
 */
package io.realm;

public interface PlaceRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$nameShort();
    public void realmSet$nameShort(String value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
