/*
 * Binds ContactsFragment's WebView, placeholder layout, image and text to views in the given root
 * through ButterKnife utilities. On unbind it nulls them and drops the fragment reference.
 */
package pro.zensatro.zensatro.screens.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {

    /**
     * This becomes null after unbind, and the check in unbind relies on that.
     */
    protected T target;

    @UiThread
    public ContactsFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first one cleared
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.webView = null;
        target.emptyLayout = null;
        target.emptyImage = null;
        target.emptyText = null;

        // Dropping the reference marks the binding as finished and stops it from holding on to the
        // fragment.
        this.target = null;
    }
}
