/*
 * Accessor pairs for a sales response: header and description Strings, a RealmList of Sale objects
 * and an int eventId.
 */
package io.realm;

import pro.zensatro.zensatro.models.content.Sale;

public interface SalesResponseRealmProxyInterface {
    public String realmGet$header();
    public void realmSet$header(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public RealmList<Sale> realmGet$sales();
    public void realmSet$sales(RealmList<Sale> value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
