/*
 * Checks the data layer without any screens. Each talk filter runs through
 * SpeechRepository.getCachedList, and its result, as a set of ids, is compared with the same rule
 * written as a plain predicate over the unfiltered cached list. Attendee favourites are checked
 * per signed-in user, and the Gson date adapter is checked against one accepted format, an empty
 * string and a rejected format. The speeches field is assigned inside the talk-filter test, so the
 * cached helper works only after that assignment. enterEvent is static so ServerRoundTripTest can
 * use it to make an event current.
 */
package pro.zensatro.zensatro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Test;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.api.serializers.GsonDateDeSerializer;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;
import pro.zensatro.zensatro.repository.interfaces.EventRepository;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;
import pro.zensatro.zensatro.support.filters.attendee.AttendeeFavoriteFilter;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.filters.speech.SpeechDateFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechFavoriteFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechHallFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechModeratorFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechNameFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechNowFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechParentFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechPlaceFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechSectionFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechSpeakerFilter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;

/** The data layer: the talk filters over the cached programme, local favourites, the date format. */
public class DataLayerTest extends AppTestBase {

    /**
     * Repository that cached() reads from; it stays null until the talk-filter test assigns it.
     */
    private SpeechRepository speeches;

    @Test
    public void eachTalkFilterKeepsTheTalksItsRuleNames() {
        signIn(ANNA, ANNA_PASS);
        // The event is made current and then its programme is loaded; toBlocking().first() waits
        // for the load, so every cached() call below reads a filled cache.
        enterEvent(278);
        speeches = RepositoryProvider.provideSpeechRepository();
        speeches.load(278).toBlocking().first();
        // A null filter gives the whole cached programme, the reference list every expected set is
        // built from.
        List<Speech> all = cached(null);
        // get() throws if no talk has a parent, so the programme must contain at least one
        // sub-talk for the parent filter check.
        Speech child = all.stream().filter(s -> s.getParentSpeechId() != 0).findFirst().get();
        // One talk with both a speaker and a moderator supplies the hall, place, section, speaker,
        // moderator and name that the filters below are keyed on.
        Speech talk = all.stream().filter(s -> !s.getSpeakers().isEmpty() && !s.getModerators().isEmpty())
                .findFirst().get();
        // With a single hall the hall filter would keep every talk and prove nothing, so the data
        // is required to have more than one.
        assertTrue("several talks in several halls", all.size() > 5
                && all.stream().map(Speech::getHallId).distinct().count() > 1);

        SpeechHallFilter hall = new SpeechHallFilter();
        hall.update(talk.getHallId());
        assertEquals(ids(all, s -> s.getHallId() == talk.getHallId()), ids(cached(hall)));
        // Updating the hall filter to 0 removes the restriction: the result must equal the full
        // list.
        hall.update(0);
        assertEquals("hall 0 is every hall", ids(all, s -> true), ids(cached(hall)));

        SpeechPlaceFilter place = new SpeechPlaceFilter();
        place.update(talk.getPlaceId());
        assertEquals(ids(all, s -> s.getPlaceId() == talk.getPlaceId()), ids(cached(place)));
        SpeechSectionFilter section = new SpeechSectionFilter();
        section.update(talk.getSectionId());
        assertEquals(ids(all, s -> s.getSectionId() == talk.getSectionId()), ids(cached(section)));
        // Filters combine: the place and the section together
        assertEquals(ids(all, s -> s.getPlaceId() == talk.getPlaceId() && s.getSectionId() == talk.getSectionId()),
                ids(cached(new CompositeFilter<>(place, section))));

        // Without an argument the parent filter keeps only top-level talks, those whose parent id
        // is 0.
        assertEquals("top level", ids(all, s -> s.getParentSpeechId() == 0), ids(cached(new SpeechParentFilter())));
        // With an id it keeps the siblings that share the sub-talk's parent.
        assertEquals(ids(all, s -> s.getParentSpeechId() == child.getParentSpeechId()),
                ids(cached(new SpeechParentFilter(child.getParentSpeechId()))));

        int speakerId = talk.getSpeakers().get(0).getId();
        assertEquals(ids(all, s -> s.getSpeakers().stream().anyMatch(p -> p.getId() == speakerId)),
                ids(cached(new SpeechSpeakerFilter(speakerId))));
        int moderatorId = talk.getModerators().get(0).getId();
        assertEquals(ids(all, s -> s.getModerators().stream().anyMatch(p -> p.getId() == moderatorId)),
                ids(cached(new SpeechModeratorFilter(moderatorId))));

        // The first word of the name is upper-cased while the expected set compares in lower case,
        // so equal sets show the filter ignores case.
        String word = talk.getName().split(" ")[0].toUpperCase();
        SpeechNameFilter name = new SpeechNameFilter();
        name.update(word);
        assertEquals("search ignores case", ids(all, s -> s.getName().toLowerCase().contains(word.toLowerCase())),
                ids(cached(name)));

        // Now plus 24 hours; sameDay compares year and day-of-year in the default time zone, so
        // the expected set is every talk starting on tomorrow's calendar date.
        Date tomorrow = new Date(System.currentTimeMillis() + 24L * 3600 * 1000);
        SpeechDateFilter day = new SpeechDateFilter();
        day.update(tomorrow);
        Set<Integer> secondDay = ids(all, s -> sameDay(s.getStartDate(), tomorrow));
        // Without talks tomorrow, two empty sets would match and the date filter would go
        // untested.
        assertTrue("the second day has talks", !secondDay.isEmpty());
        assertEquals(secondDay, ids(cached(day)));

        SpeechNowFilter now = new SpeechNowFilter();
        now.update(true);
        // The filtered list is read before `after` is taken, and the expected rule counts a talk
        // as running when start <= after <= end, both ends inclusive.
        Set<Integer> running = ids(cached(now));
        Date after = new Date();
        assertEquals(ids(all, s -> !s.getStartDate().after(after) && !s.getEndDate().before(after)), running);

        SpeechFavoriteFilter favorite = new SpeechFavoriteFilter();
        favorite.update(true);
        speeches.addToFavorites(talk.getId(), 278).toBlocking().first();
        // The expected set is every stored favourite id, not just the one just added, because
        // favourites from earlier steps may already be stored.
        Set<Integer> stored = new TreeSet<>(List.of(speeches.getFavoriteIds()));
        assertTrue(stored.contains(talk.getId()));
        assertEquals(stored, ids(cached(favorite)));
        // Every stored favourite is removed, so the favourite filter must then return an empty
        // list.
        for (Integer id : stored) {
            speeches.removeFromFavourites(id, 278).toBlocking().first();
        }
        assertTrue("no favourites, no talks", cached(favorite).isEmpty());
    }

    @Test
    public void attendeeFavouritesAreKeptPerUserInTheCache() {
        AttendeeRepository attendees = RepositoryProvider.provideAttendeeRepository();
        signIn(ANNA, ANNA_PASS);
        attendees.load(278).toBlocking().first();
        // Both filter arguments null gives every cached attendee of event 278.
        List<Attendee> all = attendees.getCachedList(278, null, null).toBlocking().first();
        AttendeeFavoriteFilter favorite = new AttendeeFavoriteFilter();
        favorite.update(true);

        // Attendee favourites are added synchronously and return true on success, unlike the talk
        // favourites above.
        assertTrue(attendees.addToFavorites(all.get(0).getId()));
        assertTrue(attendees.addToFavorites(all.get(1).getId()));
        assertEquals(2, attendees.getCachedList(278, favorite, null).toBlocking().first().size());
        assertTrue(attendees.removeFromFavorites(all.get(0).getId()));
        List<Attendee> left = attendees.getCachedList(278, favorite, null).toBlocking().first();
        assertEquals(1, left.size());
        assertEquals(all.get(1).getId(), left.get(0).getId());

        // Under another user the same filter finds nothing, so the favourites are kept per user
        // rather than per device.
        signIn(IGOR, IGOR_PASS);
        assertTrue("another user has his own", attendees.getCachedList(278, favorite, null).toBlocking().first().isEmpty());
    }

    @Test
    public void datesReadAsWallTimeAndOnlyInTheWireFormat() {
        // Only the date adapter is registered, so exactly its parsing is under test.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateDeSerializer()).create();
        Calendar read = Calendar.getInstance();
        // Read back through a Calendar in the default zone, the fields equal the string's, so the
        // value is taken as local wall time without a zone shift.
        read.setTime(gson.fromJson("\"2027-04-15 09:30:05\"", Date.class));
        assertEquals(2027, read.get(Calendar.YEAR));
        assertEquals(Calendar.APRIL, read.get(Calendar.MONTH));
        assertEquals(15, read.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, read.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, read.get(Calendar.MINUTE));
        // An empty string yields null rather than an error.
        assertNull("an empty date is none", gson.fromJson("\"\"", Date.class));
        try {
            // A day-first dotted form must throw JsonParseException; the empty catch is the
            // expected outcome.
            gson.fromJson("\"15.04.2027\"", Date.class);
            fail("another format must not read as a date");
        } catch (JsonParseException expected) {
        }
    }

    /** The event made current as its page's Visit does, after its info is loaded. */
    static void enterEvent(int eventId) {
        EventRepository events = RepositoryProvider.provideEventRepository();
        // The event info must be loaded first so that getEvent returns the event handed to
        // setCurrentEvent.
        events.loadEventInfo(eventId).toBlocking().first();
        AccessManager.getInstance().setCurrentEvent(events.getEvent(eventId));
    }

    private List<Speech> cached(Filter<Speech> filter) {
        // Blocks for the first emission of the cached list; a null filter returns the whole
        // programme.
        return speeches.getCachedList(filter).toBlocking().first();
    }

    private static Set<Integer> ids(List<Speech> list) {
        return ids(list, s -> true);
    }

    private static Set<Integer> ids(List<Speech> list, Predicate<Speech> rule) {
        // Collecting into a TreeSet makes the comparisons ignore order and duplicates.
        return list.stream().filter(rule).map(Speech::getId).collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * Two instants are the same day when year and day-of-year match in the default time zone, e.g.
     * 23:59 and 00:01 the next morning are different days.
     */
    private static boolean sameDay(Date a, Date b) {
        Calendar x = Calendar.getInstance();
        Calendar y = Calendar.getInstance();
        x.setTime(a);
        y.setTime(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
