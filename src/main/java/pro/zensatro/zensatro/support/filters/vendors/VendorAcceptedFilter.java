package pro.zensatro.zensatro.support.filters.vendors;

import io.realm.RealmQuery;

import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;

/**
 * Splits the invites between the two vendor tabs: the accepted ones (meetings) when onlyAccepted
 * is set, else those not accepted yet. It always applies.
 */
public class VendorAcceptedFilter extends BaseFilter<Invite> {

    private boolean onlyAccepted;

    public void update(boolean onlyAccepted) {
        this.onlyAccepted = onlyAccepted;
    }

    public boolean isOnlyAccepted() {
        return onlyAccepted;
    }

    @Override
    protected RealmQuery<Invite> filterNonEmpty(RealmQuery<Invite> query) {
        if (onlyAccepted) {
            return query.equalTo(Invite.FIELD_STATE, Invite.STATE_ACCEPTED);
        }
        return query.notEqualTo(Invite.FIELD_STATE, Invite.STATE_ACCEPTED);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void clear() {
        onlyAccepted = false;
    }

}
