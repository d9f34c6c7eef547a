/*
 * Lists cached events of one period, upcoming or past, through an EventsAdapter. onCreate reads
 * the period from the arguments and picks a matching date sorter, and onActivityCreated attaches
 * the adapter. Every onResume and every update call reloads the list from the event repository's
 * cache, running on an io thread and delivering on the main thread. Every composite filter shares
 * the same period filter, so setFilter can swap other filters while keeping the period; a new
 * filter applies only on the next load. Tapping a row opens that event's screen for a result.
 */
package pro.zensatro.zensatro.screens.events.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.config.RequestCodes;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.screens.events.EventActivity;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.filters.event.EventPeriodFilter;
import pro.zensatro.zensatro.support.filters.event.EventScheduleFilter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.sorters.Sorter;
import pro.zensatro.zensatro.support.sorters.event.PastEventDateSorter;
import pro.zensatro.zensatro.support.sorters.event.UpcomingEventDateSorter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventsFragment extends BaseListFragment<EventsAdapter> implements EventsAdapter.OnClickListener, Updating {

    /**
     * Stays false when no arguments are passed, which selects the past-event sorter.
     */
    private boolean isUpcoming;

    private Sorter<Event> sorter;

    /**
     * One instance is reused by each composite built in setFilter, so the period set in onCreate
     * is kept.
     */
    private EventPeriodFilter periodFilter = new EventPeriodFilter();
    private CompositeFilter<Event> compositeFilter = new CompositeFilter<>(periodFilter);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing.
            int period = bundle.getInt(Extras.ExtrasEvent.EXTRA_EVENTS_PERIOD);
            periodFilter.update(period);
            // Period 1 stands for upcoming events
            isUpcoming = period == EventPeriodFilter.UPCOMING;
        }

        sorter = isUpcoming ? new UpcomingEventDateSorter(getContext()) : new PastEventDateSorter(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_events;
    }

    @Override
    public int getEmptyImage() {
        return isOnlySchedule() ? R.drawable.placeholder_favorite : R.drawable.placeholder_events;
    }

    @Override
    public int getEmptyText() {
        // When only the schedule and period filters are active, the list is empty because of the
        // period or the favorites setting. For example, upcoming with no schedule filter gives
        // events_empty_upcoming, while any other active filter gives events_empty_filters.
        if (compositeFilter.isEmptyExcept(EventScheduleFilter.class, EventPeriodFilter.class)) {
            if (!isOnlySchedule()) {
                return isUpcoming ? R.string.events_empty_upcoming : R.string.events_empty_past;

            } else {
                return R.string.events_empty_favorites;
            }

        } else {
            return R.string.events_empty_filters;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new EventsAdapter();
        // Stable ids rely on getItemId returning the event id, so rows keep their identity across
        // update calls.
        adapter.setHasStableIds(true);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadEventsFromCache();
    }

    private void loadEventsFromCache() {
        // The subscription is added to compositeSubscription so it is tracked along with the
        // fragment's other subscriptions.
        compositeSubscription.add(RepositoryProvider.provideEventRepository()
                .getCachedList(compositeFilter, sorter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> {
                    adapter.update(events);
                    updateEmptyVisibility();

                }, this::handleError));
    }

    private boolean isOnlySchedule() {
        // Favorites-only mode means the schedule filter inside the composite is not empty.
        return !compositeFilter.isEmpty(EventScheduleFilter.class);
    }

    public void setFilter(Filter<Event> filter) {
        // Builds a fresh composite from the given filter and the shared period filter; nothing
        // reloads until onResume or update.
        compositeFilter = new CompositeFilter<>(filter, periodFilter);
    }

    @Override
    public void onEventClick(Event event) {
        EventActivity.startActivityForResult(getActivity(), RequestCodes.REQUEST_ENTER_EVENT, event.getId());
    }

    @Override
    public void update() {
        // Reloads from the cache with whatever composite filter is current, so a preceding
        // setFilter takes effect here.
        loadEventsFromCache();
    }
}
