/*
 * Assigns the simple drawer row's title, icon and indicator views from its item view and nulls
 * them in unbind. The indicator is looked up as a plain View because only its visibility is
 * changed.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class DrawerSimpleHolder_ViewBinding<T extends DrawerSimpleHolder> implements Unbinder {

  protected T target;

  @UiThread
  public DrawerSimpleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.drawer_item_simple_title, "field 'titleView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.drawer_item_simple_icon, "field 'iconView'", ImageView.class);
    target.indicatorView = Utils.findRequiredView(source, R.id.drawer_item_simple_indicator, "field 'indicatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first nulls this.target. This binding has no click
    // listeners to detach, so clearing the fields is all it does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.titleView = null;
    target.iconView = null;
    target.indicatorView = null;

    this.target = null;
  }
}
