package pro.zensatro.zensatro.screens.events.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.screens.events.list.EventsFragment;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.filters.event.EventPeriodFilter;

/**
 * Two fixed pages of the same list, upcoming first, differing only in the period they show.
 */
class EventTabsAdapter extends BaseTabsUpdatingAdapter<EventsFragment> {

    private static final int PAGE_UPCOMING = 0;
    private static final int PAGE_PAST = 1;

    private Filter<Event> filter;

    EventTabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Fragment getItem(int position) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        // EventsFragment reads the period as an EventPeriodFilter value.
        int period = position == PAGE_PAST ? EventPeriodFilter.PAST : EventPeriodFilter.UPCOMING;
        args.putInt(Extras.ExtrasEvent.EXTRA_EVENTS_PERIOD, period);
        fragment.setArguments(args);

        // Both pages get the same filter, so a change made by the tabs screen shows on each.
        fragment.setFilter(filter);
        registerFragment(position, fragment);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PAGE_UPCOMING:
                return context.getString(R.string.events_tabs_upcoming);
            case PAGE_PAST:
                return context.getString(R.string.events_tabs_past);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Must be called before the pager asks for pages; pages made earlier keep no filter.
     */
    void initFilter(Filter<Event> filter) {
        this.filter = filter;
    }
}
