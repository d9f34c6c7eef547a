/*
 * Looks up the program fragment's tab strip, view pager and swipe-refresh layout by id and stores
 * them in the fragment's fields. unbind nulls the three fields and then its own target, so it can
 * run only once.
 */
package pro.zensatro.zensatro.screens.program.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the program's day strip, pager and refresh layout.
 */
public class ProgramTabsFragment_ViewBinding<T extends ProgramTabsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ProgramTabsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or the view has
        // another class, so the layout must hold all three views.
        target.pagerTabStrip = Utils.findRequiredViewAsType(source, R.id.view_pager_tab_strip, "field 'pagerTabStrip'", PagerTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pagerTabStrip = null;
        target.viewPager = null;
        target.swipeRefreshLayout = null;

        // After this the binding holds no reference to the fragment.
        this.target = null;
    }
}
