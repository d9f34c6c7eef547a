/*
 * Accessor pairs for a Realm-stored options record: an int isMyEvent value and a RealmList of
 * RealmInt tab values.
 */
package io.realm;

import pro.zensatro.zensatro.support.realm.RealmInt;

public interface EventOptionsRealmProxyInterface {
    public int realmGet$isMyEvent();
    public void realmSet$isMyEvent(int value);
    public RealmList<RealmInt> realmGet$tabs();
    public void realmSet$tabs(RealmList<RealmInt> value);
}
