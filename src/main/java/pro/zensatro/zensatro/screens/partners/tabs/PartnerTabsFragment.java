/*
 * Tabbed partner screen that hosts the two partner lists in a view pager under a pull-to-refresh
 * layout. A pull starts a combined reload of partner and map data for the current event. When that
 * reload finishes, the tabs adapter tells its registered fragments to refresh their data. The
 * screen also supplies a fixed section number and a tracking name string.
 */
package pro.zensatro.zensatro.screens.partners.tabs;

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
import pro.zensatro.zensatro.screens.base.interfaces.BannerView;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PartnerTabsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BannerView, Tracking {

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private PartnerTabsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_tabs;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        adapter = new PartnerTabsAdapter(getChildFragmentManager(), getContext());
        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadPartners() {

        // The event id is read once per reload, so both requests target the same event.
        int eventId = AccessManager.getInstance().getCurrentEventId();

        // The list is typed Observable<?> so streams of different result types can be zipped
        // together. The zip function discards their values and emits null, which only signals that
        // both have produced a result.
        List<Observable<?>> observables = new ArrayList<>();
        observables.add(RepositoryProvider.providePartnerRepository().load(eventId));
        observables.add(RepositoryProvider.provideMapRepository().load(eventId));

        // Partners and map are loaded together; the tabs refresh once both have finished
        compositeSubscription.add(
                Observable.
                        zip(
                                observables,
                                data -> null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showLoading)
                        .doOnEach(notification -> hideLoading())
                        .subscribe(data -> {
                                    // doOnEach hides the loading indicator on any notification,
                                    // errors included. Only this success path refreshes the tab
                                    // fragments, while errors go to handleError.
                                    adapter.updateFragmentsData();
                                },
                                this::handleError
                        )
        );
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is dismissed at once, and progress is shown instead through
        // showLoading and hideLoading around the reload.
        swipeRefreshLayout.setRefreshing(false);
        loadPartners();
    }

    @Override
    public void onPause() {
        super.onPause();

        clearSwipeRefreshLayout(swipeRefreshLayout);
    }

    /**
     * getSection and getSimpleName implement Tracking, returning section number 4 and the string
     * resource used as the tracking name.
     */
    @Override
    public int getSection() {
        return 4;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_partners;
    }
}
