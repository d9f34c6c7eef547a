/*
 * Wires ThreeStateSwitch's leftView and rightView fields and its click handlers to views found
 * under a source view, and undoes that in unbind. Each view is looked up by id, cast to TextView,
 * stored on the target and kept here so its listener can be removed later. Clicks go through
 * DebouncingOnClickListener to the target's handler methods.
 */
package pro.zensatro.zensatro.support.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class ThreeStateSwitch_ViewBinding<T extends ThreeStateSwitch> implements Unbinder {
  protected T target;

  private View view2131296871;

  private View view2131296872;

  @UiThread
  public ThreeStateSwitch_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.switch_left, "field 'leftView' and method 'onLeftClick'");
    target.leftView = Utils.castView(view, R.id.switch_left, "field 'leftView'", TextView.class);
    view2131296871 = view;
    // The debouncing listener filters rapid repeated clicks before they reach onLeftClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_right, "field 'rightView' and method 'onRightClick'");
    target.rightView = Utils.castView(view, R.id.switch_right, "field 'rightView'", TextView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftView = null;
    target.rightView = null;

    // Removing the listeners drops the anonymous classes that hold the target.
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;

    this.target = null;
  }
}
