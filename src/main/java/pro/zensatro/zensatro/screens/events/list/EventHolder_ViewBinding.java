/*
 * Fills the seven view fields of an EventHolder from its item view and clears them again on
 * unbind. Every lookup is required, so a row layout that lacks any of these ids fails at
 * construction.
 */
package pro.zensatro.zensatro.screens.events.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class EventHolder_ViewBinding<T extends EventHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EventHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'imageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'nameView'", TextView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.event_city, "field 'cityView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'dateView'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.event_star, "field 'starView'", ImageView.class);
    target.privateView = Utils.findRequiredViewAsType(source, R.id.event_private, "field 'privateView'", ImageView.class);
    // cityLayout is only shown or hidden, so it is fetched as a plain View without a type check.
    target.cityLayout = Utils.findRequiredView(source, R.id.event_city_layout, "field 'cityLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.nameView = null;
    target.cityView = null;
    target.dateView = null;
    target.starView = null;
    target.privateView = null;
    target.cityLayout = null;

    // Clearing target is what marks this binding as spent for the check above.
    this.target = null;
  }
}
