/*
 * Hosts the attendee tabs, a view pager of two AttendeesFragment pages that share one composite
 * filter (search text plus except-mine) and one sorter collection of name, company, job title and
 * online sorters. Search text, a sort choice and a repository load all end in
 * adapter.updateFragmentsData, which refreshes the pages from that shared state. The except-mine
 * flag comes from the fragment arguments. Setup in onActivityCreated must build the filters and
 * sorters before the adapter receives them.
 */
package pro.zensatro.zensatro.screens.attendees.tabs;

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

import com.afollestad.materialdialogs.MaterialDialog;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.BannerView;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.filters.attendee.AttendeeExceptMineFilter;
import pro.zensatro.zensatro.support.filters.attendee.AttendeeSearchFilter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.sorters.SorterCollection;
import pro.zensatro.zensatro.support.sorters.user.PersonCompanySorter;
import pro.zensatro.zensatro.support.sorters.user.PersonJobTitleSorter;
import pro.zensatro.zensatro.support.sorters.user.PersonNameSorter;
import pro.zensatro.zensatro.support.sorters.user.PersonOnlineSorter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Users list fragment
 */
public class AttendeeTabsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BannerView, Tracking {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;

    private AttendeeTabsAdapter adapter;
    /**
     * The search text is set on nameFilter, but the pages see it only through compositeFilter.
     */
    private AttendeeSearchFilter nameFilter = new AttendeeSearchFilter();
    /**
     * Built with the no-argument constructor; onActivityCreated may replace the flag from the
     * arguments.
     */
    private AttendeeExceptMineFilter exceptMineFilter = new AttendeeExceptMineFilter();
    private CompositeFilter<Attendee> compositeFilter = new CompositeFilter<>(nameFilter, exceptMineFilter);

    private SorterCollection<Person> sorterCollection;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_tabs;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing EXTRA_EXCEPT_MINE key reads as false.
            boolean exceptMine = arguments.getBoolean(Extras.ExtrasAttendee.EXTRA_EXCEPT_MINE);
            exceptMineFilter.setExceptMine(exceptMine);
        }

        PersonNameSorter nameSorter = new PersonNameSorter(getContext());
        PersonCompanySorter companySorter = new PersonCompanySorter(getContext());
        PersonJobTitleSorter jobTitleSorter = new PersonJobTitleSorter(getContext());
        PersonOnlineSorter onlineSorter = new PersonOnlineSorter(getContext());
        // The sorter order fixes the dialog indices: 0 is name, 1 company, 2 job title and 3
        // online.
        sorterCollection = new SorterCollection<>(nameSorter, companySorter, jobTitleSorter, onlineSorter);

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        // The filter and the sorter must be set before setAdapter, because the pages pick them up
        // when they are created.
        adapter = new AttendeeTabsAdapter(getChildFragmentManager(), getContext());
        adapter.initFilter(compositeFilter);
        adapter.initSorter(sorterCollection);

        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        loadUsers(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.users, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        bindSearchView(searchView, sequence -> setNameFilter(sequence.toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            showSortDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSortDialog() {
        // The current index preselects its item, so the dialog shows the active sort.
        int selectedSorterIndex = sorterCollection.getSelectedIndex();

        new MaterialDialog.Builder(getContext())
                .title(R.string.sort_title)
                .items(sorterCollection.getSorters())
                .itemsColor(getColor(R.color.ui_text_gray_dark))
                .itemsCallbackSingleChoice(selectedSorterIndex, (dialog, view, i, text) -> {
                    sorterCollection.selectSorter(i);

                    // A checked prompt checkbox means descending; unchecked means ascending.
                    boolean isAscending = !dialog.isPromptCheckBoxChecked();
                    if (isAscending) {
                        sorterCollection.setAscending();
                    } else {
                        sorterCollection.setDescending();
                    }

                    // The new sort is applied through the pages to data already loaded; nothing is
                    // fetched from the repository.
                    update();
                    return false;
                })
                .build()
                .show();
    }

    private void loadUsers(boolean showLoading) {
        int currentEventId = AccessManager.getInstance().getCurrentEventId();
        // The loaded users are not used directly: on success the pages are told to refresh their
        // data.
        compositeSubscription.add(RepositoryProvider.provideAttendeeRepository().load(currentEventId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // Stops the pull indicator when the subscription starts.
                    swipeRefreshLayout.setRefreshing(false);
                    if (showLoading) {
                        showLoading();
                    }
                })
                .doOnEach(notification -> {
                    if (showLoading) {
                        hideLoading();
                    }
                })
                .subscribe(users -> adapter.updateFragmentsData(), this::handleError));
    }

    public void setNameFilter(String searchString) {
        nameFilter.update(searchString);
        // Search text updates the shared filter, then every page is refreshed.
        update();
    }

    private void update() {
        adapter.updateFragmentsData();
    }

    @Override
    public void onRefresh() {
        // The pull indicator stops at once; loadUsers(true) shows a loading indicator instead.
        swipeRefreshLayout.setRefreshing(false);
        loadUsers(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        clearSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public int getSection() {
        // The section number and the track_attendees title are what this screen reports through
        // the Tracking interface.
        return 2;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_attendees;
    }
}
