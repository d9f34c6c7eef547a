// Stand-in for Realm 3.x (io.realm): the rows a query found, in a fixed order (read-only list).
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        return rows.get(0);
    }

    public boolean deleteAllFromRealm() {
        realm.store().checkWrite();
        boolean deleted = realm.store().delete(rows);
        // Only this list is emptied; other results holding the same rows keep the deleted objects,
        // which Realm's live results would drop.
        rows.clear();
        return deleted;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field[] path = RealmStore.path(clazz, fieldName);
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> {
            int order = RealmStore.compare(RealmStore.value(a, path),
                    RealmStore.value(b, path));
            return sortOrder == Sort.DESCENDING ? -order : order;
        });
        return new RealmResults<>(realm, clazz, sorted);
    }

    /** Keeps the first row of each value of the field. */
    public RealmResults<E> distinct(String fieldName) {
        Field[] path = RealmStore.path(clazz, fieldName);
        Set<Object> seen = new HashSet<>();
        List<E> distinct = new ArrayList<>();
        for (E row : rows) {
            if (seen.add(RealmStore.comparable(RealmStore.value(row, path)))) {
                distinct.add(row);
            }
        }
        return new RealmResults<>(realm, clazz, distinct);
    }
}
