/*
 * Supplies the two pages of the attendee tabs, all attendees and favorites only, as new
 * AttendeesFragment instances that share one filter and one sorter collection. The owning fragment
 * passes these in through initFilter and initSorter before it sets the adapter, so each page built
 * by getItem receives them. Pages are registered by position with the base class, which is how
 * updated data reaches them.
 */
package pro.zensatro.zensatro.screens.attendees.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.screens.attendees.list.AttendeesFragment;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.SorterCollection;

/**
 * Users adapter
 */
class AttendeeTabsAdapter extends BaseTabsUpdatingAdapter<AttendeesFragment> {

    private static final int PAGE_ALL = 0;
    private static final int PAGE_FAVORITE = 1;

    private Filter<Attendee> filter;
    private SorterCollection<Person> sorterCollection;

    AttendeeTabsAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int position) {
        AttendeesFragment fragment = new AttendeesFragment();

        Bundle bundle = new Bundle();
        // Only position 1 gets only_favorite set to true; position 0 lists everyone.
        boolean only_favorite = position == PAGE_FAVORITE;
        bundle.putBoolean(Extras.EXTRA_ONLY_FAVORITE, only_favorite);
        fragment.setArguments(bundle);

        // The same filter and sorter objects go to every page, so changing them in the owning
        // fragment affects both tabs.
        fragment.setFilter(filter);
        fragment.setSorterCollection(sorterCollection);
        registerFragment(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PAGE_ALL:
                return context.getString(R.string.user_tabs_all);
            case PAGE_FAVORITE:
                return context.getString(R.string.user_tabs_favorite);
        }
        // Reached only for positions other than 0 and 1, which a count of 2 does not produce.
        return null;
    }

    void initFilter(Filter<Attendee> filter) {
        this.filter = filter;
    }

    void initSorter(SorterCollection<Person> sorterCollection) {
        this.sorterCollection = sorterCollection;
    }
}
