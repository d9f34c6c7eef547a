/*
 * Binds the pager and tab layout of the fragment's root view to its fields, and clears them again
 * on unbind. A missing or wrongly typed view makes binding fail at construction.
 */
package pro.zensatro.zensatro.screens.map.tabs;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseEmptyFragment_ViewBinding;

public class MapTabsFragment_ViewBinding<T extends MapTabsFragment> extends BaseEmptyFragment_ViewBinding<T> {

    @UiThread
    public MapTabsFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind() so the fields below are cleared on that same
        // target.
        MapTabsFragment target = this.target;
        super.unbind();
        target.viewPager = null;
        target.tabLayout = null;
    }

}
