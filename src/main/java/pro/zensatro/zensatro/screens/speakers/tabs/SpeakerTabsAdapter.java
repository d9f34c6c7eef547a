/*
 * Supplies the two pages of the speakers tab pager: the first shows all speakers and the second
 * only favorites. Each page is a new SpeakersFragment that gets the shared filter and sorter
 * collection. The owning screen must call initFilter and initSorter before the pager asks for
 * pages.
 */
package pro.zensatro.zensatro.screens.speakers.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.screens.speakers.list.SpeakersFragment;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.SorterCollection;

/**
 * Page count, titles and the favorite flag all key off the same two position constants, so a new
 * tab needs changes in all three places.
 */
class SpeakerTabsAdapter extends BaseTabsUpdatingAdapter<SpeakersFragment> {
    private static final int PAGE_ALL = 0;
    private static final int PAGE_FAVORITE = 1;
    private Filter<Speaker> filter;
    private SorterCollection<Person> sorterCollection;

    SpeakerTabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Fragment getItem(int position) {
        SpeakersFragment fragment = new SpeakersFragment();
        Bundle args = new Bundle();
        // Any position other than PAGE_FAVORITE, including PAGE_ALL, yields a page showing every
        // speaker.
        boolean isOnlyFav = (position == PAGE_FAVORITE);
        args.putBoolean(Extras.EXTRA_ONLY_FAVORITE, isOnlyFav);
        fragment.setArguments(args);

        // Every page receives the same filter and sorter objects, so a change made through either
        // one affects both tabs.
        fragment.setFilter(filter);
        fragment.setSorterCollection(sorterCollection);
        // Registers the page with the base adapter under its position so that later refresh calls
        // can reach it.
        registerFragment(position, fragment);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PAGE_ALL:
                return context.getString(R.string.user_tabs_all);
            case PAGE_FAVORITE:
                return context.getString(R.string.user_tabs_favorite);
            default:
                // Positions past the two pages get no title.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Stored for pages created after this call; pages that already exist keep whatever they were
     * given.
     */
    void initFilter(Filter<Speaker> filter) {
        this.filter = filter;
    }

    void initSorter(SorterCollection<Person> sorterCollection) {
        this.sorterCollection = sorterCollection;
    }
}
