/*
 * Get and set pairs for three int fields: a speech id, a user id and the record's own id.
 */
package io.realm;

public interface FavoriteSpeechRealmProxyInterface {
    public int realmGet$speechId();
    public void realmSet$speechId(int value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
