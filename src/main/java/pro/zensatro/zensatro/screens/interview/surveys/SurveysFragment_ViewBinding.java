/*
 * Binds SurveysFragment's swipeRefreshLayout from the inflated view on top of the base list
 * bindings, and clears it again on unbind.
 */
package pro.zensatro.zensatro.screens.interview.surveys;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment_ViewBinding;

public class SurveysFragment_ViewBinding<T extends SurveysFragment> extends BaseListFragment_ViewBinding<T> {

    @UiThread
    public SurveysFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with the given field description if the view is missing or
        // of another type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        final SurveysFragment target = (SurveysFragment) this.target;

        super.unbind();

        target.swipeRefreshLayout = null;
    }

}
