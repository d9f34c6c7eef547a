/*
 * Shows contacts either in a WebView or, when the repository reports none, as an empty
 * placeholder. After the activity is created it configures the WebView and the placeholder and
 * asks the contacts repository whether contacts are set. The refresh menu item repeats that check
 * after a network test. A true result loads a page whose query carries language, event and session
 * parameters from ApiMap, and a false result swaps to the placeholder.
 */
package pro.zensatro.zensatro.screens.contacts;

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

public class ContactsFragment extends BaseFragment implements Tracking {

    @BindView(R.id.web_view)
    protected WebView webView;

    @BindView(R.id.empty_layout)
    protected View emptyLayout;

    @BindView(R.id.empty_image)
    protected ImageView emptyImage;

    @BindView(R.id.empty_text)
    protected TextView emptyText;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call onCreateOptionsMenu is not invoked for the fragment, and the refresh
        // item never appears.
        setHasOptionsMenu(true);

        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, WebView blocks mixed content by default. Compatibility mode lets
            // an HTTPS page load some HTTP resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        emptyImage.setImageResource(R.drawable.placeholder_contacts);
        emptyText.setText(R.string.contacts_empty);

        // The first check passes false, so there is no network test, and an error falls back to
        // the placeholder.
        updateContacts(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            updateContacts(true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * load is true only for a user refresh. In that case being offline aborts early with a
     * message, and an error leaves the current view as it is.
     */
    private void updateContacts(boolean load) {
        if (load && !NetworkUtils.isOnlineWithMessage(getContext())) {
            return;
        }
        // Clearing the cache, including disk files, makes the next loadUrl fetch the page again
        // instead of reusing a stored copy.
        webView.clearCache(true);

        compositeSubscription.add(RepositoryProvider.provideContactsRepository().isContactsSet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(
                        this::handleResult,
                        e -> {
                            handleError(e);
                            if (!load) {
                                handleResult(false);
                            }
                        }
                )
        );
    }

    private void handleResult(boolean has) {
        if (has) {
            // The query string comes from ApiMap's builder, and the page address is fixed.
            final String url = "https://org.events-app.example/api2/getOrgs.php?"
                    + ApiMap.builder().withLang().withEventId().withSession().buildIntoQuery();
            webView.loadUrl(url);

            webView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_contacts;
    }
}
