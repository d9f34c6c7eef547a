/*
 * Finds the four header views in the given view, assigns them to a TeamHeaderHolder's fields, and
 * clears those fields on unbind.
 */
package pro.zensatro.zensatro.screens.teams;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class TeamHeaderHolder_ViewBinding<T extends TeamHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TeamHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view is not of the
        // expected type.
        target.teamAvatar = Utils.findRequiredViewAsType(source, R.id.team_avatar, "field 'teamAvatar'", ImageView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
        target.teamPlace = Utils.findRequiredViewAsType(source, R.id.team_place, "field 'teamPlace'", TextView.class);
        target.teamBalance = Utils.findRequiredViewAsType(source, R.id.team_balance, "field 'teamBalance'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.teamAvatar = null;
        target.teamName = null;
        target.teamPlace = null;
        target.teamBalance = null;

        // Dropping the holder here is what makes a repeat unbind throw.
        this.target = null;
    }
}
