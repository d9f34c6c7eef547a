/*
 * Fetches an event's attendees from the API, caches them in the default Realm, and serves them
 * back as detached copies; it also stores per-user favorite attendee records. Every load overload
 * ends up in load(eventId, userIds): a load without ids replaces the event's whole cache, while a
 * load with ids only upserts those attendees. Each read opens a Realm, copies the results out and
 * closes it, so the returned objects are unmanaged and changes to them (favorite flag, team) stay
 * in memory. Favorites are keyed by AccessManager's current user id.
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
import pro.zensatro.zensatro.models.content.relations.FavoriteAttendee;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.models.responses.AttendeesResponse;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.Observable;

public class DefaultAttendeeRepository implements AttendeeRepository {

    // API

    @Override
    public Observable<Void> load(int eventId) {
        // A null id list selects the full-load path, which deletes the event's cached attendees
        // before inserting the response.
        return load(eventId, null);
    }

    @Override
    public Observable<Void> load(int eventId, List<Integer> userIds) {
        ApiMap map = ApiMap.builder().withLang().withSession().withEventId(eventId).build();

        // An empty list is treated like null: no usersIds parameter is sent and the cache is wiped
        // below. For example, load(5, [7, 9]) sends usersIds "7,9" and upserts only those two
        // attendees.
        if (userIds != null && userIds.size() > 0) {
            map.put("usersIds", StringUtils.join(userIds, ","));
        }

        return ApiFactory.getAttendeeApi().getAttendees(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(AttendeesResponse::getUsers)
                .flatMap(attendees -> {
                    // Set event ID
                    for (Attendee attendee : attendees) {
                        // The event id is stamped on each attendee here so that the eventId
                        // queries in the read methods find them.
                        attendee.setEventId(eventId);
                        // Lower-case copies of name, company and job title are stored at load
                        // time; getName must be non-null here or the loop throws and nothing is
                        // saved. A missing company or job title gets an empty copy.
                        attendee.setNameLowerCase(attendee.getName().toLowerCase());
                        attendee.setCompanyLowerCase(attendee.getCompany() != null ? attendee.getCompany().toLowerCase() : "");
                        attendee.setJobTitleLowerCase(attendee.getJobTitle() != null ? attendee.getJobTitle().toLowerCase() : "");
                    }

                    // The Realm is opened on whichever thread runs this flatMap and is closed as
                    // soon as the synchronous transaction returns.
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> {
                        // Clear old attendees
                        if (userIds == null || userIds.isEmpty()) {
                            // The delete and the insert share one transaction, so a reader never
                            // sees the event's cache empty between the two steps. Attendees
                            // dropped by the server are removed only on a full load.
                            r.where(Attendee.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();
                        }

                        // Insert new data
                        r.insertOrUpdate(attendees);
                    });
                    realm.close();

                    // Emits a single null as the completion signal for Observable<Void>.
                    return Observable.just(null);
                });
    }

    @Override
    public Observable<Void> load(int eventId, int attendeeId) {
        // Wrapping the one id in a list takes the partial path, so the event's other cached
        // attendees are kept.
        List<Integer> userIds = new ArrayList<>();
        userIds.add(attendeeId);

        return load(eventId, userIds);
    }

    // REALM

    @Override
    public Observable<List<Attendee>> getCachedList(final int eventId, final Filter<Attendee> filter, final Sorter<Person> sorter) {
        // fromCallable defers the Realm work until subscription and runs it on the subscribing
        // thread.
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<Attendee> query = realm.where(Attendee.class)
                    .equalTo("eventId", eventId);

            if (filter != null) {
                // The filter gets the query and returns the one to use, which is why the result is
                // reassigned.
                query = filter.filter(query);
            }

            // Copying makes a plain list the sorter can reorder, and the objects stay usable after
            // realm.close().
            List<Attendee> attendees = realm.copyFromRealm(query.findAll());

            if (sorter != null) {
                sorter.sort(attendees);
            }

            // Check favorite attendees
            if (AccessManager.getInstance().isUserSignedIn()) {
                int currentUserId = AccessManager.getInstance().getCurrentUserId();
                RealmResults<FavoriteAttendee> favoriteQuery = realm.where(FavoriteAttendee.class)
                        .equalTo("userId", currentUserId)
                        .findAll();

                // favoriteIds.contains is a linear scan, so marking costs attendees × favorites
                // comparisons.
                List<Integer> favoriteIds = new ArrayList<>();
                for (FavoriteAttendee favoriteAttendee : favoriteQuery) {
                    favoriteIds.add(favoriteAttendee.getAttendeeId());
                }

                for (Attendee attendee : attendees) {
                    if (favoriteIds.contains(attendee.getId())) {
                        // The flag is only ever set to true, and only on the in-memory copy.
                        attendee.setFavorite(true);
                    }
                }
            }

            realm.close();

            return attendees;
        });
    }

    @Override
    public Observable<List<Attendee>> getTeamList(int eventId, int teamId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            // Team lists are neither sorted nor marked with favorites, and they match on event and
            // team only.
            List<Attendee> resultList = realm.copyFromRealm(
                    realm.where(Attendee.class)
                            .equalTo("eventId", eventId)
                            .equalTo("teamId", teamId)
                            .findAll());

            realm.close();

            return resultList;
        });
    }

    @Override
    public Observable<Attendee> getCachedObject(int attendeeId) {
        return Observable.fromCallable(() -> getCachedObjectSync(attendeeId));
    }

    @Override
    public Attendee getCachedObjectSync(int attendeeId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Attendee> query = realm.where(Attendee.class)
                .equalTo("id", attendeeId)
                .findAll();

        // An unknown id yields null rather than an error.
        if (query.size() == 0) {
            realm.close();

            return null;
        }

        // The attendee is copied before close; the team is then looked up by teamId alone and
        // attached to the unmanaged copy.
        Attendee attendee = realm.copyFromRealm(query.first());
        realm.close();

        // Get team
        attendee.setTeam(RepositoryProvider.provideTeamRepository().getTeam(attendee.getTeamId()));

        return attendee;
    }

    @Override
    public boolean hasAttendee(int attendeeId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Attendee> query = realm.where(Attendee.class)
                .equalTo("id", attendeeId)
                .findAll();

        // The size is read before close, because the results can't be used once the Realm is
        // closed.
        int count = query.size();
        realm.close();

        return count > 0;
    }

    @Override
    public Integer[] getFavoriteIds() {
        Realm realm = Realm.getDefaultInstance();
        // The current user id is used without a sign-in check, unlike getCachedList.
        int currentUserId = AccessManager.getInstance().getCurrentUserId();

        RealmResults<FavoriteAttendee> query = realm.where(FavoriteAttendee.class)
                .equalTo("userId", currentUserId)
                .findAll();

        Integer[] ids = new Integer[query.size()];
        for (int i = 0; i < query.size(); i++) {
            ids[i] = query.get(i).getAttendeeId();
        }
        realm.close();
        return ids;
    }

    @Override
    public boolean addToFavorites(int attendeeId) {
        Realm realm = Realm.getDefaultInstance();

        int currentUserId = AccessManager.getInstance().getCurrentUserId();

        // Check if not already added to favorites
        FavoriteAttendee favorite = realm.where(FavoriteAttendee.class)
                .equalTo("userId", currentUserId)
                .equalTo("attendeeId", attendeeId)
                .findFirst();
        // A duplicate returns false without writing, so this method adds at most one record per
        // user and attendee pair.
        if (favorite != null) {
            realm.close();
            return false;
        }

        // Add attendee to favorites
        final FavoriteAttendee newFavorite = new FavoriteAttendee();
        // The key comes from getNextKey before the transaction starts, so the id is chosen outside
        // the write.
        newFavorite.setId(FavoriteAttendee.getNextKey(realm));
        newFavorite.setUserId(currentUserId);
        newFavorite.setAttendeeId(attendeeId);

        realm.executeTransaction(r -> r.insertOrUpdate(newFavorite));
        realm.close();
        return true;
    }

    @Override
    public boolean removeFromFavorites(int attendeeId) {
        Realm realm = Realm.getDefaultInstance();

        int currentUserId = AccessManager.getInstance().getCurrentUserId();

        // Check if already added to favorites
        final FavoriteAttendee favorite = realm.where(FavoriteAttendee.class)
                .equalTo("userId", currentUserId)
                .equalTo("attendeeId", attendeeId)
                .findFirst();
        if (favorite == null) {
            realm.close();
            return false;
        }

        // Remove attendee from favorites
        realm.executeTransaction(r -> favorite.deleteFromRealm());
        realm.close();
        return true;
    }
}
