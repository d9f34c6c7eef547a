/*
 * Base class for favorites-only filters. While the flag is true, the query keeps rows whose id
 * field, named by the subclass, is in the subclass's favorite id array.
 */
package pro.zensatro.zensatro.support.filters.specific;

import io.realm.RealmObject;
import io.realm.RealmQuery;

import pro.zensatro.zensatro.support.filters.base.BaseFilter;

public abstract class FavoriteFilter<T extends RealmObject> extends BaseFilter<T> {

    private boolean onlyFavorite;

    public FavoriteFilter() {
    }

    public FavoriteFilter(boolean onlyFavorite) {
        this.onlyFavorite = onlyFavorite;
    }

    public void update(boolean onlyFavorite) {
        this.onlyFavorite = onlyFavorite;
    }

    @Override
    protected RealmQuery<T> filterNonEmpty(RealmQuery<T> query) {
        Integer[] favoriteIds = getFavoriteIds();

        // An empty favorites array is replaced by the single id 0. The query still gets an id
        // condition and matches only a row with id 0.
        if (favoriteIds.length == 0) {
            favoriteIds = new Integer[]{0};
        }

        // The ids are fetched on every filter call, so changes to the favorites apply the next
        // time the query runs.
        return query.in(getIdField(), favoriteIds);
    }

    @Override
    public boolean isEmpty() {
        return !onlyFavorite;
    }

    @Override
    public void clear() {
        onlyFavorite = false;
    }

    protected abstract Integer[] getFavoriteIds();

    protected abstract String getIdField();

}
