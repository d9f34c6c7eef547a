// Stand-in for Realm 3.x (io.realm): the rows a query found.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    public E first() {
        return get(0);
    }

    public boolean deleteAllFromRealm() {
        return true;
    }

    public RealmResults<E> sort(String fieldName) {
        return this;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return this;
    }

    public RealmResults<E> distinct(String fieldName) {
        return this;
    }
}
