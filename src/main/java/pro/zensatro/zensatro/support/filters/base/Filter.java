/*
 * Contract for filters that narrow a Realm query, report whether they are inactive and reset.
 */
package pro.zensatro.zensatro.support.filters.base;

import io.realm.RealmObject;
import io.realm.RealmQuery;

public interface Filter<T extends RealmObject> {

    RealmQuery<T> filter(RealmQuery<T> query);

    boolean isEmpty();

    void clear();

}
