/*
 * Fills an AdvertHolder's title, date and icon fields from its row view and nulls them again on
 * unbind, keeping the holder in target until then.
 */
package pro.zensatro.zensatro.screens.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class AdvertHolder_ViewBinding<T extends AdvertHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdvertHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.advert_title, "field 'titleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.advert_date, "field 'dateView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.advert_icon, "field 'iconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.dateView = null;
    target.iconView = null;

    // Dropping the reference is what marks this binding as cleared.
    this.target = null;
  }
}
