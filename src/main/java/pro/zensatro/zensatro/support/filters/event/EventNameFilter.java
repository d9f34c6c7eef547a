/*
 * Search filter for events that matches the lowercased value inside the lowercase name column
 * only.
 */
package pro.zensatro.zensatro.support.filters.event;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.support.filters.specific.SearchFilter;

public class EventNameFilter extends SearchFilter<Event> {

    public EventNameFilter() {
        super("nameLowerCase");
    }

}
