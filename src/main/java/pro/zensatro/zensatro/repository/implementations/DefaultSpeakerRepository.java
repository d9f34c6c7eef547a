/*
 * Reads and updates, through Realm, the speakers of the current event and the signed-in user's
 * favorite speakers. Each method opens the default Realm instance and closes it before returning.
 * Speakers are handed out as detached copies, so callers can still use them after the close and
 * the favorite flag can be set without a write transaction. A favorite is a FavoriteSpeaker row
 * linking a user id to a speaker id, and the current event and user come from AccessManager.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.relations.FavoriteSpeaker;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.repository.interfaces.SpeakerRepository;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;

import rx.Observable;

public class DefaultSpeakerRepository implements SpeakerRepository {

    @Override
    public Observable<List<Speaker>> getCachedList(Filter<Speaker> filter, Sorter<Person> sorter) {
        int eventId = AccessManager.getInstance().getCurrentEventId();

        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Speaker> query = realm.where(Speaker.class)
                .equalTo("eventId", eventId);
        if (filter != null)
            query = filter.filter(query);
        // The copy detaches the results, so sorting and setFavorite below work on plain objects
        // that stay valid after realm.close().
        List<Speaker> speakers =
                realm.copyFromRealm(
                        query.findAll()
                );

        if (sorter != null)
            sorter.sort(speakers);

        // When no user is signed in, the loop is skipped and no speaker is marked as a favorite
        // here.
        if (AccessManager.getInstance().isUserSignedIn()) {
            int userId = AccessManager.getInstance().getCurrentUserId();
            List<Integer> speakerIds = new ArrayList<>();
            RealmResults<FavoriteSpeaker> favoriteSpeakers = realm.where(FavoriteSpeaker.class).equalTo("userId", userId).findAll();
            for (FavoriteSpeaker favoriteSpeaker : favoriteSpeakers) {
                speakerIds.add(favoriteSpeaker.getSpeakerId());
            }

            for (Speaker speaker:
                    speakers) {
                if (speakerIds.contains(speaker.getId())) {
                    speaker.setFavorite(true);
                }
            }
        }

        realm.close();
        // The list is built at call time, so subscribers only receive a value that is already
        // computed.
        return Observable.just(speakers);
    }
    @Override
    public Observable<Speaker> getCachedObject(int id) {
        // fromCallable defers the query until subscription, and the finally block closes the Realm
        // even if the copy throws.
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            try {
                return realm
                        .copyFromRealm(
                                realm.where(Speaker.class).equalTo("id", id).findFirst()
                        );
            } finally {
                realm.close();
            }
        });
    }
    @Override
    public Integer[] getFavoriteIds() {
        Realm realm = Realm.getDefaultInstance();

        int userId = AccessManager.getInstance().getCurrentUserId();
        RealmResults<FavoriteSpeaker> favoriteSpeakers = realm.where(FavoriteSpeaker.class).equalTo("userId", userId).findAll();
        // The array has one slot per favorite row, filled in the order Realm returns them.
        Integer[] speakerIds = new Integer[favoriteSpeakers.size()];

        for (int i = 0; i < favoriteSpeakers.size(); i++) {
            speakerIds[i] = favoriteSpeakers.get(i).getSpeakerId();
        }

        realm.close();
        return speakerIds;
    }
    @Override
    public boolean addToFavorites(int speakerId) {
        Realm realm = Realm.getDefaultInstance();

        int userId = AccessManager.getInstance().getCurrentUserId();
        FavoriteSpeaker favoriteSpeaker = realm.where(FavoriteSpeaker.class).equalTo("userId", userId).equalTo("speakerId", speakerId).findFirst();

        // An existing link for this user and speaker returns false, so each pair is stored at most
        // once.
        if (favoriteSpeaker != null) {
            realm.close();
            return false;
        }
        favoriteSpeaker = new FavoriteSpeaker();
        favoriteSpeaker.setId(FavoriteSpeaker.getNextKey(realm));
        favoriteSpeaker.setUserId(userId);
        favoriteSpeaker.setSpeakerId(speakerId);

        // The variable is copied because favoriteSpeaker is reassigned above, and a lambda may
        // only capture an effectively final variable.
        FavoriteSpeaker finalFavoriteSpeaker = favoriteSpeaker;
        realm.executeTransaction(realm1 -> {
            realm1.insertOrUpdate(finalFavoriteSpeaker);
        });

        realm.close();
        return true;
    }
    @Override
    public boolean removeFromFavorites(int speakerId) {
        Realm realm = Realm.getDefaultInstance();

        int userId = AccessManager.getInstance().getCurrentUserId();
        FavoriteSpeaker favoriteSpeaker = realm.where(FavoriteSpeaker.class).equalTo("userId", userId).equalTo("speakerId", speakerId).findFirst();

        if (favoriteSpeaker == null) {
            realm.close();
            return false;
        }

        // The deletion runs inside a transaction because Realm writes require one, and the Realm
        // stays open until the transaction has finished.
        realm.executeTransaction(realm1 -> {
            favoriteSpeaker.deleteFromRealm();
        });

        realm.close();
        return true;
    }
}
