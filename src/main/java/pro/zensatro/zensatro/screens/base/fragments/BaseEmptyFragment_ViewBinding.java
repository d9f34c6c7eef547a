/*
 * Binds the three empty-state views of a BaseEmptyFragment from a root view and clears them on
 * unbind. Subclass bindings call super first in both steps.
 */
package pro.zensatro.zensatro.screens.base.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class BaseEmptyFragment_ViewBinding<T extends BaseEmptyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseEmptyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The required-view lookups throw if an id is missing from the layout, so every layout used
    // with this base needs all three ids.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyLayout = null;
    target.emptyImage = null;
    target.emptyText = null;

    // Clearing target is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
