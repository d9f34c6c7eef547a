// Stand-in for Realm 3.x (io.realm): base class of the models. An instance is a row of the
// in-memory store once the store has made it (a managed copy); the models read their own fields.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    // Set on the store's own rows: the store that holds the row, and whether it was deleted since.
    transient RealmStore store;
    transient boolean removed;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkWrite();
        store.delete(Collections.singletonList(this));
    }
}
