/*
 * Combines child filters by running each one in insertion order on the same query, and chained
 * Realm conditions combine as AND. The composite counts as active while any non-null child is
 * active. The class-based checks isEmptyExcept and isEmpty(Class...) recurse into nested
 * composites. Each child is stored once, and List.contains, which relies on equals, detects
 * duplicates.
 */
package pro.zensatro.zensatro.support.filters.specific;

import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.zensatro.zensatro.support.filters.base.BaseFilter;
import pro.zensatro.zensatro.support.filters.base.Filter;

public class CompositeFilter<T extends RealmObject> extends BaseFilter<T> {

    private List<Filter<T>> filters = new ArrayList<>();

    public CompositeFilter(Filter<T>... filters) {
        for (Filter filter : filters) {
            if (filter != null) {
                addFilter(filter);
            }
        }
    }

    public void addFilter(Filter<T> filter) {
        // Null and already-present filters are ignored, so a filter passed twice still runs only
        // once.
        if (filter == null || filters.contains(filter)) {
            return;
        }
        this.filters.add(filter);
    }

    /**
     * A filter that is not present is a no-op, so removing twice is harmless.
     */
    public void removeFilter(Filter filter) {
        if (!filters.contains(filter)) {
            return;
        }
        filters.remove(filter);
    }

    @Override
    public RealmQuery<T> filterNonEmpty(RealmQuery<T> query) {
        for (Filter<T> filter : filters) {
            if (filter == null) continue;
            // Each child's own filter call skips it while it is inactive, so inactive children
            // leave the query as it is.
            query = filter.filter(query);
        }
        return query;
    }

    @Override
    public boolean isEmpty() {
        if (filters.size() == 0) {
            return true;
        }

        for (Filter<T> filter : filters) {
            if (filter == null || filter.isEmpty()) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true when every child whose exact class is not listed is inactive; subclasses of a
     * listed class are not skipped. Example: with an active name search and an inactive date
     * filter, listing EventNameFilter.class gives true.
     */
    public boolean isEmptyExcept(Class... exceptFilters) {
        final List<Class> exceptions = Arrays.asList(exceptFilters);
        boolean isEmpty = true;
        for (Filter<T> filter : filters) {
            if (filter == null || exceptions.contains(filter.getClass())) {
                continue;
            }
            // A nested composite does not end the loop. Its result is folded into isEmpty, and a
            // later plain child can still return false at once.
            if (filter instanceof CompositeFilter) {
                final CompositeFilter compositeFilter = (CompositeFilter) filter;
                isEmpty &= compositeFilter.isEmptyExcept(exceptFilters);
            } else if (!filter.isEmpty()) {
                return false;
            }
        }
        return isEmpty;
    }

    /**
     * The reverse of isEmptyExcept: only children whose exact class is listed are checked. It
     * returns false as soon as one of them is active, and it recurses into nested composites with
     * the same list.
     */
    public boolean isEmpty(Class... checkedFilters) {
        final List<Class> checks = Arrays.asList(checkedFilters);
        boolean isEmpty = true;
        for (Filter<T> filter : filters) {
            if (filter == null) continue;
            if (filter instanceof CompositeFilter) {
                final CompositeFilter compositeFilter = (CompositeFilter) filter;
                isEmpty &= compositeFilter.isEmpty(checkedFilters);
                continue;
            }
            if (checks.contains(filter.getClass()) && !filter.isEmpty()) {
                return false;
            }
        }
        return isEmpty;
    }

    @Override
    public void clear() {
        // This removes the children instead of clearing each one, so the composite becomes empty
        // while those filter objects keep their own state.
        filters.clear();
    }

}
