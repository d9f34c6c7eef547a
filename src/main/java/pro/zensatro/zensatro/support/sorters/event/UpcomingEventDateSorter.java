/*
 * Sorts events with Event.UpcomingDateComparator and starts in descending order, so sort applies
 * that comparator reversed until the order is changed.
 */
package pro.zensatro.zensatro.support.sorters.event;

import android.content.Context;

import java.util.Comparator;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.support.sorters.Sorter;

public class UpcomingEventDateSorter extends Sorter<Event> {

    public UpcomingEventDateSorter(Context context) {
        super(context);
        sortOrder = Sort.DESCENDING;
    }

    @Override
    protected Comparator<Event> getComparator() {
        return new Event.UpcomingDateComparator();
    }

    @Override
    public String getName() {
        // With no name, toString also returns null.
        return null;
    }
}
