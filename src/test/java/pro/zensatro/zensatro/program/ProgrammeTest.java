/*
 * Drives the programme screens of MainActivity under Robolectric against the test server's data,
 * and checks what the lists show: a tab per event day, narrowing by hall and by name, the filter
 * screen, starring talks into the personal programme, the parallel-talks screen, and how days are
 * counted from the event's dates. Each test opens a drawer section, acts on views by id, lets the
 * UI settle, and then compares row texts, server records or the repository cache. The private
 * helpers collect row titles, open the filter screen, read the toolbar's filter icon and work out
 * which talks run at this moment, so the "now" filter can be checked against the real clock.
 */
package pro.zensatro.zensatro.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.ProgramFilterActivity;
import pro.zensatro.zensatro.screens.program.parallel.ParallelSpeechActivity;
import pro.zensatro.zensatro.support.filters.speech.SpeechDateFilter;
import pro.zensatro.zensatro.support.utils.DateUtils;

import standin.server.StandInServer;

/** The programme's lists: days, halls, search, the filter screen, stars and parallel talks. */
public class ProgrammeTest extends ProgramTestBase {

    @Test
    public void aTabPerDayAHallAndANameNarrowTheTalksAndARowOpensItsTalk() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 0 is titled with today's date, so the fixture event starts today and spans two
        // days.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(DateUtils.formatSpeechDate(new Date()), pager.getAdapter().getPageTitle(0));
        assertEquals("today's tab first", 0, pager.getCurrentItem());
        List<String> today = rows(day(main, 0));
        // The opening session shows its two child talks on its page, not as rows
        assertEquals(7, today.size());
        // A row joins the time range, the title, the moderator line, the speakers and the place,
        // one per line.
        assertEquals("09:00 - 10:00\nОткрытие форума. Кардиология 2027: что изменилось за год\n"
                + "Модератор: Ольга Захарова\nАндрей Ковалёв, Сергей Мельников\nКЦ, Большой зал\n", today.get(0));
        assertEquals(5, rows(day(main, 1)).size());

        // The hall picked from the toolbar spinner narrows both day pages, not only the one on
        // screen.
        main.findViewById(R.id.toolbar_spinner).performClick();
        settle();
        pick("Зал А");
        assertEquals("Зал А", ((TextView) main.findViewById(R.id.toolbar_spinner)).getText().toString());
        // assertTitles compares prefixes, so the opening words of each title are enough.
        assertTitles(day(main, 0), "Гипертензия у молодых", "Носимые устройства", "Разбор клинических случаев");
        assertTitles(day(main, 1), "Школа пациента");

        // The search keeps the hall choice and ignores case: the upper-case query still matches
        // the mixed-case title.
        search(main, "ГИПЕР");
        assertTitles(day(main, 0), "Гипертензия у молодых", "Разбор клинических случаев");
        // No talk in this hall has the name: the list says so
        search(main, "ЭхоКГ");
        RecyclerView empty = day(main, 1);
        // Idling lets the list's pending update and its empty text appear before the adapter and
        // the texts are read.
        idleFor(500);
        assertEquals(0, empty.getAdapter().getItemCount());
        // The empty text is a sibling of the RecyclerView, so the parent's texts are searched.
        assertTrue(texts((View) empty.getParent()).contains("Доклады не найдены"));

        // An empty query brings back the hall-filtered list, and the talk is then opened from it.
        search(main, "");
        Activity talk = openTalk(main, 0, "Носимые устройства");
        String shown = texts(talk.getWindow().getDecorView());
        // The talk page shows the full title followed by its place line.
        assertTrue(shown, shown.contains("Носимые устройства и ЭКГ: где граница точности\nКЦ, Зал А"));
    }

    @Test
    public void theFilterScreenNarrowsByPlaceSectionAndNowAndItsClearShowsAllAgain() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity filter = openFilter(main);
        filter.findViewById(R.id.filters_place).performClick();
        settle();
        pick("Гостиница «Волга»");
        confirm();
        // OK applies the filter, and going back shows main again, with both days narrowed to that
        // place.
        filter.findViewById(R.id.filters_ok).performClick();
        back(filter);
        assertTitles(day(main, 0), "Телемониторинг");
        assertTitles(day(main, 1), "Искусственный интеллект");
        // While a filter is set, the toolbar's filter icon uses its filled drawable.
        assertEquals(R.drawable.ic_menu_filter_fill, filterIcon(main));

        // The screen opens with the filter applied; no talk at that place is in this section
        filter = openFilter(main);
        assertTrue(texts(filter.findViewById(R.id.filters_place)).contains("Гостиница «Волга»"));
        filter.findViewById(R.id.filters_section).performClick();
        settle();
        pick("Аритмология");
        confirm();
        filter.findViewById(R.id.filters_ok).performClick();
        back(filter);
        // Place and section must both match, and no talk does, so day 0 is empty.
        RecyclerView none = day(main, 0);
        idleFor(500);
        assertTrue(texts((View) none.getParent()).contains("Доклады не найдены"));

        // Now, anywhere: the talks of the day that run at this moment
        filter = openFilter(main);
        // Clearing first leaves the "now" switch as the only filter.
        filter.findViewById(R.id.filters_clear).performClick();
        back(filter);
        filter = openFilter(main);
        filter.findViewById(R.id.filter_switch).performClick();
        filter.findViewById(R.id.filters_ok).performClick();
        back(filter);
        // runningNow reads the cache and the clock at assertion time, so the expected list follows
        // the real time of the run.
        assertEquals(runningNow(), titles(day(main, 0)));

        filter = openFilter(main);
        filter.findViewById(R.id.filters_clear).performClick();
        back(filter);
        // After clearing, day 0 has its seven rows again, the same count as with no filter, and
        // the icon is the plain one.
        assertEquals(7, rows(day(main, 0)).size());
        assertEquals(R.drawable.ic_menu_filter, filterIcon(main));
    }

    @Test
    public void aStarredTalkIsKeptOnTheServerAndInTheCacheAndShowsUnderMyProgramme() throws Exception {
        // The personal programme starts with the stars the server holds for the signed-in user.
        MainActivity main = section(R.id.id_drawer_item_my_program);
        // Anna's stars from the server
        assertTitles(day(main, 0), "Гипертензия у молодых", "Сердечная недостаточность");
        assertTitles(day(main, 1), "Искусственный интеллект");

        tapDrawerItem(main, R.id.id_drawer_item_program);
        // Tapping the star of an unstarred talk adds it; tapping the star of an already starred
        // talk removes it.
        row(day(main, 0), "Телемониторинг").findViewById(R.id.speech_favorite_icon).performClick();
        settle();
        row(day(main, 0), "Гипертензия у молодых").findViewById(R.id.speech_favorite_icon).performClick();
        settle();
        // The server now has a favorites record for talk 1006 and none for 1004.
        assertEquals(1, serverCount("favorites", "recId", 1, 1006));
        assertEquals(0, serverCount("favorites", "recId", 1, 1004));
        // TreeSets compare ids regardless of order: 1006 was added, 1004 removed, and 1007 and
        // 1012 kept.
        assertEquals(new TreeSet<>(Arrays.asList(1006, 1007, 1012)),
                new TreeSet<>(Arrays.asList(RepositoryProvider.provideSpeechRepository().getFavoriteIds())));

        tapDrawerItem(main, R.id.id_drawer_item_my_program);
        // Day 0 of the personal programme now shows the new star and no longer the removed one.
        assertTitles(day(main, 0), "Телемониторинг", "Сердечная недостаточность");
        // A day with no star says how to add one
        row(day(main, 1), "Искусственный интеллект").findViewById(R.id.speech_favorite_icon).performClick();
        settle();
        RecyclerView none = day(main, 1);
        idleFor(500);
        assertTrue(texts((View) none.getParent()).contains("Добавьте доклады в свою программу"));
    }

    @Test
    public void aRowsParallelCountOpensTheTalksThatOverlapIt() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        View row = row(day(main, 0), "Гипертензия у молодых");
        // The row counts the talks that overlap it in time.
        assertTrue(texts(row).contains("Параллельно: 2"));
        row.findViewById(R.id.speech_parallel_count).performClick();
        Activity parallel = openStarted(main, ParallelSpeechActivity.class);
        RecyclerView list = parallel.findViewById(R.id.recycler_view);
        // The screen lists a header, the talk itself, a second header, then the overlapping talks;
        // header rows give their header text through titles().
        assertTitles(list, "Этот доклад", "Гипертензия у молодых", "Параллельные доклады",
                "Фибрилляция предсердий", "Телемониторинг");
        row(list, "Телемониторинг").performClick();
        // Tapping an overlapping talk opens its page.
        Activity talk = openNext(parallel);
        assertTrue(texts(talk.getWindow().getDecorView()).contains("Телемониторинг пациентов"));

        // A talk that nothing overlaps shows no count
        assertEquals(View.GONE, row(day(main, 0), "Разбор клинических случаев")
                .findViewById(R.id.speech_parallel_count).getVisibility());
    }

    @Test
    public void theDaysRunFromTheEventsFirstDateToItsLastWhateverTheHours() throws Exception {
        // The event starts in the evening and ends the next day before that hour
        StandInServer.data(db -> {
            // Keeps the first 11 characters of each time string, the date and its separator, and
            // sets a new time, so the event runs from 20:00 to 13:00 the next day, less than 24
            // hours in all.
            JsonObject event = serverItem(db, "events", 278);
            event.addProperty("start", event.get("start").getAsString().substring(0, 11) + "20:00:00");
            event.addProperty("end", event.get("end").getAsString().substring(0, 11) + "13:00:00");
            return null;
        });
        MainActivity main = section(R.id.id_drawer_item_program);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Still two pages: days follow calendar dates, not elapsed hours.
        assertEquals(2, pager.getAdapter().getCount());
        // Day 1 keeps all five of its rows even though the event ends at 13:00.
        assertTitles(day(main, 1), "Катетерная аблация", "Лекарственные взаимодействия", "Искусственный интеллект",
                "Школа пациента", "Закрытие форума");
    }

    /** Each row shows a title (or a header) that starts as given, in that order. */
    private static void assertTitles(RecyclerView list, String... starts) {
        assertStarts(titles(list), starts);
    }

    /**
     * Each row gives its speech_title text, or its header_title text when it has no speech title;
     * a row with neither throws NullPointerException.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rowViews(list)) {
            TextView title = row.findViewById(R.id.speech_title);
            titles.add((title != null ? title : (TextView) row.findViewById(R.id.header_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Runs the toolbar's filter menu action as a tap would, then returns the ProgramFilterActivity
     * it started.
     */
    private Activity openFilter(Activity main) throws Exception {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_filter, 0);
        return openStarted(main, ProgramFilterActivity.class);
    }

    /**
     * The Robolectric shadow reports the resource id the menu icon was created from, so tests can
     * compare it with R.drawable ids.
     */
    private static int filterIcon(Activity main) {
        return shadowOf(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter)
                .getIcon()).getCreatedFromResId();
    }

    /** Today's top-level talks that run at this moment, from the cache and the clock. */
    private static List<String> runningNow() {
        // A date filter set to today selects today's talks from the cache.
        SpeechDateFilter today = new SpeechDateFilter();
        today.update(new Date());
        long now = System.currentTimeMillis();
        List<String> names = new ArrayList<>();
        // toBlocking().first() waits for the cached list synchronously on the test thread.
        for (Speech speech : RepositoryProvider.provideSpeechRepository().getCachedList(today).toBlocking().first()) {
            // A parent id of 0 marks a top-level talk, so child talks, which have no rows of their
            // own, are left out; both ends of the time range count as running.
            if (speech.getParentSpeechId() == 0 && speech.getStartDate().getTime() <= now
                    && now <= speech.getEndDate().getTime()) {
                names.add(speech.getName());
            }
        }
        return names;
    }
}
