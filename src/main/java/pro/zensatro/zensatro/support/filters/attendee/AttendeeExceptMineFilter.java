/*
 * Narrows an attendee query by dropping the row whose id equals the current user's id from
 * AccessManager. The flag starts false, so BaseFilter passes the query through unchanged until the
 * constructor or setExceptMine turns it on.
 */
package pro.zensatro.zensatro.support.filters.attendee;

import io.realm.RealmQuery;

import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;

public class AttendeeExceptMineFilter extends BaseFilter<Attendee> {

    private boolean exceptMine;

    public AttendeeExceptMineFilter() {
    }

    public AttendeeExceptMineFilter(boolean exceptMine) {
        this.exceptMine = exceptMine;
    }

    public void setExceptMine(boolean exceptMine) {
        this.exceptMine = exceptMine;
    }

    @Override
    protected RealmQuery<Attendee> filterNonEmpty(RealmQuery<Attendee> query) {
        // The current user id is read on every filter call, not when the flag is set.
        return query.notEqualTo("id", AccessManager.getInstance().getCurrentUserId());
    }

    @Override
    public boolean isEmpty() {
        return !exceptMine;
    }

    @Override
    public void clear() {
        exceptMine = false;
    }

}
