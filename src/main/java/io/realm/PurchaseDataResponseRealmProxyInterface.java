/*
 * Accessor pairs for a per-event purchase list: an int eventId and a RealmList of Purchase
 * objects.
 */
package io.realm;

import pro.zensatro.zensatro.models.content.quest.Purchase;

public interface PurchaseDataResponseRealmProxyInterface {
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public RealmList<Purchase> realmGet$purchases();
    public void realmSet$purchases(RealmList<Purchase> value);
}
