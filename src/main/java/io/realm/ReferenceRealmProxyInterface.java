/*
 * Accessor pairs for a reference list: an id, an event id, a name and a RealmList of Record
 * entries held in place.
 */
package io.realm;

import pro.zensatro.zensatro.models.content.reference.Record;

public interface ReferenceRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Record> realmGet$records();
    public void realmSet$records(RealmList<Record> value);
}
