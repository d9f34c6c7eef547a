/*
 * Adds the required swipe refresh layout to the list binding and clears it on unbind after the
 * parent fields.
 */
package pro.zensatro.zensatro.screens.base.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class BaseRefreshableFragment_ViewBinding<T extends BaseRefreshableFragment> extends BaseListFragment_ViewBinding<T> {
  @UiThread
  public BaseRefreshableFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind clears this.target, so the swipe layout field can still be nulled
    // afterwards.
    T target = this.target;
    super.unbind();

    target.swipeRefreshLayout = null;
  }
}
