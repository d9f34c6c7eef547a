package pro.zensatro.zensatro.support.widgets;

import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * App bar behaviour for a page whose content scrolls in a NestedScrollView. A fling back up stops
 * at the content's top and leaves a collapsed bar closed; with this behaviour the bar opens
 * as the flung content reaches its top, as it would for a drag.
 */
public class SmoothScrollBehavior extends AppBarLayout.Behavior {

    private final int scrollViewId;
    private NestedScrollView scrollView;
    private boolean flingingUp;

    public SmoothScrollBehavior(@IdRes int scrollViewId) {
        this.scrollViewId = scrollViewId;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout appBarLayout, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, appBarLayout, layoutDirection);
        if (scrollView == null) {
            View view = parent.findViewById(scrollViewId);
            if (view instanceof NestedScrollView) {
                scrollView = (NestedScrollView) view;
                scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                        (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            if (flingingUp && scrollY == 0 && oldScrollY > 0) {
                                flingingUp = false;
                                appBarLayout.setExpanded(true, true);
                            }
                        });
            }
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // A new touch ends whatever fling came before.
        if (type == ViewCompat.TYPE_TOUCH) {
            flingingUp = false;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                    float velocityX, float velocityY) {
        flingingUp = velocityY < 0;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
