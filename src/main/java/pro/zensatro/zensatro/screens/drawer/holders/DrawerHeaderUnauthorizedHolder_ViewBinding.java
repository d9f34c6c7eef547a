/*
 * Adds the authView lookup on top of the base header binding and clears it after the base unbind.
 * Unlike the fragment's drawer_auth view, no click listener is attached here.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class DrawerHeaderUnauthorizedHolder_ViewBinding<T extends DrawerHeaderUnauthorizedHolder> extends
    BaseDrawerHeaderHolder_ViewBinding<T> {

  @UiThread
  public DrawerHeaderUnauthorizedHolder_ViewBinding(T target, View source) {
    super(target, source);
    target.authView = Utils.findRequiredViewAsType(source, R.id.drawer_auth, "field 'authView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so authView is cleared on the same holder.
    T target = this.target;
    super.unbind();

    target.authView = null;
  }
}
