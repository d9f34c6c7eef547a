/*
 * Binds the activity's root view and drawer layout from the inflated hierarchy after the base
 * binding has set up its own views, and clears both fields again on unbind so the activity stops
 * holding them.
 */
package pro.zensatro.zensatro.screens.main;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Required lookups: ButterKnife throws, naming the quoted field, when the id is absent or the
    // view is not of the requested type.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before the base unbind runs, so the two fields below are cleared on this
    // same object.
    T target = this.target;

    super.unbind();

    target.rootView = null;
    target.drawerLayout = null;
  }
}
