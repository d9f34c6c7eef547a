/*
 * Binds the web_view WebView to WebViewActivity.webView and fails if the layout lacks that view or
 * it has the wrong type; unbind clears the field after the base bindings.
 */
package pro.zensatro.zensatro.screens.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public WebViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which sets this.target to null.
        T target = this.target;
        super.unbind();

        target.webView = null;
    }

}
