/*
 * Shows the event's custom section in a WebView when the repository reports that the section is
 * set, and otherwise shows a placeholder image and text. On activity creation it configures the
 * WebView, fills the placeholder and runs a first check. The refresh menu action repeats the check
 * only when the device is online. The check runs on an IO thread and its result or failure comes
 * back on the main thread, where handleResult switches visibility between the WebView and the
 * empty layout.
 */
package pro.zensatro.zensatro.screens.custom;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.NetworkUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomsFragment extends BaseFragment implements Tracking {

    @BindView(R.id.web_view)
    protected WebView webView;
    @BindView(R.id.empty_layout)
    protected View emptyLayout;
    @BindView(R.id.empty_image)
    protected ImageView emptyImage;
    @BindView(R.id.empty_text)
    protected TextView emptyText;

    /**
     * JavaScript is enabled for the loaded page. On API 21 and above, mixed content runs in
     * compatibility mode, so a secure page may still load some insecure subresources. The
     * placeholder is filled before the first check so it is ready if the section turns out to be
     * unset.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        emptyImage.setImageResource(R.drawable.placeholder_bus);
        emptyText.setText(R.string.custom_empty);
        // The first load passes false, so it skips the online check and, if the check fails, falls
        // back to the placeholder.
        updateCustoms(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the refresh action triggers a reload; every item, this one included, is still
        // handed to the superclass.
        if (id == R.id.action_refresh) {
            updateCustoms(true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public int getSimpleName() {
        return R.string.drawer_transfer;
    }

    /**
     * With isRefresh true, an offline device stops here and the current view stays as it is. A
     * failed refresh reports the error but keeps the visible state, while a failed first load
     * shows the placeholder through handleResult(false).
     */
    private void updateCustoms(boolean isRefresh) {
        if (isRefresh && !NetworkUtils.isOnlineWithMessage(getContext())) {
            return;
        }
        // clearCache(true) also drops the WebView's disk cache, so the page reloaded afterwards is
        // fetched again.
        webView.clearCache(true);
        // Loading is shown on subscribe and hidden on every notification, so hideLoading runs
        // after the value and again on completion or error. The subscription is kept in
        // compositeSubscription with the fragment's others.
        compositeSubscription.add(RepositoryProvider.provideCustomSectionRepository().isCustomSectionSet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(this::handleResult, throwable -> {
                    handleError(throwable);
                    if (!isRefresh) {
                        handleResult(false);
                    }
                }));
    }

    /**
     * A true result builds the page address with the language, event id and session query
     * parameters from ApiMap, loads it and shows the WebView. A false result hides the WebView and
     * shows the placeholder.
     */
    private void handleResult(boolean result) {
        if (result) {
            String url = "https://org.events.example/api2/getCustomSection.php?" + ApiMap.builder()
                    .withLang()
                    .withEventId()
                    .withSession()
                    .buildIntoQuery();
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
