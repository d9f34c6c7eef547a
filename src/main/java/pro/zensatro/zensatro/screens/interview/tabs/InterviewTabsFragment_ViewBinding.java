/*
 * The constructor fills the interview tabs fragment's tab layout and pager from the views under
 * source, and unbind sets both back to null, once per binding.
 */
package pro.zensatro.zensatro.screens.interview.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the interview tabs' tab layout and pager.
 */
public class InterviewTabsFragment_ViewBinding<T extends InterviewTabsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public InterviewTabsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails, naming the quoted field, when the id is absent from source or the view is not of
        // the asked type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding whose target was already cleared by an earlier unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}
