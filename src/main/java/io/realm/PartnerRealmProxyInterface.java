/*
 * Accessor pairs for a partner record: an id, name and description, contact fields for email,
 * phone and web, a logo, group data, an event id and a favorite flag.
 */
package io.realm;

public interface PartnerRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$web();
    public void realmSet$web(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    /**
     * isGroup is an int, while isFavorite below is a boolean, so these two flags are read and
     * written with different types.
     */
    public int realmGet$isGroup();
    public void realmSet$isGroup(int value);
    /**
     * groupId is an int value kept beside isGroup; nothing in this interface ties the two
     * together.
     */
    public int realmGet$groupId();
    public void realmSet$groupId(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
}
