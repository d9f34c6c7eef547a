/*
 * Syncs vendor meeting invites for an event from the vendors API into Realm and reads them back
 * for display. load replaces all cached invites of the given event and posts InvitesLoadedEvent
 * once they are stored. loadFromCache reads the current event's invites sorted by time, inserts a
 * header item at each change of local day, and flags invites that began in the last 20 minutes.
 * The counting methods and getCachedObject read the same cache synchronously, or lazily through
 * fromCallable, while setState sends a status change to the server without touching the cache.
 */
package pro.zensatro.zensatro.repository.implementations;

import android.support.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.events.InvitesLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.models.content.vendors.InviteHeader;
import pro.zensatro.zensatro.models.content.vendors.InviteItem;
import pro.zensatro.zensatro.repository.interfaces.VendorRepository;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.utils.DateUtils;

import rx.Observable;

public class DefaultVendorRepository implements VendorRepository {
    @Override
    public Observable<Void> load(int eventId) {
        ApiMap map = ApiMap.builder()
                .withSession()
                .withEventId(eventId)
                .build();
        return ApiFactory.getVendorsApi().load(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(invites -> {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(instance -> {
                        // All cached invites of this event are deleted first, so invites the
                        // server no longer returns disappear from the cache.
                        RealmResults<Invite> storedObjects = realm.where(Invite.class).equalTo("eventId", eventId).findAll();
                        storedObjects.deleteAllFromRealm();
                        if (invites.size() > 0) {
                            for (Invite i : invites) {
                                // The event id is set on each invite before inserting, because
                                // every read filters the cache by eventId.
                                i.setEventId(eventId);
                            }
                            realm.insert(invites);
                        }
                    });
                    realm.close();
                    // The event is posted only after the transaction has committed and the Realm
                    // is closed, so listeners that read the cache see the new data.
                    EventBus.getDefault().post(new InvitesLoadedEvent());
                    return Observable.just(null);
                });
    }

    @Override
    public Observable<List<? extends InviteItem>> loadFromCache(Filter<Invite> filter) {
        // fromCallable defers the Realm query until subscription and runs it on whichever
        // scheduler the subscriber uses.
        return Observable.fromCallable(() -> {
            int eventId = AccessManager.getInstance().getCurrentEventId();
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<Invite> query = realm.where(Invite.class).equalTo("eventId", eventId);
            List<Invite> invites = realm.copyFromRealm(
                    (filter != null ? filter.filter(query) : query).findAll().sort("time"));
            realm.close();
            List<InviteItem> result = new ArrayList<>();
            Date currentDay = null;
            for (Invite invite : invites) {
                Date date = invite.getTime();
                // The day is worked out from the local time, so two invites at 23:30 and 00:30 UTC
                // fall on different local days in UTC+0 but can share one in UTC-3.
                Date day = DateUtils.resetTimeOfDate(DateUtils.utcToLocal(date));
                if (currentDay == null || !currentDay.equals(day)) {
                    // The header stores the invite's original date, while the comparison uses the
                    // local midnight worked out above.
                    result.add(new InviteHeader(date));
                    currentDay = day;
                }
                Date now = new Date();
                // 20 * 60 * 1000 is 1,200,000 ms, so an invite that started at 10:00 counts as
                // current only from after 10:00 until before 10:20.
                invite.setCurrent(now.after(date) && (now.getTime() - date.getTime() < 20 * 60 * 1000));
                result.add(invite);
            }
            return result;
        });
    }

    @Override
    public Observable<Invite> getCachedObject(int id) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            Invite storedInvite = realm.where(Invite.class).equalTo("id", id).findFirst();
            // A missing id emits a null item rather than an error.
            Invite invite = storedInvite == null ? null : realm.copyFromRealm(storedInvite);
            realm.close();
            return invite;
        });
    }

    @Override
    public Observable<Void> setState(int inviteId, int state, @NonNull String reason) {
        ApiMap map = ApiMap.builder()
                .withSession()
                .withEventId()
                .build();
        map.put("meetingId", String.valueOf(inviteId));
        map.put("meetingStatus", String.valueOf(state));
        map.put("comment", reason);
        return ApiFactory.getVendorsApi().setState(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public int getInvitesCount() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(Invite.class)
                .equalTo("eventId", eventId)
                .equalTo("state", Invite.STATE_CREATED).count();
        realm.close();
        // The long count is narrowed to int, which holds as long as there are fewer than about 2.1
        // billion rows.
        return (int)count;
    }

    @Override
    public int getAllCount() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(Invite.class)
                .equalTo("eventId", eventId).count();
        realm.close();
        return (int)count;
    }
}
