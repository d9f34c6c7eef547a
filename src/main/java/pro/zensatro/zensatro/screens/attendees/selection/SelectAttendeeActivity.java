/*
 * Shows a searchable, name-sorted list of attendees of the current event and opens a chat room
 * with the one the user taps. On resume the list is first filled from the repository's cached
 * list, passed through a composite of a search filter and an except-mine filter. A repository load
 * then runs, and when it succeeds the cached list is read again so the adapter gets the fresh
 * data. Search text and swipe-to-refresh go through these same two paths, and each subscription is
 * added to compositeSubscription.
 */
package pro.zensatro.zensatro.screens.attendees.selection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.EmptyLayout;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.support.filters.attendee.AttendeeExceptMineFilter;
import pro.zensatro.zensatro.support.filters.attendee.AttendeeSearchFilter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.sorters.SorterCollection;
import pro.zensatro.zensatro.support.sorters.user.PersonNameSorter;
import pro.zensatro.zensatro.support.utils.KeyboardUtils;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Select attendee
 */

public class SelectAttendeeActivity extends BaseActivity implements EmptyLayout,
        SwipeRefreshLayout.OnRefreshListener, SelectAttendeeAdapter.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_layout)
    public View emptyLayout;
    @BindView(R.id.empty_image)
    public ImageView emptyImage;
    @BindView(R.id.empty_text)
    public TextView emptyText;

    /**
     * Built in onCreate; every result of loadAttendeesFromCache replaces its whole list.
     */
    private SelectAttendeeAdapter adapter;
    /**
     * Both filters are kept in fields so the search text can later be changed through nameFilter,
     * while compositeFilter, which combines them, is what the repository receives; the except-mine
     * filter is built with true here, whereas the tabs screen sets that flag from its arguments.
     */
    private AttendeeSearchFilter nameFilter = new AttendeeSearchFilter();
    private AttendeeExceptMineFilter exceptMineFilter = new AttendeeExceptMineFilter(true);
    private CompositeFilter<Attendee> compositeFilter = new CompositeFilter<>(nameFilter, exceptMineFilter);
    /**
     * Holds only the name sorter; its current sorter orders every cached read.
     */
    private SorterCollection<Person> sorterCollection;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_attendee;
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_attendees;
    }

    @Override
    public int getEmptyText() {
        // Picks attendee_empty when the composite filter reports its AttendeeSearchFilter as
        // empty, and attendee_empty_filters otherwise, so an empty result during a search gets the
        // filter message.
        return compositeFilter.isEmpty(AttendeeSearchFilter.class)
                ? R.string.attendee_empty
                : R.string.attendee_empty_filters;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new SelectAttendeeAdapter();
        // Stable ids depend on SelectAttendeeAdapter.getItemId returning each attendee's id.
        adapter.setHasStableIds(true);
        adapter.setOnClickListener(this);

        // The placeholder image is set once here; updateEmptyView later refreshes only the text,
        // because the image never changes.
        emptyImage.setImageResource(getEmptyImage());
        emptyText.setText(getEmptyText());

        // The sorter collection must exist before onResume, because loadAttendeesFromCache asks it
        // for its current sorter.
        PersonNameSorter nameSorter = new PersonNameSorter(this);
        sorterCollection = new SorterCollection<>(nameSorter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SeparatorDecoration(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the soft keyboard as soon as the user starts dragging the list, so the
                // keyboard does not stay over the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftKeyboard(SelectAttendeeActivity.this);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached data is shown first without waiting, then update(false) reloads with no loading
        // indicator; this runs on every resume, not only the first.
        loadAttendeesFromCache();
        update(false);
    }

    private void loadAttendeesFromCache() {
        int currentEventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(RepositoryProvider.provideAttendeeRepository().getCachedList(currentEventId, compositeFilter, sorterCollection.getCurrentSorter())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(users -> {
                    adapter.update(users);
                    updateEmptyView();
                }, this::handleError));
    }

    private void updateEmptyView() {
        emptyText.setText(getEmptyText());
        // The empty layout is shown only when the adapter holds zero items after filtering.
        emptyLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    public void update(boolean withLoading) {
        int currentEventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(RepositoryProvider.provideAttendeeRepository().load(currentEventId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (withLoading) {
                        showLoading();
                    }
                })
                .doOnEach(notification -> {
                    if (withLoading) {
                        hideLoading();
                    }
                })
                .subscribe(users -> loadAttendeesFromCache(), this::handleError));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.attendee_selection, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        bindSearchView(searchView, sequence -> setNameFilter(sequence.toString()));

        return true;
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is stopped at once because update(true) shows its own loading
        // indicator.
        swipeRefreshLayout.setRefreshing(false);
        update(true);
    }

    @Override
    public void onUserClick(Attendee attendee) {
        ChatRoomActivity.startActivity(this, attendee);
        // The activity finishes after starting the chat room, so going back does not return to
        // this selection.
        finish();
    }

    public void setNameFilter(String searchString) {
        // Applies the new search text to the cached list only; no repository load runs.
        nameFilter.update(searchString);
        loadAttendeesFromCache();
    }
}
