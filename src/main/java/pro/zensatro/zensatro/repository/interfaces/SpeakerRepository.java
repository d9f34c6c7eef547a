/*
 * Serves speakers only from cache, as a filtered and sorted list or as a single stream, and keeps
 * favourites through synchronous calls. It declares no load method of its own.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;

import rx.Observable;

public interface SpeakerRepository {

    Observable<List<Speaker>> getCachedList(Filter<Speaker> filter, Sorter<Person> sorter);

    Observable<Speaker> getCachedObject(int speakerId);

    Integer[] getFavoriteIds();

    boolean addToFavorites(int speakerId);

    boolean removeFromFavorites(int speakerId);
}
