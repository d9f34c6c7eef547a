/*
 * Pager adapter that gives one ProgramFragment tab per calendar day of the current event. update
 * reads the event and works out the number of days. getItem and getPageTitle both offset the event
 * start date by the page position, so a page's content and its title refer to the same day. Each
 * page gets the date and the shared speech filter and is registered with the base class so it can
 * be refreshed later.
 */
package pro.zensatro.zensatro.screens.program.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.screens.program.list.ProgramFragment;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.utils.DateUtils;

public class ProgramTabsAdapter extends BaseTabsUpdatingAdapter<ProgramFragment> {

    private Filter<Speech> filter;
    private Event event;

    private int pagesCount;

    ProgramTabsAdapter(FragmentManager fm, Context context) {
        super(fm, context);
        // The constructor loads the event and page count at once, so getCount, getItem and
        // getPageTitle can be used right after construction.
        update();
    }

    public void update() {
        // The event is cached here and read later by getItem, getPageTitle and getCurrentPage, so
        // all of them follow the most recent update.
        event = RepositoryProvider.provideEventRepository().getCurrentEvent();
        // Span in milliseconds from the start day to the end day of the current event, whatever
        // their hours.
        long millis = DateUtils.resetTimeOfDate(event.getEndDate()).getTime()
                - DateUtils.resetTimeOfDate(event.getStartDate()).getTime();
        // one page per day, both ends included; rounded, as a day with a clock change is not 24 h
        pagesCount = (int) (Math.round(millis / 86400000.0) + 1);
        // For example, an event from the 10th at 18:00 to the 12th at 09:00 spans two days after
        // the times are reset, which gives three pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        ProgramFragment programFragment = new ProgramFragment();
        Bundle args = new Bundle();
        Date date = DateUtils.datePlusDays(event.getStartDate(), position);
        args.putSerializable(Extras.ExtrasSpeech.EXTRA_SPEECH_DATE, date);
        programFragment.setArguments(args);
        // Every page gets the same filter object, so changes made to it later apply to all pages.
        // It is null until initFilter has been called.
        programFragment.setFilter(filter);
        // Registration lets the base adapter reach this fragment later, when the fragments' data
        // is refreshed.
        registerFragment(position, programFragment);
        return programFragment;
    }

    @Override
    public int getCount() {
        return pagesCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Date dateFor = DateUtils.datePlusDays(event.getStartDate(), position);
        return DateUtils.formatSpeechDate(dateFor);
    }

    void initFilter(Filter<Speech> filter) {
        this.filter = filter;
    }

    /**
     * Returns the page for today, or -1 when no page falls on today. Only the day of the year is
     * compared, so the year of the date plays no part in the match.
     */
    int getCurrentPage() {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(DateUtils.resetTimeOfDate(new Date()));
        for (int i = 0; i < pagesCount; i++) {
            Date date = DateUtils.datePlusDays(event.getStartDate(), i);
            Calendar pageCalendar = Calendar.getInstance();
            pageCalendar.setTime(DateUtils.resetTimeOfDate(date));
            if (pageCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return -1;
    }
}
