/*
 * Connects a VendorTabsFragment's tab layout, view pager and swipe-refresh layout to the views
 * under a root view in the constructor, and nulls those three fields again in unbind. The binding
 * keeps the fragment until unbind, which works only once.
 */
package pro.zensatro.zensatro.screens.vendors.tabs;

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
 * Binds the vendor tabs' tab layout, pager and refresh layout.
 */
public class VendorTabsFragment_ViewBinding<T extends VendorTabsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public VendorTabsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with that id or the view has another type,
        // so a layout change fails here rather than at first use.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewPager = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
