/*
 * Shows the current event's maps as tabs in a view pager, with a refresh action and an empty
 * placeholder. When online, it first loads partners and maps from the network together and then
 * renders from the repository cache. Offline, it renders the cache directly. On the first
 * non-empty cache load with fragment arguments, the adapter receives those arguments and the pager
 * jumps to the map they name.
 */
package pro.zensatro.zensatro.screens.map.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.MapRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseEmptyFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.NetworkUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapTabsFragment extends BaseEmptyFragment implements Tracking {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;

    private MapTabsAdapter adapter;
    private MapRepository repository;
    /**
     * Stays true until a non-empty list has been shown with arguments, so the arguments steer only
     * that one load.
     */
    private boolean firstLoading = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_tabs;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        repository = RepositoryProvider.provideMapRepository();

        adapter = new MapTabsAdapter(getChildFragmentManager(), getContext());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setAdapter(adapter);

        // Network availability is checked only here; the refresh action always calls loadMaps.
        if (NetworkUtils.isOnline(getContext())) {
            loadMaps();
        } else {
            loadMapsFromCache();
        }
    }

    private void loadMaps() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        List<Observable<?>> observables = new ArrayList<>();
        observables.add(RepositoryProvider.providePartnerRepository().load(eventId));
        observables.add(repository.load(eventId));
        // zip waits until both the partner load and the map load have emitted, then discards their
        // values. Only then is the cache read, so the tabs reflect both loads. An error from
        // either skips the cache read, hides loading and goes to handleError.
        compositeSubscription.add(Observable
                .zip(observables, objects -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(object -> loadMapsFromCache(),
                        throwable -> {
                            hideLoading();
                            handleError(throwable);
                        }));
    }

    private void loadMapsFromCache() {
        compositeSubscription.add(repository.getCachedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(maps -> {
                    int size = maps.size();
                    if (firstLoading && getArguments() != null) {
                        adapter.setBundle(getArguments());
                    }
                    // An empty list swaps in a fresh adapter instead of updating the old one. The
                    // pager then shows no tabs, the bundle set just above is dropped, and
                    // firstLoading stays true for a later load.
                    if (size == 0) {
                        adapter = new MapTabsAdapter(getChildFragmentManager(), getContext());
                        viewPager.setAdapter(adapter);
                    } else {
                        adapter.update(maps);
                        if (firstLoading && getArguments() != null) {
                            firstLoading = false;
                            int mapId = getArguments().getInt(Extras.ExtrasMap.EXTRA_MAP_ID);
                            int position = adapter.getPositionByMapId(mapId);
                            viewPager.setCurrentItem(position);
                        }
                    }
                    // Up to three maps fit as fixed tabs, and more scroll, while a single map
                    // hides the tab row. For example, 1 map gives fixed and hidden, 3 maps give
                    // fixed and shown, and 5 maps give scrollable and shown.
                    if (size <= 3) {
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    } else {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    tabLayout.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                    // Runs after the adapter may have been replaced, so it reads the count of the
                    // adapter now in use.
                    updateEmptyVisibility();
                }, this::handleError));
    }

    @Override
    protected void updateEmptyVisibility() {
        emptyLayout.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh always takes the network path, even offline, and the cache is re-read only
            // after both loads succeed.
            loadMaps();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getSimpleName() {
        return R.string.track_map;
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_map;
    }

    @Override
    public int getEmptyText() {
        return R.string.map_empty;
    }

}
