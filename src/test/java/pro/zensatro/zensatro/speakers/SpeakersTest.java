/*
 * Drives the speakers section of the branded event through the real main screen under Robolectric,
 * against the test server's data. Each test signs in through enter, switches the main container to
 * the speakers fragment, then reads the rendered rows of the RecyclerViews rather than any
 * adapter, so only rows that are laid out count; the h2000dp qualifier makes the screen 2000dp
 * tall so more rows fit. The page helper finds the all or favourites tab by its arguments, and
 * star, names and titles tap or read rows by position. Contact writes are checked through the
 * shadow content resolver's recorded operations, and started screens through the shadow activity's
 * queue.
 */
package pro.zensatro.zensatro.speakers;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.screens.speakers.list.SpeakersFragment;
import pro.zensatro.zensatro.support.widgets.TextDrawable;
import standin.server.StandInServer;

/** The speakers section and a speaker's page, from the drawer of the branded event 278. */
@Config(qualifiers = "h2000dp")
public class SpeakersTest extends AppTestBase {

    @Test
    public void theTabsSearchSortAndFollowAStar() throws Exception {
        // Вера's reply holds no company and no title: the speakers still load, she last by company
        StandInServer.data(db -> {
            // The record of speaker 108 is changed before the app loads anything, so the very
            // first list the app gets already lacks both fields; the lambda's value is just the
            // result of the second removal.
            serverItem(db, "speakers", 108).remove("company");
            return serverItem(db, "speakers", 108).remove("title");
        });
        MainActivity main = enter();
        main.showFragment(R.id.id_drawer_item_speakers);
        settle();
        // Position 1 gives the favourites tab and any other position the all tab, as page matches
        // on the favourites argument.
        SpeakersFragment all = page(main, 0);
        SpeakersFragment favourites = page(main, 1);
        // With the default sort the eight rows come in name order.
        assertEquals(asList("Андрей Ковалёв", "Вера Тихонова", "Денис Орлов", "Марина Белова",
                "Ольга Захарова", "Павел Громов", "Сергей Мельников", "Эльвира Латыпова"), names(all));
        assertEquals(emptyList(), names(favourites));
        // An empty favourites tab shows the plain empty text, not the one used when a search
        // filters everything out.
        assertEquals(main.getString(R.string.speaker_empty), favourites.emptyText.getText().toString());

        // The query is in capitals yet matches titles such as the first speaker's, which starts
        // with a capital and then lower case, so the search ignores case.
        search(main, "ПРОФЕССОР");
        assertEquals(asList("Андрей Ковалёв", "Ольга Захарова"), names(all));
        // Nothing matches: the page says that the search is why it is empty
        search(main, "кардиохирург");
        // The clock is moved on 300 ms before the list is read, so work the search posts with a
        // delay has run.
        idleFor(300);
        assertEquals(emptyList(), names(all));
        assertEquals(main.getString(R.string.speaker_empty_filters), all.emptyText.getText().toString());
        // Clearing the query brings all eight rows back before the sort check.
        search(main, "");

        // Index 1 picks the second entry of the sort menu.
        chooseFromMenu(main, R.id.action_sort, 1);
        assertEquals(asList("Марина Белова", "Павел Громов", "Денис Орлов", "Ольга Захарова",
                "Сергей Мельников", "Андрей Ковалёв", "Эльвира Латыпова", "Вера Тихонова"), names(all));

        // A star in the all tab shows in the favourites tab, which keeps the chosen sort; a second
        // tap takes it back
        star(all, 3);
        // Rows are counted in the sort just chosen: row 3 and then row 1 are starred, and the
        // favourites tab lists row 1's speaker first, the same order as in the all tab.
        star(all, 1);
        assertEquals(asList("Павел Громов", "Ольга Захарова"), names(favourites));
        // A second tap on row 1's star unstars it, leaving only row 3's speaker.
        star(all, 1);
        assertEquals(asList("Ольга Захарова"), names(favourites));
    }

    @Test
    public void aSpeakersPageShowsContactsAndTalksOpensATalkAndAddsToTheContacts() throws Exception {
        MainActivity main = enter();
        main.showFragment(R.id.id_drawer_item_speakers);
        settle();
        // Child 0 is the first speaker in the default name order.
        page(main, 0).recyclerView.getChildAt(0).performClick();
        Activity speaker = openNext(main);
        // All text under the page's window in one string, so each value only has to appear
        // somewhere in it.
        String shown = texts(speaker.getWindow().getDecorView());
        for (String text : new String[]{"Андрей Ковалёв", "Профессор, д.м.н.", "Научный центр сердечно-сосудистой медицины",
                "Автор более 200 научных работ по профилактической кардиологии.", "a.kovalev@example.ru"}) {
            assertTrue(text, shown.contains(text));
        }
        // Both blocks must be GONE, not merely blank.
        assertEquals(View.GONE, speaker.findViewById(R.id.contact_phone_layout).getVisibility());
        assertEquals(View.GONE, speaker.findViewById(R.id.user_soc_layout).getVisibility());
        // Talks 1001, 1003, 1012 and 1014 by date, and the one he moderates, 1007
        assertEquals(asList("Открытие форума. Кардиология 2027: что изменилось за год",
                "Новые клинические рекомендации", "Искусственный интеллект в анализе ЭхоКГ",
                "Закрытие форума. Дискуссия «Кардиология через 10 лет»"),
                titles(speaker, R.id.recycler_view_speeches));
        // Moderated talks come in their own list, apart from the talks he gives.
        assertEquals(asList("Сердечная недостаточность с сохранённой фракцией выброса"), titles(speaker, R.id.recycler_view_moderates_speeches));

        // Without the contacts permission the app asks for it; a refusal writes nothing
        speaker.findViewById(R.id.attendee_add_contact).performClick();
        // The permission request is only looked for after confirm, so it follows that
        // confirmation.
        confirm();
        PermissionsRequest request = shadowOf(speaker).getLastRequestedPermission();
        // Both contacts permissions are asked for together, read first, which is why the results
        // below hold two entries.
        assertEquals(asList(CONTACTS), asList(request.requestedPermissions));
        // Robolectric answers no permission request by itself, so the test calls the activity's
        // callback with the recorded request code and a denial for each permission.
        speaker.onRequestPermissionsResult(request.requestCode, CONTACTS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        // No operation was recorded for the contacts authority.
        assertTrue(contactsWritten().isEmpty());
        // Granted: one raw contact with his name, e-mail, company and title
        shadowOf(app).grantPermissions(CONTACTS);
        speaker.onRequestPermissionsResult(request.requestCode, CONTACTS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        // The recorded operations are compared through their string form, which must hold each
        // value.
        String written = contactsWritten().toString();
        for (String text : new String[]{"Андрей Ковалёв", "a.kovalev@example.ru", "Научный центр", "Профессор"}) {
            assertTrue(written, written.contains(text));
        }
        // Success is also reported by a toast.
        assertEquals(speaker.getString(R.string.common_contact_success_added), ShadowToast.getTextOfLatestToast());

        speaker.findViewById(R.id.speaker_header_avatar).performClick();
        // The avatar tap starts a screen whose EXTRA_URL is the photo of speaker 101 on the test
        // server's host.
        assertEquals(System.getProperty("zensatro.host") + "speakers/101.jpg",
                nextStarted(speaker).getStringExtra(Extras.EXTRA_URL));
        ((RecyclerView) speaker.findViewById(R.id.recycler_view_speeches)).getChildAt(1).performClick();
        // Child 1 of the talks list is the second talk by date, so its page must be a
        // SpeechActivity showing that title.
        Activity talk = openNext(speaker);
        assertEquals(SpeechActivity.class, talk.getClass());
        assertTrue(texts(talk.getWindow().getDecorView()).contains("Новые клинические рекомендации"));
    }

    @Test
    public void aSpeakerWithoutAPhotoShowsLettersAndOneWithAnEnabledNetworkItsLink() throws Exception {
        MainActivity main = enter();
        main.showFragment(R.id.id_drawer_item_speakers);
        settle();
        // Эльвира Латыпова has no photo: her letters show and a tap on them opens nothing
        page(main, 0).recyclerView.getChildAt(7).performClick();
        // Child 7 is the last speaker in name order.
        Activity speaker = openNext(main);
        ImageView avatar = speaker.findViewById(R.id.speaker_header_avatar);
        // Earlier starts are cleared so that a null below proves the avatar tap started nothing.
        shadowOf(speaker).clearNextStartedActivities();
        // A TextDrawable in place of a photo shows the letters.
        assertTrue(avatar.getDrawable() instanceof TextDrawable);
        avatar.performClick();
        assertNull(nextStarted(speaker));
        // Марина Белова has a VK page (shown) and a Twitter one (this build hides Twitter)
        page(main, 0).recyclerView.getChildAt(3).performClick();
        // The main list is tapped again while the first speaker page is still open; openNext takes
        // the newly started page from the main screen.
        speaker = openNext(main);
        assertEquals(View.VISIBLE, speaker.findViewById(R.id.user_soc_layout).getVisibility());
        // The social block is visible while its Twitter entry alone is hidden.
        assertEquals(View.GONE, speaker.findViewById(R.id.user_soc_twitter).getVisibility());
        speaker.findViewById(R.id.user_soc_vk).performClick();
        // The link opens only after confirm.
        confirm();
        // The started intent carries the network page as its data.
        assertEquals("https://vk.com/dr_belova", nextStarted(speaker).getDataString());
    }

    /**
     * Finds a speakers tab among the child fragments of the fragment in main_container by
     * comparing its EXTRA_ONLY_FAVORITE argument with (position == 1); no match fails the test
     * with an AssertionError.
     */
    private SpeakersFragment page(MainActivity main, int position) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getBoolean(Extras.EXTRA_ONLY_FAVORITE) == (position == 1)) {
                return (SpeakersFragment) page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Taps the favourite icon of one laid-out row, then settles so both tabs show the change.
     */
    private void star(SpeakersFragment page, int row) {
        page.recyclerView.getChildAt(row).findViewById(R.id.speaker_favorite_icon).performClick();
        settle();
    }

    /**
     * Names of the laid-out rows in screen order; rows off screen are not included.
     */
    private static List<String> names(SpeakersFragment page) {
        RecyclerView list = page.recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.speaker_name)).getText().toString());
        }
        return names;
    }

    /**
     * Order matters: the request is compared with this array, and the callbacks above pass one
     * result for each entry.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /**
     * Every operation sent to the contacts authority during the test, as the shadow content
     * resolver recorded them.
     */
    private static List<ContentProviderOperation> contactsWritten() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
    }

    /** The screen started last and not yet opened, as openNext sees it. */
    private static Intent nextStarted(Activity from) {
        // Reading the next started activity takes it off the shadow's record.
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // Null when no screen has been started.
        return next == null ? null : next.intent;
    }

    /** The talk titles in one of the page's lists. */
    private static List<String> titles(Activity speaker, int listId) {
        // Titles of the laid-out rows of the given list, read from each row's speech_title.
        RecyclerView list = speaker.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.speech_title)).getText().toString());
        }
        return titles;
    }

    /** Anna signs in and visits the branded event from the app's start: the main screen and its drawer. */
    private MainActivity enter() throws Exception {
        // Both tests start from the signed-in main screen of the event.
        signIn(ANNA, ANNA_PASS);
        return (MainActivity) visitEvent();
    }
}
