/*
 * Binds TeamUserHolder's earned-points view on top of the attendee views that
 * BaseAttendeeHolder_ViewBinding binds, and clears it on unbind.
 */
package pro.zensatro.zensatro.screens.teams;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.attendees.BaseAttendeeHolder_ViewBinding;

public class TeamUserHolder_ViewBinding<T extends TeamUserHolder> extends BaseAttendeeHolder_ViewBinding<T> {
    @UiThread
    public TeamUserHolder_ViewBinding(T target, View source) {
        super(target, source);
        // Runs after the base class binding. The item_list_team_user layout must contain
        // earned_count as a TextView.
        target.earnedCount = Utils.findRequiredViewAsType(source, R.id.earned_count, "field 'earnedCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so earnedCount can be cleared after the base class unbind
        // has run.
        T target = this.target;
        super.unbind();
        target.earnedCount = null;
    }
}
