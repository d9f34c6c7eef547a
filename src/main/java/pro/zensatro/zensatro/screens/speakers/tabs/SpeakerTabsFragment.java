/*
 * Hosts the speakers screen, with an all/favorites tab pager, a search box that filters by name, a
 * sort dialog and pull-to-refresh. It builds one filter and one sorter collection and hands them
 * to SpeakerTabsAdapter, so every page shares them. After a search, sort or reload it changes this
 * shared state and then calls adapter.updateFragmentsData to have the pages redraw. Reloading
 * fetches speeches for the current event on an IO thread and handles the result on the main
 * thread.
 */
package pro.zensatro.zensatro.screens.speakers.tabs;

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
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.BannerView;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.filters.speaker.SpeakerSearchFilter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.sorters.SorterCollection;
import pro.zensatro.zensatro.support.sorters.user.PersonCompanySorter;
import pro.zensatro.zensatro.support.sorters.user.PersonJobTitleSorter;
import pro.zensatro.zensatro.support.sorters.user.PersonNameSorter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeakerTabsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BannerView, Tracking {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private SpeakerTabsAdapter adapter;
    /**
     * Built in onActivityCreated, so the sort dialog and the adapter depend on that method having
     * run first.
     */
    private SorterCollection<Person> sorterCollection;

    /**
     * The search box updates this name filter. The composite filter wraps this same instance, so
     * the pages see new text without being handed a new filter.
     */
    private SpeakerSearchFilter nameFilter = new SpeakerSearchFilter();
    private CompositeFilter<Speaker> compositeFilter = new CompositeFilter<>(nameFilter);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search and sort items appear.
        setHasOptionsMenu(true);

        PersonNameSorter nameSorter = new PersonNameSorter(getContext());
        PersonCompanySorter companySorter = new PersonCompanySorter(getContext());
        PersonJobTitleSorter titleSorter = new PersonJobTitleSorter(getContext());
        // The order given here is the order of entries in the sort dialog, and the chosen index
        // maps back to this order.
        sorterCollection = new SorterCollection<>(nameSorter, companySorter, titleSorter);
        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
        // The child fragment manager ties the tab pages to this fragment's lifecycle rather than
        // to the activity's.
        adapter = new SpeakerTabsAdapter(getChildFragmentManager(), getContext());
        // The filter and sorter must be passed in before setAdapter, because the pager may request
        // pages right away and getItem reads them.
        adapter.initFilter(compositeFilter);
        adapter.initSorter(sorterCollection);

        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs take their titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.users, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Each change to the search text re-filters the pages at once.
        bindSearchView(searchView, sequence -> setNameFilter(sequence.toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            showSortDialog();
        }
        // The sort item is handled, but the call still falls through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_tabs;
    }

    private void showSortDialog() {
        // Preselects the current sorter so the dialog opens with the active choice marked.
        int selected = sorterCollection.getSelectedIndex();
        new MaterialDialog.Builder(getContext())
                .title(R.string.sort_title)
                .items(sorterCollection.getSorters())
                .itemsColor(getColor(R.color.ui_text_gray_dark))
                .itemsCallbackSingleChoice(selected, (dialog, view, i, text) -> {
                    // i is the index in getSorters, which is the order the collection was built in
                    // (0 name, 1 company, 2 job title).
                    sorterCollection.selectSorter(i);
                    update();
                    return false;
                })
                .build()
                .show();
    }

    private void load() {
        // Speeches are loaded for whichever event AccessManager reports as current when the
        // refresh starts.
        int eventId = AccessManager.getInstance().getCurrentEventId();
        // Adding the subscription to compositeSubscription lets the base fragment manage it
        // instead of leaving it detached.
        compositeSubscription.add(
                RepositoryProvider.provideSpeechRepository().load(eventId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            // Stops the swipe spinner as soon as the load starts, so only the
                            // screen's own loading indicator shows.
                            swipeRefreshLayout.setRefreshing(false);
                            showLoading();
                        })
                        .doOnEach(notification -> hideLoading())
                        .subscribe(speeches -> adapter.updateFragmentsData(), this::handleError));
    }

    public void setNameFilter(String name) {
        // Changes the shared name filter in place and then redraws both tabs.
        nameFilter.update(name);
        update();
    }

    private void update() {
        adapter.updateFragmentsData();
    }

    @Override
    public void onRefresh() {
        // A pull to refresh always makes a fresh network load through load.
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the swipe layout when the screen pauses, so no refresh spinner is left running
        // while it is hidden.
        clearSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public int getSection() {
        return 3;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_speakers;
    }
}
