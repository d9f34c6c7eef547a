/*
 * Supplies the interview pager with a questionnaires page and a surveys page. Their positions live
 * in the static PAGE_QUESTIONNAIRES and PAGE_SURVEYS fields, which InterviewTabsFragment rewrites
 * before attaching the adapter, so getItem and getPageTitle follow the event's chosen order.
 */
package pro.zensatro.zensatro.screens.interview.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsAdapter;
import pro.zensatro.zensatro.screens.interview.questionnaires.QuestionnairesFragment;
import pro.zensatro.zensatro.screens.interview.surveys.SurveysFragment;

public class InterviewTabsAdapter extends BaseTabsAdapter<Fragment> {

    /**
     * Static and mutable: shared by every instance, so the last values written hold for all
     * pagers.
     */
    public static int PAGE_QUESTIONNAIRES = 0;
    public static int PAGE_SURVEYS = 1;

    /**
     * Two pages by default; setCount(1) leaves only position 0.
     */
    private int count = 2;

    public InterviewTabsAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than PAGE_QUESTIONNAIRES gives surveys.
        return position == PAGE_QUESTIONNAIRES ? new QuestionnairesFragment() : new SurveysFragment();
    }

    @Override
    public int getCount() {
        return count;
    }

    /** 1 when the event shows only one interview type: that type's page, at index 0. */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == PAGE_QUESTIONNAIRES) {
            return context.getString(R.string.interview_tabs_questionnaires_title);
        }
        if (position == PAGE_SURVEYS) {
            return context.getString(R.string.interview_tabs_surveys_title);
        }
        // Positions matching neither field get no title.
        return null;
    }

}
