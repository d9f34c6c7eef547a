package pro.zensatro.zensatro.models.responses;

import java.util.List;

import pro.zensatro.zensatro.models.content.event.Event;

/**
 * Gson body carrying the "events" array; the repository may add the cached current event to it.
 */
public class EventsResponse {
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
