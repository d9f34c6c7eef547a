/*
 * Binds the four view fields of CustomsFragment by looking each id up in the given root view, and
 * checks the type of each view except the plain empty layout. unbind nulls those fields and the
 * stored target, so the fragment no longer holds the views. It may run only once, because a second
 * call throws.
 */
package pro.zensatro.zensatro.screens.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class CustomsFragment_ViewBinding<T extends CustomsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup whose id is missing from the layout fails with the quoted field name in its
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.emptyLayout = null;
    target.emptyImage = null;
    target.emptyText = null;

    this.target = null;
  }
}
