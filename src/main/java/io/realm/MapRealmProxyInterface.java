/*
 * Accessor pairs for a map record with an int id, image and name Strings, int placeId and eventId,
 * and a list of MapRecord entries.
 */
package io.realm;

import pro.zensatro.zensatro.models.content.map.MapRecord;

public interface MapRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public int realmGet$placeId();
    public void realmSet$placeId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * records holds the MapRecord objects themselves in a RealmList rather than their ids.
     */
    public RealmList<MapRecord> realmGet$records();
    public void realmSet$records(RealmList<MapRecord> value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
