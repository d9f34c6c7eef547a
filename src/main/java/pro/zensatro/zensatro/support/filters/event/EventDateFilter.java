package pro.zensatro.zensatro.support.filters.event;

import io.realm.RealmQuery;

import java.util.Date;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;
import pro.zensatro.zensatro.support.utils.DateUtils;

public class EventDateFilter extends BaseFilter<Event> {

    private Date date;

    public EventDateFilter() {
    }

    public EventDateFilter(Date date) {
        update(date);
    }

    public void update(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Keeps events whose span covers the day that starts at the date, start and end inclusive; for
     * example start 1st 09:00, end 3rd matches the 1st, 2nd and 3rd.
     */
    @Override
    protected RealmQuery<Event> filterNonEmpty(RealmQuery<Event> query) {
        return query
                .lessThan("startDate", DateUtils.datePlusDays(date, 1))
                .greaterThanOrEqualTo("endDate", date);
    }

    @Override
    public boolean isEmpty() {
        return date == null;
    }

    @Override
    public void clear() {
        date = null;
    }

}
