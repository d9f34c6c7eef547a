/*
 * Fetches the reference sections of an event from the API and replaces that event's Reference rows
 * in Realm. The cache is read back either as the current event's list or as the records of one
 * reference found by id. Every read copies from Realm before closing it, so the results stay
 * usable afterwards.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.reference.Record;
import pro.zensatro.zensatro.models.content.reference.Reference;
import pro.zensatro.zensatro.models.responses.ReferencesResponse;
import pro.zensatro.zensatro.repository.interfaces.ReferenceRepository;

import rx.Observable;

public class DefaultReferenceRepository implements ReferenceRepository {

    @Override
    public Observable<Void> load(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .withLang()
                .withEventId(eventId)
                .build();

        return ApiFactory.getReferenceApi()
                .load(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(ReferencesResponse::getReferences)
                .flatMap(references -> {
                    // Each reference is tagged with the event so that the delete below and
                    // loadCachedList can select it.
                    for (Reference reference : references)
                        reference.setEventId(eventId);

                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> {
                        // Only this event's references are removed before the insert, so other
                        // events keep their cached references.
                        r.where(Reference.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();
                        // The outer realm is the instance running this transaction, so this insert
                        // is part of the same write as the delete above.
                        realm.insertOrUpdate(references);
                    });
                    realm.close();

                    return Observable.just(null);
                });
    }

    @Override
    public Observable<List<Reference>> loadCachedList() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            int eventId = AccessManager.getInstance().getCurrentEventId();
            // The event comes from AccessManager when the callable runs, not from the last load
            // call.
            List<Reference> references = realm.where(Reference.class).equalTo("eventId", eventId).findAll();

            // The live results are replaced by detached copies before the realm closes.
            references = realm.copyFromRealm(references);

            realm.close();
            return references;
        });
    }

    @Override
    public Observable<List<Record>> loadCachedRecords(int id) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            // The reference is matched by id only, with no event condition, and when several match
            // the first one is used.
            RealmResults<Reference> results = realm.where(Reference.class).equalTo("id", id).findAll();

            // With no matching reference the callable returns null instead of an empty list.
            if (results.size() == 0) {
                realm.close();
                return null;
            }

            Reference reference = realm.copyFromRealm(results.first());
            realm.close();
            // The records are read from the detached copy, so they stay usable after the close.
            return reference.getRecords();
        });
    }
}
