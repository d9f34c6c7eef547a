/*
 * Narrows event queries to one city value. A null city, and anything else StringUtils.isEmpty
 * treats as empty, leaves the filter inactive so the query passes unchanged.
 */
package pro.zensatro.zensatro.support.filters.event;

import io.realm.RealmQuery;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class EventCityFilter extends BaseFilter<Event> {

    private String city;

    public EventCityFilter() {
    }

    public EventCityFilter(String city) {
        setCity(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    @Override
    protected RealmQuery<Event> filterNonEmpty(RealmQuery<Event> query) {
        // The match is exact and, under Realm's default, case sensitive, unlike the lowercase
        // search filters.
        return query.equalTo("city", city);
    }

    @Override
    public boolean isEmpty() {
        return StringUtils.isEmpty(city);
    }

    @Override
    public void clear() {
        city = null;
    }

}
