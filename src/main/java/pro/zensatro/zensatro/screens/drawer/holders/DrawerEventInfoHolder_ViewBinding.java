/*
 * Assigns the event-info holder's icon and name views from its item view and clears them in
 * unbind. Each lookup throws if the id is missing or the view has the wrong type.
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

public class DrawerEventInfoHolder_ViewBinding<T extends DrawerEventInfoHolder> implements Unbinder {

  protected T target;

  @UiThread
  public DrawerEventInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.drawer_event_icon, "field 'iconView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.drawer_event_name, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.iconView = null;
    target.nameView = null;

    this.target = null;
  }
}
