/*
 * Hosts the events screen: an upcoming/past tab pager of EventsFragment pages that share one
 * composite filter (search text, city, date and, for "my events", the user's schedule), a search
 * box, the filter screen and pull-to-refresh. Search text and the filter screen's result change
 * that shared state and then call adapter.updateFragmentsData, so the pages re-read the cache; a
 * load fetches the events list anew before doing the same.
 */
package pro.zensatro.zensatro.screens.events.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;

import java.util.Date;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.events.EventFilterActivity;
import pro.zensatro.zensatro.support.filters.event.EventCityFilter;
import pro.zensatro.zensatro.support.filters.event.EventDateFilter;
import pro.zensatro.zensatro.support.filters.event.EventNameFilter;
import pro.zensatro.zensatro.support.filters.event.EventScheduleFilter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventTabsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final int REQUEST_FILTERS = 0;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private MenuItem filterItem;

    private EventTabsAdapter adapter;

    private EventNameFilter nameFilter = new EventNameFilter();
    private EventScheduleFilter scheduleFilter = new EventScheduleFilter();
    private EventCityFilter cityFilter = new EventCityFilter();
    private EventDateFilter dateFilter = new EventDateFilter();
    /**
     * Only what the filter screen sets, so the filter icon tells whether that screen narrows the
     * list.
     */
    private CompositeFilter<Event> compositeFilter = new CompositeFilter<>(cityFilter, dateFilter);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The drawer's "my events" item passes true; the events item passes no arguments.
            scheduleFilter.update(arguments.getBoolean(Extras.ExtrasEvent.EXTRA_ONLY_SCHEDULE));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_tabs;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        adapter = new EventTabsAdapter(getChildFragmentManager(), getContext());
        // Set before setAdapter, because the pager creates its pages at once and they take the
        // filter then.
        adapter.initFilter(new CompositeFilter<>(compositeFilter, nameFilter, scheduleFilter));
        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Nothing else fetches the events list, so the screen loads it each time it opens; the
        // pages show the cache meanwhile.
        loadEvents();
    }

    private void loadEvents() {
        compositeSubscription.add(RepositoryProvider.provideEventRepository().load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(o -> adapter.updateFragmentsData(), this::handleError));
    }

    @Override
    public void onRefresh() {
        // The pull spinner stops at once; showLoading shows the progress instead.
        swipeRefreshLayout.setRefreshing(false);
        loadEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFilterItem();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.events, menu);

        filterItem = menu.findItem(R.id.action_filter);
        updateFilterItem();

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        bindSearchView(searchView, searchQuery -> setNameFilter(searchQuery.toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            startFilterActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFilterItem() {
        // The menu may not exist yet; onCreateOptionsMenu sets the icon again.
        if (filterItem == null) {
            return;
        }
        int resId = compositeFilter.isEmpty() ? R.drawable.ic_menu_filter : R.drawable.ic_menu_filter_fill;
        filterItem.setIcon(resId);
    }

    private void startFilterActivity() {
        Intent intent = new Intent(getContext(), EventFilterActivity.class);
        // The filter screen opens on the current values.
        intent.putExtra(Extras.ExtrasEvent.EXTRA_CITY_FILTER, cityFilter.getCity());
        intent.putExtra(Extras.ExtrasEvent.EXTRA_DATE_FILTER, dateFilter.getDate());
        startActivityForResult(intent, REQUEST_FILTERS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTERS && resultCode == Activity.RESULT_OK) {
            // A null city or date means that filter is off.
            Bundle bundle = data.getExtras();
            cityFilter.setCity(bundle.getString(Extras.ExtrasEvent.EXTRA_CITY_FILTER));
            dateFilter.update((Date) bundle.getSerializable(Extras.ExtrasEvent.EXTRA_DATE_FILTER));
            update();
        }
    }

    public void setNameFilter(String query) {
        nameFilter.update(query);
        update();
    }

    private void update() {
        adapter.updateFragmentsData();
        updateFilterItem();
    }
}
