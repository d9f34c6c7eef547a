/*
 * Wires RecordHolder's four text fields to their views and later clears them. The constructor runs
 * on the UI thread and looks each view up by id in source; unbind nulls the fields and can run
 * only once.
 */
package pro.zensatro.zensatro.screens.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class RecordHolder_ViewBinding<T extends RecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, so a layout
    // missing any of these ids cannot build a holder.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.record_name, "field 'nameView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.record_desc, "field 'descView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.record_address, "field 'addressView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.record_phone, "field 'phoneView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameView = null;
    target.descView = null;
    target.addressView = null;
    target.phoneView = null;

    this.target = null;
  }
}
