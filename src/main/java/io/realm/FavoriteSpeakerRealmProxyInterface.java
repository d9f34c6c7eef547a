/*
 * Get and set pairs for three int fields: a speaker id, a user id and the record's own id.
 */
package io.realm;

public interface FavoriteSpeakerRealmProxyInterface {
    public int realmGet$speakerId();
    public void realmSet$speakerId(int value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
