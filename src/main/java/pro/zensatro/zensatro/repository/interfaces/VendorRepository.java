package pro.zensatro.zensatro.repository.interfaces;

import android.support.annotation.NonNull;

import java.util.List;

import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.models.content.vendors.InviteItem;
import pro.zensatro.zensatro.support.filters.base.Filter;

import rx.Observable;

/**
 * Vendor invites, with synchronous counters.
 */
public interface VendorRepository {

    Observable<Void> load(int eventId);

    /**
     * The parameter is named speechId but is used here as the invite id.
     */
    Observable<Invite> getCachedObject(int speechId);

    Observable<List<? extends InviteItem>> loadFromCache(Filter<Invite> filter);

    Observable<Void> setState(int eventId, int state, @NonNull String message);

    int getInvitesCount();

    int getAllCount();
}
