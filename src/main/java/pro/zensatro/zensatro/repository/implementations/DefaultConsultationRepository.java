/*
 * Fetches an event's consultation questions and caches them in Realm as one ConsultationsResponse
 * per event, reads that cached response back, and posts new questions and likes. load replaces the
 * event's stored response in a single transaction. loadCachedResponse looks up the current event
 * id from AccessManager, so it finds data only after load ran for that event. post and like only
 * call the API and emit null on success, without touching the cache.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmResults;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.consultations.ConsultationsResponse;
import pro.zensatro.zensatro.repository.interfaces.ConsultationRepository;

import rx.Observable;

public class DefaultConsultationRepository implements ConsultationRepository {
    @Override
    public Observable<Void> load(int eventId) {
        ApiMap map = ApiMap.builder()
                .withSession()
                .withLang()
                .withEventId(eventId)
                .build();

        return ApiFactory
                .getConsultationApi()
                .getQuestions(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(consultationsResponse -> {
                    // The event id is set before storing because both the delete below and
                    // loadCachedResponse select by it.
                    consultationsResponse.setEventId(eventId);

                    Realm realm = Realm.getDefaultInstance();

                    // Deleting the event's rows before inserting leaves exactly one stored
                    // response for the event.
                    realm.executeTransaction(realm1 -> {
                        realm1
                                .where(ConsultationsResponse.class)
                                .equalTo("eventId", eventId)
                                .findAll()
                                .deleteAllFromRealm();

                        realm1.insertOrUpdate(consultationsResponse);
                    });

                    realm.close();

                    return Observable.just(null);
                });
    }

    @Override
    public Observable<ConsultationsResponse> loadCachedResponse() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            int eventId = AccessManager.getInstance().getCurrentEventId();

            RealmResults<ConsultationsResponse> consultations = realm
                    .where(ConsultationsResponse.class)
                    .equalTo("eventId", eventId)
                    .findAll();
            // With nothing cached the observable emits null rather than failing.
            if (consultations.size() == 0) {
                realm.close();
                return null;
            } else {
                // Copied out of Realm so the response stays usable after the instance is closed.
                ConsultationsResponse unmanagedResponse = realm.copyFromRealm(consultations.first());
                realm.close();

                return unmanagedResponse;
            }
        });
    }

    @Override
    public Observable<Void> post(String question) {
        ApiMap map = ApiMap.builder()
                .withSession()
                .withLang()
                .withEventId()
                .build();
        map.put("question", question);

        return ApiFactory
                .getConsultationApi()
                .post(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(response -> Observable.just(null));
    }

    @Override
    public Observable<Void> like(int consultationId, int like) {
        // Unlike the other requests here, the like request carries no event id.
        ApiMap map = ApiMap.builder()
                .withSession()
                .withLang()
                .build();
        map.put("like", String.valueOf(like));
        map.put("consultId", String.valueOf(consultationId));

        return ApiFactory
                .getConsultationApi()
                .like(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(response -> Observable.just(null));
    }
}
