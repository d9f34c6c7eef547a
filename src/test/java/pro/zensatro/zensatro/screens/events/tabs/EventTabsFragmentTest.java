/*
 * Drives the drawer and the event filter the way a user would, and checks which events each period
 * tab lists. clickText taps a drawer row by its visible title: it finds the label with find, then
 * climbs to the view that handles the click. page reads a tab's text by picking the child fragment
 * whose period argument matches. Filtering goes through the toolbar's filter action, the city
 * dialog on the filter screen and its confirm button, after which the same pages are read again.
 */
package pro.zensatro.zensatro.screens.events.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.events.EventFilterActivity;
import pro.zensatro.zensatro.support.filters.event.EventPeriodFilter;

public class EventTabsFragmentTest extends AppTestBase {

    /**
     * Titles the assertions look for as substrings of a tab's text, so any row text around them
     * does not matter.
     */
    private static final String FORUM = "Кардиофорум «Сердце и сосуды» 2027";
    private static final String SCHOOL = "Школа молодого кардиолога";
    private static final String MEETING = "Совещание главных кардиологов регионов";

    @Test
    public void myEventsShowsTheUsersOwnAndTheCityFilterNarrowsAllEvents() throws Exception {
        signIn(ANNA, ANNA_PASS);
        Activity main = startApp();
        // The branded build opens its event's page over the list; the list stays behind it
        shadowOf(main).getNextStartedActivityForResult();

        clickText(main, "Мои мероприятия");
        // Each page call looks the tab up again, so it reads that fragment's current view rather
        // than one captured earlier.
        assertTrue(page(main, EventPeriodFilter.UPCOMING).contains(FORUM));
        assertFalse(page(main, EventPeriodFilter.UPCOMING).contains(MEETING));
        assertTrue(page(main, EventPeriodFilter.PAST).contains(SCHOOL));

        // Switching to all events must bring back the event that the user's own list left out.
        clickText(main, "Мероприятия");
        assertTrue(page(main, EventPeriodFilter.UPCOMING).contains(MEETING));

        shadowOf(main).clickMenuItem(R.id.action_filter);
        Activity filter = openNext(main);
        assertEquals(EventFilterActivity.class, filter.getClass());
        filter.findViewById(R.id.filters_city).performClick();
        settle();
        MaterialDialog cities = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The city is chosen by its position in the dialog's item list, found by name, so the test
        // does not depend on the order of the cities.
        cities.setSelectedIndex(cities.getItems().indexOf("Санкт-Петербург"));
        cities.getActionButton(DialogAction.POSITIVE).performClick();
        filter.findViewById(R.id.filters_ok).performClick();
        // Leaving the filter screen returns to the main screen, whose upcoming tab is then
        // expected to hold only events in the chosen city.
        back(filter);

        String upcoming = page(main, EventPeriodFilter.UPCOMING);
        assertTrue(upcoming, upcoming.contains(MEETING));
        assertFalse(upcoming, upcoming.contains(FORUM));
    }

    /** The texts of the tab that lists the given period. */
    private static String page(Activity main, int period) {
        // The tabs fragment sits in the main container and keeps one child fragment per period,
        // each told its period through the EXTRA_EVENTS_PERIOD argument.
        Fragment tabs = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt(Extras.ExtrasEvent.EXTRA_EVENTS_PERIOD) == period) {
                return texts(page.getView());
            }
        }
        // No child carries that period, so the test fails and names the period it was looking for.
        throw new AssertionError("no tab for period " + period);
    }

    /** Taps the drawer row with this title, as the user does. */
    private void clickText(Activity main, String text) {
        // If no label in the drawer matches, find returns null and the loop below throws, which
        // fails the test.
        View view = find(main.findViewById(R.id.navigation_drawer), text);
        // The click listener may sit on an ancestor of the label rather than on the label, so the
        // walk climbs parents until one has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * Depth-first search in child order: the first TextView whose text equals the given string is
     * returned, and null if none does. contentEquals compares characters, so styled text matches
     * too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
