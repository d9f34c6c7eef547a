/*
 * Fetches an event's purchase data from the API and keeps one PurchaseDataResponse per event in
 * Realm, replacing the earlier one for that event. loadFromCache and loadObjectFromCache then read
 * detached copies from that cache. purchaseGoods sends a purchase request straight to the API and
 * never touches Realm.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmResults;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.models.responses.PurchaseDataResponse;
import pro.zensatro.zensatro.models.responses.PurchaseGoodsDataResponse;
import pro.zensatro.zensatro.repository.interfaces.PurchaseRepository;

import rx.Observable;

public class DefaultPurchaseRepository implements PurchaseRepository {

    @Override
    public Observable<Void> load(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .withEventId(eventId)
                .build();

        return ApiFactory.getPurchaseApi()
                .loadPurchasesData(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(purchaseDataResponse -> {
                    // The event id is set on the response so that the cache can later be queried
                    // per event.
                    purchaseDataResponse.setEventId(eventId);

                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> {
                        // Only the response of this event is deleted, so data cached for other
                        // events stays in place.
                        RealmResults<PurchaseDataResponse> res = r.where(PurchaseDataResponse.class).equalTo("eventId", eventId).findAll();
                        res.deleteAllFromRealm();
                        r.insertOrUpdate(purchaseDataResponse);
                    });
                    realm.close();

                    // Emits one null to signal that the data is now stored.
                    return Observable.just(null);
                });
    }

    @Override
    public Observable<PurchaseGoodsDataResponse> purchaseGoods(int eventId, int goodsId, String purchasePassword) {
        // The goods id and purchase password go in as extra string parameters next to the event
        // and session.
        ApiMap apiMap = ApiMap.builder()
                .withEventId(eventId)
                .withSession()
                .build();
        apiMap.put("goodsId", String.valueOf(goodsId));
        apiMap.put("gpass", purchasePassword);
        // Unlike load, this response skips ApiResponse::handleError, and getData is emitted as it
        // arrives.
        return ApiFactory.getPurchaseApi()
                .purchaseGoods(apiMap)
                .flatMap(response -> Observable.just(response.getData()));
    }

    @Override
    public Observable<PurchaseDataResponse> loadFromCache() {
        return Observable.fromCallable(() -> {
            // The event is read when the callable runs on subscription, not when loadFromCache is
            // called.
            int eventId = AccessManager.getInstance().getCurrentEventId();
            Realm realm = Realm.getDefaultInstance();
            PurchaseDataResponse result = realm.where(PurchaseDataResponse.class)
                    .equalTo("eventId", eventId)
                    .findFirst();

            // findFirst returns null if load has not cached this event, and then nothing is
            // emitted.
            result = result == null ? null : realm.copyFromRealm(result);
            realm.close();

            return result;
        }).filter(response -> response != null);
    }

    @Override
    public Observable<Purchase> loadObjectFromCache(int purchaseId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            // The purchase is found by id alone, with no event condition.
            Purchase result = realm.where(Purchase.class)
                    .equalTo("id", purchaseId)
                    .findFirst();

            // The copy lets the returned purchase outlive the close on the next line.
            result = realm.copyFromRealm(result);
            realm.close();

            return result;
        });
    }
}
