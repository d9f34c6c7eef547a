/*
 * Accessor pairs for a photo record: an id, a photo String, a read flag, a likes count, a user id,
 * a name, a ratingYour value and a time.
 */
package io.realm;

public interface PhotoRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public int realmGet$likes();
    public void realmSet$likes(int value);
    public int realmGet$userID();
    public void realmSet$userID(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$ratingYour();
    public void realmSet$ratingYour(int value);
    /**
     * time is a String here, not a Date as in the invite and speech records, so any parsing
     * happens outside this interface.
     */
    public String realmGet$time();
    public void realmSet$time(String value);
}
