/*
 * Keeps the maps for each event in Realm: load replaces them with the server's set, tagged with
 * the event id. The readers return detached copies scoped to AccessManager's current event, or
 * look a map up by id.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.map.Map;
import pro.zensatro.zensatro.models.responses.MapResponse;
import pro.zensatro.zensatro.repository.interfaces.MapRepository;

import rx.Observable;

public class DefaultMapRepository implements MapRepository {

    @Override
    public Observable<Void> load(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .withLang()
                .withEventId(eventId)
                .build();

        // Only this event's maps are deleted before the new ones are inserted, so maps cached for
        // other events are kept.
        return ApiFactory.getMapApi().laodMaps(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(MapResponse::getMaps)
                .flatMap(maps -> {
                    // Assigning id of the current event to each of the maps received.
                    for (Map map : maps)
                        map.setEventId(eventId);

                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(r -> {
                        // Clearing.
                        r.where(Map.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();

                        // Saving.
                        r.insertOrUpdate(maps);
                    });

                    realm.close();
                    return Observable.just(null);
                });
    }

    @Override
    public Observable<List<Map>> getCachedList() {
        return Observable.fromCallable(() -> {
            int eventId = AccessManager.getInstance().getCurrentEventId();

            Realm realm = Realm.getDefaultInstance();

            List<Map> maps = realm.copyFromRealm(realm.where(Map.class).equalTo("eventId", eventId).findAll());

            realm.close();

            return maps;
        });
    }

    @Override
    public Observable<Map> getCachedObject(int mapId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            RealmResults<Map> mapRealmResults = realm
                    .where(Map.class)
                    .equalTo("id", mapId)
                    .findAll();

            // Emits null when no map has the id. Otherwise it emits a detached copy of the first
            // match.
            if(mapRealmResults.size() == 0) {
                realm.close();
                return null;
            }

            Map map = realm.copyFromRealm(mapRealmResults.first());

            realm.close();
            return map;
        });
    }

    @Override
    public Observable<Integer> getMapIdForPartner(int partnerId, int recordId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            int eventId = AccessManager.getInstance().getCurrentEventId();

            RealmQuery<Map> realmQuery = realm.where(Map.class).equalTo("eventId", eventId);

            // A positive recordId matches on a record's id and ignores partnerId; otherwise
            // partnerId is used. For example, recordId 0 and partnerId 5 finds maps with a record
            // whose partnerId is 5. Returns the first match's id, or 0 when none match.
            RealmResults<Map> maps = recordId > 0 ?
                    realmQuery.equalTo("records.id", recordId).findAll() :
                    realmQuery.equalTo("records.partnerId", partnerId).findAll();

            if(maps.size() == 0) {
                realm.close();
                return 0;
            }

            int mapId = maps.get(0).getId();

            realm.close();
            return mapId;
        });
    }

}
