/*
 * Supplies the two pages of the quest tab pager. Position PAGE_QUESTS builds a quest fragment and
 * every other position a purchases fragment, with titles from string resources.
 */
package pro.zensatro.zensatro.screens.quest.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsAdapter;
import pro.zensatro.zensatro.screens.quest.purchases.PurchasesFragment;
import pro.zensatro.zensatro.screens.quest.quests.QuestFragment;

public class QuestTabsAdapter extends BaseTabsAdapter<Fragment> {

    /**
     * Page indices that QuestTabsFragment uses to choose the start page and to jump to a tab after
     * a scan.
     */
    public static int PAGE_QUESTS = 0;
    public static int PAGE_PURCHASES = 1;


    public QuestTabsAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }


    @Override
    public Fragment getItem(int position) {
        if (position == PAGE_QUESTS) {
            return new QuestFragment();
        } else {
            return new PurchasesFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (position == PAGE_QUESTS) {
            return context.getString(R.string.quest_tabs_quests_title);
        } else if (position == PAGE_PURCHASES) {
            return context.getString(R.string.quest_tabs_purchases_title);
        }
        // A position matching neither page gets no title.
        return null;
    }
}
