// Stand-in for Realm 3.x (io.realm): the interface of Realm's generated proxies. The in-memory
// store makes no proxies (it keeps plain model instances), so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
