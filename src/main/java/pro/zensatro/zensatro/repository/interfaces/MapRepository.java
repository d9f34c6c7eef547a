package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.map.Map;

import rx.Observable;

/**
 * Event maps; load fills the cache that the getters read.
 */
public interface MapRepository {

	Observable<Void> load(int eventId);

	Observable<List<Map>> getCachedList();

	Observable<Map> getCachedObject(int mapId);

	/**
	 * Emits the id of the map for the given partner within the event.
	 */
	Observable<Integer> getMapIdForPartner(int eventId, int partnerId);
}
