/*
 * In-app browser screen: startActivity puts the URL, passed through UriUtils.addHttpScheme, and an
 * optional title into the intent, and onCreate sets up a WebView and loads that URL. Links inside
 * the page load in the same WebView, and the back key steps through its history before it leaves
 * the screen.
 */
package pro.zensatro.zensatro.screens.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.utils.UriUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view) WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra(Extras.EXTRA_URL);
        String title = getIntent().getStringExtra(Extras.EXTRA_TITLE);
        // A null title leaves the activity's default title in place.
        if (title != null)
            setTitle(title);

        webView.setWebViewClient(new Callback());

        webView.getSettings().setBuiltInZoomControls(true);
        // Starts at 100 percent scale; zoom gestures stay on while the on-screen zoom buttons are
        // hidden.
        webView.setInitialScale(100);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and closes the screen only from the
        // first page.
        if (webView.canGoBack()) webView.goBack(); else super.onBackPressed();
    }

    private class Callback extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // false lets the WebView load every link itself instead of handing it to another app.
            return (false);
        }
    }

    public static void startActivity(Context context, String url) {
        startActivity(context, url, null /* title */);
    }

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Without a title no extra is written, so onCreate reads null and keeps the default title.
        if (title != null)
            intent.putExtra(Extras.EXTRA_TITLE, title);

        intent.putExtra(Extras.EXTRA_URL, UriUtils.addHttpScheme(url));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
