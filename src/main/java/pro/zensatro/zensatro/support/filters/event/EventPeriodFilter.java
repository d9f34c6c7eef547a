/*
 * Splits events into upcoming and past, measured against a cutoff from today's date. The default
 * ALL leaves the filter inactive, so the query is not filtered.
 */
package pro.zensatro.zensatro.support.filters.event;

import io.realm.RealmQuery;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;
import pro.zensatro.zensatro.support.utils.DateUtils;

public class EventPeriodFilter extends BaseFilter<Event> {

    /**
     * These plain ints are the only period values the code compares against; any other value
     * behaves like PAST.
     */
    public static final int ALL         = 0;
    public static final int UPCOMING    = 1;
    public static final int PAST        = 2;

    private int value;

    public EventPeriodFilter() {
        update(ALL);
    }

    public EventPeriodFilter(@Periods int value) {
        update(value);
    }

    public void update(@Periods int value) {
        this.value = value;
    }

    @Override
    protected RealmQuery<Event> filterNonEmpty(RealmQuery<Event> query) {
        // The cutoff is recomputed on each filter call from the current date passed through
        // resetTimeOfDate.
        final Date date = DateUtils.resetTimeOfDate(new Date());
        // UPCOMING keeps endDate at or after the cutoff. Every other active value keeps endDate
        // strictly before it, so the two branches never overlap.
        return value == UPCOMING
                ? query.greaterThanOrEqualTo("endDate", date)
                : query.lessThan("endDate", date);
    }

    @Override
    public boolean isEmpty() {
        return value == ALL;
    }

    @Override
    public void clear() {
        value = ALL;
    }

    /**
     * Kept only in source, this marks parameters meant to take ALL, UPCOMING or PAST.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Periods {
    }
}
