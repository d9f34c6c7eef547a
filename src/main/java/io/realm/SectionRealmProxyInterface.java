/*
 * Accessor pairs for a section record: an int id, a String name and an int eventId.
 */
package io.realm;

public interface SectionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
