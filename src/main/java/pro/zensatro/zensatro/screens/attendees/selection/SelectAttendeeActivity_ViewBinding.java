/*
 * Copies the activity's swipe layout, list and empty-state views from the inflated layout into its
 * fields, after the base binding has done its part, and clears them again on unbind. Each lookup
 * fails at once if the id is missing, and the typed lookups also fail if the view has the wrong
 * class, so the layout and the fields must stay in step.
 */
package pro.zensatro.zensatro.screens.attendees.selection;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class SelectAttendeeActivity_ViewBinding<T extends SelectAttendeeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SelectAttendeeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() so these fields can still be
        // cleared afterwards.
        T target = this.target;

        super.unbind();

        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        target.emptyLayout = null;
        target.emptyImage = null;
        target.emptyText = null;
    }
}
