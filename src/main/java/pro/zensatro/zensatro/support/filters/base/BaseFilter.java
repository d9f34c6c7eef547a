/*
 * Filters that are inactive through isEmpty return the query untouched, so a subclass's
 * filterNonEmpty runs only while the filter is active.
 */
package pro.zensatro.zensatro.support.filters.base;

import io.realm.RealmObject;
import io.realm.RealmQuery;

public abstract class BaseFilter<T extends RealmObject> implements Filter<T> {

    @Override
    public RealmQuery<T> filter(RealmQuery<T> query) {
        if (isEmpty()) {
            return query;
        }
        return filterNonEmpty(query);
    }

    protected abstract RealmQuery<T> filterNonEmpty(RealmQuery<T> query);

}
