/*
 * Points the language row holder's titleView at the row's drawer_info_lang text view, and sets it
 * back to null when the binding is released.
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
 * Binds the language row's title.
 */
public class DrawerLangHolder_ViewBinding<T extends DrawerLangHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DrawerLangHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is required and throws if the row layout lacks this id.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.drawer_info_lang, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;

    this.target = null;
  }
}
