/*
 * Walks the events list reached from the branded event's page: the upcoming and past tabs, one
 * event's page with its calendar and share actions, and the filter screen's city, date and clear
 * controls. Each tab is read as text through page(), which finds the EventsFragment child whose
 * period argument matches. A filter change takes effect by confirming the filter activity and
 * going back, after which the pages are read again.
 */
package pro.zensatro.zensatro.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.events.EventActivity;
import pro.zensatro.zensatro.screens.events.EventFilterActivity;
import pro.zensatro.zensatro.screens.events.list.EventsFragment;
import pro.zensatro.zensatro.support.filters.event.EventPeriodFilter;

public class BrowseEventsTest extends AppTestBase {

    /**
     * Event names used both to find rows by text and to check page contents; SCHOOL is in the
     * past, the other two are upcoming.
     */
    private static final String CARDIO = "Кардиофорум «Сердце и сосуды» 2027";
    private static final String SCHOOL = "Школа молодого кардиолога";
    private static final String COUNCIL = "Совещание главных кардиологов регионов";

    @Test
    public void eventsListUpcomingAndPastOpensOneAddsItToTheCalendarAndSharesIt() throws Exception {
        Activity main = startApp();
        // The app opens on the branded event's page; the events list sits beneath it in main.
        openNext(main);
        // The list the app starts on, under the branded event's page
        String upcoming = page(main, EventPeriodFilter.UPCOMING);
        assertTrue(upcoming, upcoming.contains(CARDIO) && upcoming.contains(COUNCIL) && !upcoming.contains(SCHOOL));
        String past = page(main, EventPeriodFilter.PAST);
        assertTrue(past, past.contains(SCHOOL) && !past.contains(CARDIO));

        tapText(main.findViewById(R.id.main_container), SCHOOL);
        Activity event = openNext(main);
        assertEquals(EventActivity.class, event.getClass());
        assertTrue(texts(event.getWindow().getDecorView()).contains("Казань, ул. Университетская, 8"));
        // Event 301 read from the repository gives the expected dates for the calendar and share
        // checks.
        Event school = RepositoryProvider.provideEventRepository().getEvent(301);

        tap(event.findViewById(R.id.event_calendar));
        Intent calendar = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals(SCHOOL, calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The begin time equals the event's start date.
        assertEquals(school.getStartDate().getTime(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The end time is one hour, 3600000 ms, after the event's end date.
        assertEquals(school.getEndDate().getTime() + 3600000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        tap(event.findViewById(R.id.event_share));
        Intent chooser = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must be a content URI: the scheme is the part before the first colon.
        assertEquals("content", share.getParcelableExtra(Intent.EXTRA_STREAM).toString().split(":")[0]);
        // Sharing also puts text on the clipboard; only its start and end are checked.
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("Иду на Школу молодого кардиолога\n\n" + SCHOOL + "\n"
                + school.formatDateRange() + "\n") && copied.endsWith("корпус 2\n#школакардиолога"));
    }

    @Test
    public void theFilterScreenNarrowsByCityAndDayAndItsClearButtonShowsAllAgain() throws Exception {
        Activity main = startApp();
        openNext(main);

        Activity filter = openFilter(main);
        tap(filter.findViewById(R.id.filters_city));
        MaterialDialog cities = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[Все города, Казань, Москва, Санкт-Петербург]", cities.getItems().toString());
        // Index 1 is the first city after the all-cities item, Kazan.
        cities.setSelectedIndex(1);
        tap(cities.getActionButton(DialogAction.POSITIVE));
        tap(filter.findViewById(R.id.filters_ok));
        back(filter);
        // Nothing upcoming in Kazan: the list says the filters found nothing
        assertEquals(main.getString(R.string.events_empty_filters), page(main, EventPeriodFilter.UPCOMING).trim());
        // Kazan has only the past school event, which becomes the first line of the past page.
        assertEquals(SCHOOL, firstLine(page(main, EventPeriodFilter.PAST)));

        filter = openFilter(main);
        // The filter screen reopens showing the city chosen before.
        assertTrue(texts(filter.findViewById(R.id.filters_city)).contains("Казань"));
        tap(filter.findViewById(R.id.filters_clear));
        back(filter);
        assertTrue(page(main, EventPeriodFilter.UPCOMING).contains(COUNCIL));

        // The first day of the forum, which starts this morning and goes on tomorrow
        for (int day = 0; day < 2; day++) {
            filter = openFilter(main);
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, day);
            ((EventFilterActivity) filter).onDateSet(null, date.get(Calendar.YEAR),
                    date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            tap(filter.findViewById(R.id.filters_ok));
            back(filter);
            String upcoming = page(main, EventPeriodFilter.UPCOMING);
            assertTrue(upcoming, upcoming.contains(CARDIO) && !upcoming.contains(COUNCIL));
        }
    }

    private Activity openFilter(Activity main) throws Exception {
        // The filter screen is opened through the toolbar menu item.
        shadowOf(main).clickMenuItem(R.id.action_filter);
        Activity filter = openNext(main);
        assertEquals(EventFilterActivity.class, filter.getClass());
        return filter;
    }

    /** What the page of the given period shows. */
    private static String page(Activity main, int period) {
        Fragment tabs = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The period pages are child fragments of the tabs fragment in main_container.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof EventsFragment
                    && page.getArguments().getInt(Extras.ExtrasEvent.EXTRA_EVENTS_PERIOD) == period) {
                return texts(page.getView());
            }
        }
        // Fails the test when no page has the requested period.
        throw new AssertionError("no page " + period);
    }

    private static String firstLine(String text) {
        // The first line of a page's text, the topmost event name.
        return text.split("\n")[0];
    }
}
