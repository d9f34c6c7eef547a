/*
 * setView must be given the scrolling content, because only that view decides whether a pull can
 * start. prevX and touchSlop together decide when sideways movement stays with the children.
 */
package pro.zensatro.zensatro.support.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/*
 * Swipe refresh layout that checks scrolling on an explicitly set view
 * and ignores horizontal drags beyond the touch slop.
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {

  private View view;
  private int touchSlop;
  private float prevX;

  public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    ViewConfiguration vc = ViewConfiguration.get(context);
    touchSlop = vc.getScaledTouchSlop();
  }

  public void setView(View view) {
    this.view = view;
  }

  @Override
  public boolean canChildScrollUp() {
    if(view != null) {
      // -1 asks whether the view can scroll up. With no view set this returns false, so a pull can
      // start at any time.
      return view.canScrollVertically(-1);
    }
    else return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {

      case MotionEvent.ACTION_DOWN:
        prevX = event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        // Returning false leaves the move with the children. For example, with a 16px slop, a 20px
        // sideways drift is not intercepted.
        if (Math.abs(event.getX() - prevX) > touchSlop) {
          return false;
        }
    }

    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
    // Accepts only vertical nested scrolls, and none while the layout is disabled or refreshing.
    return isEnabled() && !isRefreshing() &&
            (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }
}
