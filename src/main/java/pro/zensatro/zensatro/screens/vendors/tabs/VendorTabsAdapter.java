/*
 * Supplies a view pager with two vendor list pages, invites at position 0 and meetings at position
 * 1, each a new VendorsFragment told by a boolean argument which list it shows. Each page is
 * registered with the base adapter under its position as soon as it is created.
 */
package pro.zensatro.zensatro.screens.vendors.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.screens.vendors.list.VendorsFragment;

public class VendorTabsAdapter extends BaseTabsUpdatingAdapter<VendorsFragment> {

    private static final int PAGE_CREATED = 0;
    private static final int PAGE_ACCEPTED = 1;

    VendorTabsAdapter(FragmentManager fragmentManager,
                      Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Fragment getItem(int position) {
        VendorsFragment fragment = new VendorsFragment();

        Bundle args = new Bundle();
        // Only position 1 gets true, so position 0 and any other index get false.
        args.putBoolean(Extras.ExtrasVendors.EXTRA_ACCEPTED, position == PAGE_ACCEPTED);
        fragment.setArguments(args);

        registerFragment(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PAGE_CREATED:
                return context.getString(R.string.vendors_tab_invites);
            case PAGE_ACCEPTED:
                return context.getString(R.string.vendors_tab_meetings);
        }
        // Positions other than 0 and 1 have no title.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
