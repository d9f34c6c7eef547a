/*
 * Binds TeamActivity's recycler view from the layout and clears it on unbind, on top of whatever
 * BaseActivity_ViewBinding binds.
 */
package pro.zensatro.zensatro.screens.teams;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class TeamActivity_ViewBinding<T extends TeamActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public TeamActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Runs after the base class binding, so the base class fields are set first. A missing
        // view or one of the wrong type makes binding fail here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so this subclass can still clear its own field after the
        // base class unbind has run.
        T target = this.target;
        super.unbind();
        target.recyclerView = null;
    }
}
