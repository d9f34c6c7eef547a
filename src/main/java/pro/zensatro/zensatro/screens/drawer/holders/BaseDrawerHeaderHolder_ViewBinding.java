/*
 * Sets a drawer header holder's debugView from the header's root view. The generic target type
 * lets a subclass holder's binding extend this one, keeping this lookup and the clearing in
 * unbind.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the drawer header's debug label, shared by the header holders' bindings.
 */
public class BaseDrawerHeaderHolder_ViewBinding<T extends BaseDrawerHeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaseDrawerHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required, so every header layout used with such a holder needs a drawer_header_debug text
    // view.
    target.debugView = Utils.findRequiredViewAsType(source, R.id.drawer_header_debug, "field 'debugView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.debugView = null;

    this.target = null;
  }
}
