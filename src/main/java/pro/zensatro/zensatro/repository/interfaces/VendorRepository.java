/*
 * Loads an event's invites and reads them from cache, singly or as a filtered list of InviteItem
 * subtypes. It sets an invite's state with a reason annotated non-null, and reports two counts
 * synchronously.
 */
package pro.zensatro.zensatro.repository.interfaces;

import android.support.annotation.NonNull;

import java.util.List;

import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.models.content.vendors.InviteItem;
import pro.zensatro.zensatro.support.filters.base.Filter;

import rx.Observable;

public interface VendorRepository {

    Observable<Void> load(int eventId);

    Observable<Invite> getCachedObject(int inviteId);

    Observable<List<? extends InviteItem>> loadFromCache(Filter<Invite> filter);

    Observable<Void> setState(int inviteId, int state, @NonNull String reason);

    int getInvitesCount();

    int getAllCount();
}
