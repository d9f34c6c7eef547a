/*
 * AppBarLayout behaviour that records the direction of each nested pre-scroll in isPositive.
 * onNestedFling later reads that field to adjust the fling, so it depends on a pre-scroll having
 * come first.
 */
package pro.zensatro.zensatro.support.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

  private static final int TOP_CHILD_FLING_THRESHOLD = 3;
  private boolean isPositive;

  /*
   * Aligns the fling direction with the last pre-scroll direction and treats an upward fling
   * as consumed while the list is not near its top.
   */
  @Override
  public boolean onNestedFling(
          CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
          View target, float velocityX, float velocityY, boolean consumed) {

    float v = velocityY;

    // The velocity sign is forced to match the last pre-scroll. For example, velocityY -800 after
    // a pre-scroll with dy > 0 becomes 800.
    if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive))
      v *= -1;

    if (target instanceof RecyclerView && v < 0) {
      final RecyclerView recyclerView = (RecyclerView) target;
      final View firstChild = recyclerView.getChildAt(0);
      final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
      // The fling counts as consumed once the first visible item is past adapter position 3.
      // Position 10 gives true; position 2 gives false, and the base behaviour receives the fling
      // as unconsumed.
      consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
    }

    return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, v, consumed);
  }

  @Override
  public void onNestedPreScroll(
          CoordinatorLayout coordinatorLayout, AppBarLayout child,
          View target, int dx, int dy, int[] consumed) {
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

    // Recorded after the base call. A positive dy means the content is being scrolled toward its
    // end.
    isPositive = dy > 0;
  }

  public FlingBehavior() {
    super();
  }

  public FlingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
