/*
 * Declares an event's attendee store. The three load overloads return Observable<Void> and emit no
 * data, while the cached list, team list and lookups return the attendees. Favourites are handled
 * synchronously, with boolean results and a plain id array.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;

import rx.Observable;

public interface AttendeeRepository {

    Observable<Void> load(int eventId);

    Observable<Void> load(int eventId, int userId);

    Observable<Void> load(int eventId, List<Integer> ids);

    Observable<List<Attendee>> getCachedList(int eventId, Filter<Attendee> filter,
            Sorter<Person> sorter);

    Observable<Attendee> getCachedObject(int attendeeId);

    /**
     * Synchronous counterpart of getCachedObject: it returns the attendee directly rather than
     * through an Observable.
     */
    Attendee getCachedObjectSync(int attendeeId);

    Observable<List<Attendee>> getTeamList(int eventId, int teamId);

    Integer[] getFavoriteIds();

    boolean hasAttendee(int attendeeId);

    boolean addToFavorites(int attendeeId);

    boolean removeFromFavorites(int attendeeId);
}
