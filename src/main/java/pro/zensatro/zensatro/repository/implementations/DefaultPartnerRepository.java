/*
 * Fetches an event's partners from the API and replaces the Realm copy with them. It then reads
 * them back as detached copies, marked with the current user's favorites, and keeps those
 * favorites as FavoritePartner rows keyed by user id and partner id. load has to run before the
 * cached reads find anything for an event, and the current event and user are read from
 * AccessManager at the moment of each call. Every method that uses Realm opens the default
 * instance and closes it before returning, so any partner it hands out is a copy made with
 * copyFromRealm.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.models.content.relations.FavoritePartner;
import pro.zensatro.zensatro.models.responses.PartnersResponse;
import pro.zensatro.zensatro.repository.interfaces.PartnerRepository;
import pro.zensatro.zensatro.support.filters.base.Filter;

import rx.Observable;

public class DefaultPartnerRepository implements PartnerRepository {

    @Override
    public Observable<Void> load(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withEventId(eventId)
                .withLang()
                .withSession()
                .build();

        return ApiFactory.getPartnerApi()
                .loadPartners(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(PartnersResponse::getPartners)
                .flatMap(partners -> {
                    // The server list is flat, with a group entry followed by its members, so each
                    // non-group partner takes the id of the closest group before it. For example
                    // [G5, A, B, G9, C] gives A and B group 5 and C group 9, and partners before
                    // the first group keep 0.
                    int lastGroupId = 0;
                    for (Partner p : partners) {
                        p.setEventId(eventId);

                        if (p.isGroup())
                            lastGroupId = p.getId();
                        else
                            p.setGroupId(lastGroupId);
                    }

                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(realm1 -> {
                        // Every Partner row is deleted here, not only those of eventId, so after
                        // this transaction the cache holds only the event just loaded.
                        realm1.where(Partner.class).findAll().deleteAllFromRealm();
                        realm1.insertOrUpdate(partners);
                    });

                    realm.close();

                    // Completion is signalled by one null item, which is the only value a Void
                    // observable can carry.
                    return Observable.just(null);
                });
    }

    @Override
    public Observable<List<Partner>> getCachedList(Filter<Partner> filter) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            int eventId = AccessManager.getInstance().getCurrentEventId();

            // Only rows of the current event with an id above 0 are read, so entries with id 0 or
            // below never reach the list.
            RealmQuery<Partner> query = realm.where(Partner.class)
                    .equalTo("eventId", eventId)
                    .greaterThan("id", 0);

            // The filter gets the query with the event and id conditions already applied and may
            // return a different query in its place.
            if (filter != null) query = filter.filter(query);

            // The results are copied so the list stays usable after the close below, and any
            // favorite flag later set on these copies is never written back to Realm.
            List<Partner> partnerList = realm.copyFromRealm(query.findAll());

            // Favorites are only marked for a signed-in user, and otherwise every partner keeps
            // its stored favorite value.
            if (AccessManager.getInstance().isUserSignedIn()) {
                int userId = AccessManager.getInstance().getCurrentUserId();

                RealmResults<FavoritePartner> realmResults = realm.where(FavoritePartner.class).equalTo("userId", userId).findAll();
                List<Integer> favoriteIds = new ArrayList<>();

                for (FavoritePartner favoritePartner : realmResults) {
                    favoriteIds.add(favoritePartner.getPartnerId());
                }

                for (Partner partner : partnerList) {
                    if (favoriteIds.contains(partner.getId()))
                        partner.setFavorite(true);
                }
            }

            realm.close();

            return partnerList;
        });
    }

    @Override
    public Observable<Partner> getCachedObject(int id) {
        return Observable.fromCallable(() -> getCachedObjectSync(id));
    }

    @Override
    public Partner getCachedObjectSync(int id) {
        Realm realm = Realm.getDefaultInstance();

        // The lookup matches the id alone, with no event condition, so a partner of any cached
        // event can be returned.
        Partner partner = realm.where(Partner.class).equalTo("id", id).findFirst();

        if (partner == null) {
            realm.close();
            return null;
        }

        partner = realm.copyFromRealm(partner);

        // Unlike getCachedList, the favorite check runs without checking whether a user is signed
        // in, using whatever id getCurrentUserId returns.
        int userId = AccessManager.getInstance().getCurrentUserId();
        FavoritePartner favoritePartner = realm.where(FavoritePartner.class)
                .equalTo("userId", userId)
                .equalTo("partnerId", id)
                .findFirst();

        if (favoritePartner != null)
            partner.setFavorite(true);

        realm.close();

        return partner;
    }

    @Override
    public Integer[] getFavoriteIds() {
        Realm realm = Realm.getDefaultInstance();

        int userId = AccessManager.getInstance().getCurrentUserId();
        RealmResults<FavoritePartner> favoriteResults = realm.where(FavoritePartner.class)
                .equalTo("userId", userId)
                .findAll();

        // The array is sized to the match count, so a user with no favorites gets an empty array,
        // not null.
        Integer[] favoriteIds = new Integer[favoriteResults.size()];

        for (int i = 0; i < favoriteResults.size(); i++) {
            FavoritePartner favoritePartner = favoriteResults.get(i);
            favoriteIds[i] = favoritePartner.getPartnerId();
        }

        realm.close();
        return favoriteIds;
    }

    @Override
    public Observable<Void> viewPartner(int id) {
        // Unlike load, the event comes from the no-argument withEventId() and no language is sent.
        ApiMap apiMap = ApiMap.builder().withSession().withEventId().build();
        apiMap.put("partnerId", String.valueOf(id));
        // The response body is dropped and turned into a single null, so callers only learn
        // whether the request completed.
        return ApiFactory.getPartnerApi().viewPartner(apiMap).flatMap(res -> Observable.just(null));
    }

    @Override
    public Observable<Void> viewPartnerMap(int id) {
        ApiMap apiMap = ApiMap.builder().withSession().withEventId().build();
        apiMap.put("partnerId", String.valueOf(id));
        return ApiFactory.getPartnerApi().viewPartnerMap(apiMap).flatMap(res -> Observable.just(null));
    }

    @Override
    public boolean addToFavorites(int partnerId) {
        Realm realm = Realm.getDefaultInstance();

        int userId = AccessManager.getInstance().getCurrentUserId();

        // Returns false without writing anything when this user has already marked the partner, so
        // no pair is stored twice.
        FavoritePartner favoritePartner = realm.where(FavoritePartner.class).equalTo("userId", userId).equalTo("partnerId", partnerId).findFirst();
        if (favoritePartner != null) {
            realm.close();
            return false;
        }

        favoritePartner = new FavoritePartner();
        // The key comes from FavoritePartner.getNextKey, which is called before the transaction
        // opens.
        favoritePartner.setId(FavoritePartner.getNextKey(realm));
        favoritePartner.setUserId(userId);
        favoritePartner.setPartnerId(partnerId);

        // favoritePartner is reassigned above, so the lambda needs this final copy of it.
        final FavoritePartner finalFavoritePartner = favoritePartner;

        realm.executeTransaction(realm2 -> realm2.insertOrUpdate(finalFavoritePartner));

        realm.close();
        return true;
    }

    @Override
    public boolean removeFromFavorites(int partnerId) {
        Realm realm = Realm.getDefaultInstance();

        int userId = AccessManager.getInstance().getCurrentUserId();

        FavoritePartner favoritePartner = realm.where(FavoritePartner.class).equalTo("userId", userId).equalTo("partnerId", partnerId).findFirst();
        if (favoritePartner == null) {
            realm.close();
            return false;
        }

        // The managed object found above belongs to this realm, and deleting it has to happen
        // inside a write transaction.
        realm.executeTransaction(realm2 -> favoritePartner.deleteFromRealm());

        realm.close();
        return true;
    }
}
