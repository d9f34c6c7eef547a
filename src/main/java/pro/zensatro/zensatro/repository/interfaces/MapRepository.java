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
	 * Emits the id of the current event's map that holds the given partner or record.
	 */
	Observable<Integer> getMapIdForPartner(int partnerId, int recordId);
}
