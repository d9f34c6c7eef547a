/*
 * Common base for the app's fragments. It inflates getLayoutId, binds views with ButterKnife, and
 * forwards loading, errors, toasts and search to the host BaseActivity. Marker interfaces switch
 * on optional steps: Tracking reports the screen once the activity exists, ShowCase runs a
 * one-time showcase when the menu is built, and BannerView opens the banner screen on resume. The
 * fragment stays registered on the default EventBus from onStart to onStop.
 */
package pro.zensatro.zensatro.screens.base.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.api.response.ApiError;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.EmptyEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.BannerView;
import pro.zensatro.zensatro.screens.base.interfaces.ShowCase;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.common.BannerActivity;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    private static final int BANNER_CODE = 32;

    /**
     * Log tag per class, e.g. a class named NewsFragment gets TAG_NEWSFRAGMENT.
     */
    protected final String TAG = "TAG_" + getClass().getSimpleName().toUpperCase();

    /**
     * Holds the Rx subscriptions, including the search view binding, and unsubscribes all of them
     * in onDestroy.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    private Unbinder unbinder;

    /**
     * While this is true, showBanner opens nothing, whatever needShowBanner holds.
     */
    protected boolean noBannerAtAll = false;
    /**
     * Starts true so the first resume can show a banner. It is cleared once a banner attempt
     * passes the gate.
     */
    protected boolean needShowBanner = true;
    private boolean isShowcaseDelay;
    private boolean isShowcaseShowed;

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only Tracking fragments are reported, and only when tracking is enabled in configuration
        // and allowTracking agrees.
        if (this instanceof Tracking && ConfigurationManager.getInstance().isTrackingEnabled()) {
            if (allowTracking()) {
                getBaseActivity().track((Tracking) this);
            }
        }
    }


    private void showBanner() {
        if (!needShowBanner || noBannerAtAll) {
            return;
        }
        // The flag is cleared before the repository lookup, so a section with no banner is not
        // looked up again on every resume.
        needShowBanner = false;

        // The cast holds because onResume calls this method only for BannerView instances.
        final BannerView bannerView = (BannerView) this;
        final int section = bannerView.getSection();
        final int eventId = AccessManager.getInstance().getCurrentEventId();

        // A null banner for the current event and section means there is nothing to show.
        if (RepositoryProvider.provideEventRepository().getBannerSync(eventId, section) == null) {
            return;
        }

        final Intent intent = new Intent(getContext(), BannerActivity.class);
        intent.putExtra(Extras.EXTRA_BANNER_SECTION, bannerView.getSection());
        // Started from the activity, so the result reaches the activity's onActivityResult with
        // this request code.
        getActivity().startActivityForResult(intent, BANNER_CODE);
    }

    /**
     * После возврата с экрана баннера подавляем его повторный показ в этот раз
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BANNER_CODE) {
            needShowBanner = false;
        }
    }

    /**
     * Метод для отрисовки showcase вьюшек
     */
    private void handleShowCase(ShowCase fragment) {
        getBaseActivity().handleShowCase(fragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The flag limits the showcase to the first menu creation of this instance, even if the
        // menu is rebuilt later.
        if (!isShowcaseShowed && this instanceof ShowCase) {
            handleShowCase((ShowCase) this);
            isShowcaseShowed = true;
        }
    }

    @Override
    public void onStart() {
        // Registration succeeds for every subclass because onNothing gives the class a @Subscribe
        // method, which EventBus requires of a registered object.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this instanceof BannerView) {
            showBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detects a pause caused by the screen turning off. isInteractive replaces isScreenOn from
        // API 20 onward.
        final PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        boolean screenIsOff;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            screenIsOff = !pm.isInteractive();
        } else {
            screenIsOff = !pm.isScreenOn();
        }
        if (screenIsOff) {
            // Re-arms the banner so it can show again on the next resume after unlock. Ordinary
            // pauses leave the flag as it is.
            needShowBanner = true;
        }
    }

    @Override
    public void onDestroy() {
        // Done in onDestroy, not onDestroyView, so the subscriptions survive the view being
        // destroyed and recreated.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields, so later callbacks see null instead of detached views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public void showLoading() {
        getBaseActivity().showLoading();
    }

    public void hideLoading() {
        getBaseActivity().hideLoading();
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null before the
        // fragment is attached.
        return (BaseActivity) getActivity();
    }

    public void clearSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        getBaseActivity().clearSwipeRefreshLayout(swipeRefreshLayout);
    }

    public void setSwipeRefreshLayoutColorScheme(SwipeRefreshLayout swipeRefreshLayout) {
        getBaseActivity().setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
    }

    public void addViewPagerDivider(ViewPager pager) {
        int pageMargin = (int) getContext().getResources().getDimension(R.dimen.divider_pages_width);
        pager.setPageMargin(pageMargin);
        pager.setPageMarginDrawable(R.color.ui_gray_EB);
    }

    protected void bindSearchView(SearchView searchView, Action1<CharSequence> eventsStringListener) {
        // Passes this fragment's composite, so the search subscription ends with the fragment in
        // onDestroy.
        getBaseActivity().bindSearchView(compositeSubscription, searchView, eventsStringListener);
    }

    @ColorInt
    public int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public void handleError(Throwable error) {
        // An ApiError goes to the API handler. Any other throwable, null included, goes to the
        // activity's generic handler.
        if (error instanceof ApiError) {
            handleApiError((ApiError) error);
        } else {
            getBaseActivity().handleError(error);
        }
    }

    public void handleApiError(ApiError apiError) {
        getBaseActivity().handleApiError(apiError);
    }

    public void showToast(String message) {
        getBaseActivity().showToast(message);
    }

    public void showToast(@StringRes int resId){
        getBaseActivity().showToast(resId);
    }

    public void log(String text) {
        Log.d(TAG, text);
    }

    // region ============ EVENTBUS ============
    @Subscribe
    public void onNothing(EmptyEvent emptyEvent) {
        //do nothing
    }

    public void setShowcaseDelay(boolean showcaseDelay) {
        isShowcaseDelay = showcaseDelay;
    }

    protected boolean allowTracking() {
        // Subclasses override this to suppress tracking even though they implement Tracking.
        return true;
    }
}
