/*
 * Wires the drawer fragment's views to its fields and sends clicks on the auth button to
 * onAuthButtonClick, then undoes all of it in unbind. The constructor looks up required views in
 * source, so ButterKnife throws if source lacks one of these ids or it has the wrong type.
 */
package pro.zensatro.zensatro.screens.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class DrawerFragment_ViewBinding<T extends DrawerFragment> implements Unbinder {

  protected T target;

  private View authButtonView;

  @UiThread
  public DrawerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'",
            SwipeRefreshLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.drawer_recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the authButton field and the click listener. The raw view is kept in
    // authButtonView so unbind can detach the listener after target.authButton is nulled.
    view = Utils.findRequiredView(source, R.id.drawer_auth, "field 'authButton' and method 'onAuthButtonClick'");
    target.authButton = Utils.castView(view, R.id.drawer_auth, "field 'authButton'", Button.class);
    authButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.authButton = null;

    // Detaching the listener drops the anonymous class's reference to target, so the old view no
    // longer holds the fragment.
    authButtonView.setOnClickListener(null);
    authButtonView = null;

    this.target = null;
  }
}
