/*
 * Writes the fragment's three view fields from the inflated layout and later clears them: the
 * constructor looks each id up under source, and unbind nulls the same fields, then its own
 * target, so a binding can be unbound once.
 */
package pro.zensatro.zensatro.screens.events.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the event tabs' refresh layout, tab layout and pager.
 */
public class EventTabsFragment_ViewBinding<T extends EventTabsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public EventTabsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is missing or holds
        // another view type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Clearing target last makes a second unbind throw.
        this.target = null;
    }
}
