/*
 * Binding helper for PartnerSimpleHolder. The constructor finds the title and logo views in the
 * source view by id and assigns them to the holder's fields. unbind clears those fields and drops
 * the holder reference, so it can run only once per binding.
 */
package pro.zensatro.zensatro.screens.partners.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class PartnerSimpleHolder_ViewBinding<T extends PartnerSimpleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PartnerSimpleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.partner_title, "field 'titleView'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.partner_logo, "field 'logoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.logoView = null;

    this.target = null;
  }
}
