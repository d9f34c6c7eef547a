package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.events.AdvertsLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.Advert;
import pro.zensatro.zensatro.models.responses.AdvertsResponse;
import pro.zensatro.zensatro.repository.interfaces.AdvertRepository;

import rx.Observable;

public class DefaultAdvertRepository implements AdvertRepository {

    @Override
    public Observable<Void> load(final int eventId, int all) {
        ApiMap apiMap = ApiMap.builder().withLang().withSession().withEventId(eventId).build();
        apiMap.put("all", String.valueOf(all));
        // Incremental mode: only when all is 0 does the request carry the newest cached advert id,
        // so the server can send just newer adverts; with no cache the id sent is 0.
        if (all == 0) {
            int lastMessageId = getLastMessageId(eventId);
            apiMap.put("latestAdvertIdIHave", String.valueOf(lastMessageId));
        }

        return ApiFactory.getAdvertApi().loadAdverts(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(AdvertsResponse::getAdverts)
                .flatMap(adverts -> {
                    // The server response does not carry the event, so each advert is tagged here;
                    // the delete and every cache query filter on eventId.
                    for (Advert advert : adverts) {
                        advert.setEventId(eventId);
                    }

                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> {
                        // A full reload (all == 1) drops this event's cached adverts first so ones
                        // gone on the server vanish; any other value only merges by primary key.
                        if (all == 1) {
                            r.where(Advert.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();
                        }

                        r.insertOrUpdate(adverts);
                    });
                    realm.close();

                    // Posted after the transaction commits and the realm is closed, so listeners
                    // reading the cache see the new rows.
                    EventBus.getDefault().post(new AdvertsLoadedEvent());

                    return Observable.just(null);
                });
    }

    @Override
    public Observable<List<Advert>> getCachedList(int eventId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<Advert> adverts = realm.where(Advert.class)
                    .equalTo("eventId", eventId)
                    .findAllSorted("id", Sort.DESCENDING);

            // Copies are detached from the realm, so the list stays usable after close; live
            // results would not.
            List<Advert> resultList = realm.copyFromRealm(adverts);
            realm.close();

            return resultList;
        });
    }

    @Override
    public Observable<Advert> getCachedObject(int advertId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            Advert advert = realm.where(Advert.class)
                    .equalTo("id", advertId)
                    .findFirst();

            // findFirst returns null when no advert has this id, and that null reaches
            // copyFromRealm.
            Advert copy = realm.copyFromRealm(advert);
            realm.close();

            return copy;
        });
    }

    @Override
    public Observable<Boolean> read(int advertId) {
        ApiMap apiMap = ApiMap.builder().withLang().withSession().build();
        apiMap.put("advertId", String.valueOf(advertId));

        return ApiFactory.getAdvertApi().readAdvert(apiMap)
                .flatMap(ApiResponse::handleError)
                .flatMap(basicResponse -> {
                    if (basicResponse.isSuccess()) {
                        Realm realm = Realm.getDefaultInstance();
                        // The advert is looked up in the cache only after the server confirms; a
                        // server-side failure leaves the local read flag untouched and emits
                        // false.
                        Advert advert = realm.where(Advert.class)
                                .equalTo("id", advertId)
                                .findFirst();

                        realm.executeTransaction(r -> advert.setRead(true));

                        realm.close();

                        return Observable.just(true);
                    } else {
                        return Observable.just(false);
                    }
                });
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.fromCallable(this::getUnreadCountSync);
    }

    private int getUnreadCountSync() {
        // Signed-out users always get 0 without touching the database.
        if (!AccessManager.getInstance().isUserSignedIn()) {
            return 0;
        }

        int eventId = AccessManager.getInstance().getCurrentEventId();
        int unreadCount;

        Realm realm = Realm.getDefaultInstance();
        unreadCount = realm.where(Advert.class)
                .equalTo("eventId", eventId)
                .equalTo("isRead", 0)
                .findAll()
                .size();
        realm.close();

        return unreadCount;
    }

    private int getLastMessageId(int eventId) {
        int lastMessageId = 0;

        Realm eventRealm = Realm.getDefaultInstance();
        RealmResults<Advert> query = eventRealm.where(Advert.class)
                .equalTo("eventId", eventId)
                .findAllSorted("id", Sort.DESCENDING);

        // An empty cache yields 0, which the caller sends as the latest id held.
        if (query.size() == 0) {
            // Messages list is empty so we have to load them all
            eventRealm.close();

            return 0;
        } else {
            // We need ID of last message
            Advert lastLocalAdvert = query.first();

            if (lastLocalAdvert != null) {
                lastMessageId = lastLocalAdvert.getId();
            }

            eventRealm.close();
        }

        return lastMessageId;
    }
}
