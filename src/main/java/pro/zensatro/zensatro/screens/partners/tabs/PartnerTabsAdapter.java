/*
 * Pager adapter with two partner-list tabs: all partners and favorites. getItem creates a
 * PartnersFragment whose only-favorite argument is true only at the favorites position, and
 * registers it by position with the base adapter. getPageTitle returns the matching tab label.
 */
package pro.zensatro.zensatro.screens.partners.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.screens.partners.list.PartnersFragment;

class PartnerTabsAdapter extends BaseTabsUpdatingAdapter<PartnersFragment> {

    private final static int PAGE_ALL = 0;
    private final static int PAGE_FAVORITE = 1;

    PartnerTabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Fragment getItem(int position) {

        PartnersFragment fragment = new PartnersFragment();
        Bundle bundle = new Bundle();

        // Position 0 gives false (all partners) and position 1 gives true (favorites only).
        boolean onlyFavorite = position == PAGE_FAVORITE;
        bundle.putBoolean(Extras.EXTRA_ONLY_FAVORITE, onlyFavorite);
        fragment.setArguments(bundle);

        // Registering by position keeps each created fragment reachable through the base adapter.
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
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count must stay in step with PAGE_ALL and PAGE_FAVORITE, since getPageTitle returns
        // null for any other position.
        return 2;
    }
}
