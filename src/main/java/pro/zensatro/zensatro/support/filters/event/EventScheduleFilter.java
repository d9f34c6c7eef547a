/*
 * Keeps only events flagged as the user's own while onlySchedule is true. With the default false
 * the query passes through unchanged.
 */
package pro.zensatro.zensatro.support.filters.event;

import io.realm.RealmQuery;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;

public class EventScheduleFilter extends BaseFilter<Event> {

    private boolean onlySchedule;

    public EventScheduleFilter() {
    }

    public EventScheduleFilter(boolean onlySchedule) {
        this.onlySchedule = onlySchedule;
    }

    public void update(boolean onlySchedule) {
        this.onlySchedule = onlySchedule;
    }

    @Override
    protected RealmQuery<Event> filterNonEmpty(RealmQuery<Event> query) {
        // This compares the nested eventOptions.isMyEvent field with the integer 1, so any other
        // stored value, 0 included, is excluded.
        return query.equalTo("eventOptions.isMyEvent", 1);
    }

    @Override
    public boolean isEmpty() {
        return !onlySchedule;
    }

    @Override
    public void clear() {
        onlySchedule = false;
    }

}
