/*
 * Shows the attendee list for the current event, loaded from the repository cache. The list passes
 * through a composite of the favorite filter, the except-mine filter and an optional caller
 * filter, and is ordered by the current sorter. Data reloads on resume, on update, on a user reset
 * and when another fragment posts a favorite change. Each load runs on the io scheduler and
 * delivers on the main thread. Toggling a star writes through the repository, updates the row in
 * place and broadcasts the change so sibling lists refresh.
 */
package pro.zensatro.zensatro.screens.attendees.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.FavoriteAttendeeEvent;
import pro.zensatro.zensatro.events.ResetUserEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;
import pro.zensatro.zensatro.screens.attendees.AttendeeActivity;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.support.filters.attendee.AttendeeExceptMineFilter;
import pro.zensatro.zensatro.support.filters.attendee.AttendeeFavoriteFilter;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.sorters.SorterCollection;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendeesFragment extends BaseListFragment<AttendeeAdapter> implements AttendeeAdapter.Listener, Updating {

    private AttendeeRepository repository;

    private AttendeeFavoriteFilter favoriteFilter = new AttendeeFavoriteFilter();
    private AttendeeExceptMineFilter exceptMineFilter = new AttendeeExceptMineFilter(true);
    /**
     * setFilter replaces this composite, so it must keep favoriteFilter and exceptMineFilter
     * inside it for their state to keep applying.
     */
    private CompositeFilter<Attendee> compositeFilter = new CompositeFilter<>(favoriteFilter, exceptMineFilter);
    private SorterCollection<Person> sorterCollection = new SorterCollection<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = RepositoryProvider.provideAttendeeRepository();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave favoriteFilter in its constructed state.
            boolean isFavorites = bundle.getBoolean(Extras.EXTRA_ONLY_FAVORITE, false);
            favoriteFilter.update(isFavorites);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_list;
    }

    @Override
    public int getEmptyText() {
        // The plain empty message is chosen when isEmptyExcept returns true with the two built-in
        // filters excluded. Otherwise the message that points at active filters is shown.
        return compositeFilter.isEmptyExcept(AttendeeFavoriteFilter.class, AttendeeExceptMineFilter.class) ?
                                                                                R.string.attendee_empty : R.string.attendee_empty_filters;
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_attendees;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new AttendeeAdapter();
        // Stable ids come from AttendeeAdapter.getItemId, which returns the attendee id.
        adapter.setHasStableIds(true);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadFromCache();
    }

    private void loadFromCache() {
        int eventId = AccessManager.getInstance().getCurrentEventId();

        // doOnEach fires for every notification, errors included, so the loading indicator is
        // hidden in either case. Each load's subscription goes into compositeSubscription
        // alongside earlier ones.
        compositeSubscription.add(repository.getCachedList(eventId, compositeFilter, sorterCollection.getCurrentSorter())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnEach((Notification<? super List<Attendee>> notification) -> hideLoading())
                                            .subscribe(items -> {
                                                adapter.update(items);

                                                updateEmptyVisibility();
                                            }, this::handleError));
    }

    public void setFilter(Filter<Attendee> filter) {
        // Only rebuilds the filter and reloads nothing here. The new filter shows at the next
        // loadFromCache, for example on resume.
        compositeFilter = new CompositeFilter<>(filter, favoriteFilter, exceptMineFilter);
    }

    public void setSorterCollection(SorterCollection<Person> sorterCollection) {
        // Like setFilter, this takes effect at the next load, which reads getCurrentSorter at that
        // point.
        this.sorterCollection = sorterCollection;
    }

    @Override
    public void onItemClick(Attendee attendee) {
        AttendeeActivity.startActivity(getContext(), attendee.getId());
    }

    @Override
    public void onFavoriteClick(Attendee attendee, int position) {
        AuthHelper.getInstance().call(getBaseActivity(), () -> {
            // Runs inside the block given to AuthHelper.call. The repository answers with a
            // success flag, and the local attendee flips its favorite flag only when that flag is
            // true.
            boolean success = attendee.isFavorite() ? repository.removeFromFavorites(attendee.getId()) :
                                                        repository.addToFavorites(attendee.getId());

            if (success) {
                attendee.setFavorite(!attendee.isFavorite());
            }

            // The row is re-bound even when the call failed, and the event is posted either way.
            adapter.notifyItemChanged(position);

            // This fragment's identity is sent as the sender so that only it skips its own event
            // (getId() is the pager's, the same for both tabs).
            EventBus.getDefault().post(new FavoriteAttendeeEvent(hashCode(), attendee));
        });
    }

    @Subscribe
    public void onFavoriteAttendeeEvent(FavoriteAttendeeEvent event) {
        // Skips its own event because onFavoriteClick already updated the row. Other lists reload
        // from cache to show the new star state.
        if (event.getSenderId() != hashCode()) {
            loadFromCache();
        }
    }

    @Override
    public void update() {
        loadFromCache();
    }

    @Subscribe
    public void onResetUser(ResetUserEvent event) {
        loadFromCache();
    }

}
