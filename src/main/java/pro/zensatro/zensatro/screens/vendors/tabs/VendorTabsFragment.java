/*
 * Hosts the vendor tabs: once the activity exists, it wires the swipe-to-refresh gesture, builds
 * the two-page adapter and links it to the tab strip. A refresh loads vendors and the map for the
 * current event together and shows the fragment's own loading state meanwhile. When both loads
 * have produced a result, it asks the adapter to update its registered pages.
 */
package pro.zensatro.zensatro.screens.vendors.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VendorTabsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, Tracking {

    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    private VendorTabsAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        adapter = new VendorTabsAdapter(getChildFragmentManager(), getContext());
        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);

        // The tab strip takes its labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadInvites() {
        final int eventId = AccessManager.getInstance().getCurrentEventId();
        List<Observable<?>> loaders = new ArrayList<>();
        loaders.add(RepositoryProvider.provideVendorRepository().load(eventId));
        loaders.add(RepositoryProvider.provideMapRepository().load(eventId));
        // zip waits for one result from each of the two loads and discards them, because only the
        // fact that both finished matters. hideLoading runs on every notification, so the
        // indicator goes away after a result, after an error and on completion.
        compositeSubscription.add(Observable.zip(loaders, results -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(o -> adapter.updateFragmentsData(), this::handleError));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_tabs;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_vendors;
    }

    @Override
    public void onRefresh() {
        // The gesture's own spinner is stopped at once because loadInvites shows the fragment's
        // loading state instead.
        swipeRefreshLayout.setRefreshing(false);
        loadInvites();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearSwipeRefreshLayout(swipeRefreshLayout);
    }
}
