/*
 * Connects QuestTabsFragment's fields to the views in its layout and routes clicks on the quest
 * button to onButtonClick. The constructor resolves each required id, and the Butter Knife
 * utilities fail when a view is missing or has the wrong type. unbind nulls those fields, detaches
 * the click listener and drops the target, after which a second unbind throws.
 */
package pro.zensatro.zensatro.screens.quest.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.widgets.CustomViewPager;

public class QuestTabsFragment_ViewBinding<T extends QuestTabsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the quest button view so unbind can remove its click listener.
     */
    private View view2131296702;

    @UiThread
    public QuestTabsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The button is looked up once as a plain View and then cast, because the same instance
        // serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.quest_button, "field 'buttonView' and method 'onButtonClick'");
        target.buttonView = Utils.castView(view, R.id.quest_button, "field 'buttonView'", FloatingActionButton.class);
        view2131296702 = view;
        // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick.
        // target is captured as final, so each click reaches this fragment's onButtonClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.balancePoints = Utils.findRequiredViewAsType(source, R.id.balance_points, "field 'balancePoints'", TextView.class);
        target.balanceCaption = Utils.findRequiredViewAsType(source, R.id.balance_caption, "field 'balanceCaption'", TextView.class);
        target.earnedPoints = Utils.findRequiredViewAsType(source, R.id.earned_points, "field 'earnedPoints'", TextView.class);
        target.earnedCaption = Utils.findRequiredViewAsType(source, R.id.earned_caption, "field 'earnedCaption'", TextView.class);
        target.spentPoints = Utils.findRequiredViewAsType(source, R.id.spent_points, "field 'spentPoints'", TextView.class);
        target.spentCaption = Utils.findRequiredViewAsType(source, R.id.spent_caption, "field 'spentCaption'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, since target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.buttonView = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.balancePoints = null;
        target.balanceCaption = null;
        target.earnedPoints = null;
        target.earnedCaption = null;
        target.spentPoints = null;
        target.spentCaption = null;

        // Removing the listener stops the button from referencing the anonymous listener, which
        // holds the fragment.
        view2131296702.setOnClickListener(null);
        view2131296702 = null;

        this.target = null;
    }
}
