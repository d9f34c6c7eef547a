/*
 * Base for named list sorters: subclasses supply a comparator and a name, and sort applies the
 * comparator, reversed when the order is DESCENDING. toString returns the name so a sorter can be
 * shown directly in lists.
 */
package pro.zensatro.zensatro.support.sorters;

import android.content.Context;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class Sorter<T> {

    protected Context context;

    protected Sort sortOrder = Sort.ASCENDING;

    public Sorter(Context context) {
        this.context = context;
    }

    public void setSortOrder(Sort order) {
        sortOrder = order;
    }

    public abstract String getName();

    protected abstract Comparator<T> getComparator();

    public void sort(List<? extends T> items) {
        // Sorts the given list in place; Collections.sort is stable, so items the comparator calls
        // equal keep their relative order in either direction.
        Collections.sort(
                items,
                (sortOrder == Sort.ASCENDING) ? getComparator() :
                        Collections.reverseOrder(getComparator()));
    }

    @Override
    public String toString() {
        return getName();
    }

    public enum Sort {
        ASCENDING(true),
        DESCENDING(false);

        private final boolean value;

        Sort(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }
}
