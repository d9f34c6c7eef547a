/*
 * Builds the interview screen for the current event. It scans the event's tab list to decide
 * whether surveys, questionnaires or both appear and which comes first, writes the chosen
 * positions into the adapter's static fields, maps the START_PAGE argument onto them, and only
 * then attaches the pager and tab bar, since the adapter reads those fields when building pages
 * and titles.
 */
package pro.zensatro.zensatro.screens.interview.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.event.EventOptions;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.realm.RealmInt;

public class InterviewTabsFragment extends BaseFragment implements Tracking {

    @BindView(R.id.view_tab_layout) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    private InterviewTabsAdapter adapter;
    /**
     * Set only by the tab scan below; isQuestionnairesFirst is read just inside the loop.
     */
    boolean showSurveys = false;
    boolean showQuestionnaires = false;
    boolean isSurveysFirst = false;
    boolean isQuestionnairesFirst = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new InterviewTabsAdapter(getChildFragmentManager(), getContext());

        final int currentEventId = AccessManager.getInstance().getCurrentEventId();

        // Tab ids 289 (surveys) and 391 (questionnaires) come from the event options
        for (RealmInt tab : RepositoryProvider.provideEventRepository().getEvent(currentEventId).getEventOptions()
                .getTabs()) {

            if(tab.getValue() == EventOptions.SECTION_SURVEYS)
            {
                // Surveys count as first only when no questionnaires tab came before them.
                // Example: tabs in order surveys, questionnaires give isSurveysFirst true and
                // surveys at page 0; questionnaires, surveys leave it false and put surveys at
                // page 1.
                if(isQuestionnairesFirst == false) {
                    isSurveysFirst = true;
                }
                showSurveys = true;
            }

            if (tab.getValue() == EventOptions.SECTION_QUESTIONNARIES){

                isQuestionnairesFirst = true;

                showQuestionnaires = true;
            }
        }

        // With only one tab the tab bar is hidden and the adapter holds that one page, at index 0.
        if (showSurveys && !showQuestionnaires){
            tabLayout.setVisibility(View.GONE);
            adapter.setCount(1);
            InterviewTabsAdapter.PAGE_SURVEYS = 0;
            InterviewTabsAdapter.PAGE_QUESTIONNAIRES = 1;
        }
        if (!showSurveys && showQuestionnaires){
            tabLayout.setVisibility(View.GONE);
            adapter.setCount(1);
            InterviewTabsAdapter.PAGE_SURVEYS = 1;
            InterviewTabsAdapter.PAGE_QUESTIONNAIRES = 0;
        }
        // If the event lists neither tab, no branch runs: count stays 2 and the static positions
        // keep whatever they last held.
        if (showSurveys && showQuestionnaires){

            if(isSurveysFirst){
                InterviewTabsAdapter.PAGE_SURVEYS = 0;
                InterviewTabsAdapter.PAGE_QUESTIONNAIRES = 1;
            }else{
                InterviewTabsAdapter.PAGE_SURVEYS = 1;
                InterviewTabsAdapter.PAGE_QUESTIONNAIRES = 0;
            }
        }

        int page = 0;
        // START_PAGE is given in the default order, 0 questionnaires and 1 surveys, and is moved
        // to where that page now sits. Example: with both tabs and surveys first, START_PAGE 0
        // becomes 1 and 1 becomes 0.
        if (getArguments() != null) {
            page = getArguments().getInt("START_PAGE", 0);
            if (page == 1 &&
                    InterviewTabsAdapter.PAGE_SURVEYS == 0) {
                page = 0;
            }
            else  if (page == 0 &&
                    InterviewTabsAdapter.PAGE_QUESTIONNAIRES == 1) {
                page = 1;
            }
        }

        addViewPagerDivider(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(page);
        // Runs after setAdapter so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    // Tracking

    @Override
    public int getSimpleName() {
        return R.string.track_interview;
    }

}
