/*
 * Loads an event's partners, then serves them from cache as a filtered list, a stream or a direct
 * lookup. The view calls take only the partner id, and favourites are kept through synchronous
 * calls.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.support.filters.base.Filter;

import rx.Observable;

public interface PartnerRepository {

    Observable<Void> load(int eventId);

    Observable<List<Partner>> getCachedList(Filter<Partner> filter);

    Observable<Partner> getCachedObject(int partnerId);

    Partner getCachedObjectSync(int partnerId);

    Observable<Void> viewPartner(int partnerId);

    Observable<Void> viewPartnerMap(int partnerId);

    Integer[] getFavoriteIds();

    boolean addToFavorites(int partnerId);

    boolean removeFromFavorites(int partnerId);
}
