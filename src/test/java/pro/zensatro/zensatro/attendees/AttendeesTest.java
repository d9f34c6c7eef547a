/*
 * Exercises the attendees section of event 278 as the signed-in user. It covers the all and
 * favourites tabs with search, sort, pull to refresh and stars, then an attendee's page with
 * contacts, team points, avatar zoom, the contacts permission and the chat button, and finally the
 * picker that starts a new chat. Server data is edited through StandInServer.data before the
 * screens load. comeOnlineElsewhere calls the HTTP API directly to act as a second device. Helpers
 * find the tab pages under the main container, read names from the visible rows and take the next
 * activity that was started for result.
 */
package pro.zensatro.zensatro.attendees;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.attendees.AttendeeActivity;
import pro.zensatro.zensatro.screens.attendees.list.AttendeesFragment;
import pro.zensatro.zensatro.screens.attendees.selection.SelectAttendeeActivity;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.screens.common.PhotoViewActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;
import standin.server.StandInServer;

/** The attendees section, an attendee's page and the choice of an attendee to chat with, in event 278. */
@Config(qualifiers = "h2000dp")
public class AttendeesTest extends AppTestBase {
    /**
     * Both contact permissions, in the order the request is expected to list them and in which the
     * test grants them.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    @Test
    public void theTabsSearchSortRefreshAndStar() throws Exception {
        // Игорь's reply holds no company at all
        StandInServer.data(db -> serverItem(db, "users", 2).remove("company"));
        // The company was removed before the app loads the list, so the company sort below meets
        // an attendee who has none.
        MainActivity main = enter();
        main.showFragment(R.id.id_drawer_item_attendees);
        settle();
        // Both tabs are AttendeesFragment pages, told apart only by their EXTRA_ONLY_FAVORITE
        // argument.
        AttendeesFragment all = page(main, false);
        AttendeesFragment favourites = page(main, true);
        // Everyone registered for the event but the user herself, by name
        assertEquals(asList("Дмитрий Соколов", "Елена Кузнецова", "Игорь Петров", "Ксения Лебедева", "Максим Волков",
                "Наталья Орлова", "Ольга Федорова", "Роман Зайцев", "Тимур Гареев"), names(all));
        assertEquals(emptyList(), names(favourites));

        // An upper-case query is used, and the filter still finds the two matching attendees.
        search(main, "КАРДИО");
        assertEquals(asList("Елена Кузнецова", "Тимур Гареев"), names(all));
        search(main, "стоматолог");
        // Time is advanced by 300 before the empty result and its empty-filter message are read.
        idleFor(300);
        assertEquals(emptyList(), names(all));
        assertEquals(main.getString(R.string.attendee_empty_filters), all.emptyText.getText().toString());
        // An empty query brings back the full list for the sort checks that follow.
        search(main, "");

        // By company (Игорь has none: last), then by job title
        chooseFromMenu(main, R.id.action_sort, 1);
        assertEquals(asList("Ксения Лебедева", "Максим Волков", "Роман Зайцев", "Дмитрий Соколов", "Елена Кузнецова",
                "Ольга Федорова", "Тимур Гареев", "Наталья Орлова", "Игорь Петров"), names(all));
        chooseFromMenu(main, R.id.action_sort, 2);
        assertEquals(asList("Максим Волков", "Дмитрий Соколов", "Наталья Орлова", "Елена Кузнецова", "Тимур Гареев",
                "Ксения Лебедева", "Роман Зайцев", "Игорь Петров", "Ольга Федорова"), names(all));

        // Игорь opens the app on his phone; a pull to refresh shows him online, first by online state
        comeOnlineElsewhere(IGOR, IGOR_PASS);
        ((SwipeRefreshLayout.OnRefreshListener) tabs(main)).onRefresh();
        // The refresh was started by calling the container fragment's listener directly; settle
        // lets the reload finish.
        settle();
        // Menu position 3 sorts by online state, so the one attendee online comes first and the
        // next row shows offline.
        chooseFromMenu(main, R.id.action_sort, 3);
        assertEquals("Игорь Петров\nОрдинатор\n" + main.getString(R.string.user_indicator_online) + "\n",
                texts(all.recyclerView.getChildAt(0)));
        assertEquals(main.getString(R.string.user_indicator_offline),
                ((TextView) all.recyclerView.getChildAt(1).findViewById(R.id.attendee_online_indicator)).getText());

        // Stars show in the favourites tab; a second tap takes one back
        star(all, "Игорь Петров");
        star(all, "Тимур Гареев");
        assertEquals(asList("Игорь Петров", "Тимур Гареев"), names(favourites));
        star(all, "Игорь Петров");
        assertEquals(asList("Тимур Гареев"), names(favourites));
    }

    @Test
    public void anAttendeesPageShowsContactsTeamAndPointsZoomsAddsToContactsAndStartsAChat() throws Exception {
        MainActivity main = enter();
        main.showFragment(R.id.id_drawer_item_attendees);
        settle();
        // Rows are found by their displayed name rather than their position, so the order the list
        // is in does not matter.
        rowOf(page(main, false).recyclerView, "Максим Волков").performClick();
        Activity attendee = openNext(main);
        assertEquals(AttendeeActivity.class, attendee.getClass());
        String shown = texts(attendee.getWindow().getDecorView());
        for (String text : new String[]{"Максим Волков", "Аритмолог", "Клиника «Доктор Плюс»",
                attendee.getString(R.string.user_indicator_offline), "maksim.volkov@example.ru"}) {
            assertTrue(shown, shown.contains(text));
        }
        // He hides his phone and Skype; his Facebook page opens in the browser
        assertEquals(View.GONE, attendee.findViewById(R.id.contact_phone_layout).getVisibility());
        assertEquals(View.GONE, attendee.findViewById(R.id.contact_skype_layout).getVisibility());
        attendee.findViewById(R.id.user_soc_facebook).performClick();
        // The Facebook tap is confirmed before the browser intent appears among the started
        // activities.
        confirm();
        Intent page = nextStarted(attendee);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/maksim.volkov.arrhythmia", page.getDataString());
        // His team «Синие» (25 + 35 + 45 points) is second after «Красные» (125): the bar's scale is the leader's
        assertEquals("Синие\n2\n105\n", texts(attendee.findViewById(R.id.user_team_layout)));
        RoundCornerProgressBar bar = attendee.findViewById(R.id.points_bar);
        assertEquals(125f, bar.getMax(), 0f);
        assertEquals(105f, bar.getProgress(), 0f);

        // The avatar tap starts the photo viewer with a URL built from the zensatro.host property
        // and the attendee id 4.
        attendee.findViewById(R.id.attendee_header_avatar).performClick();
        settle();
        Intent zoom = nextStarted(attendee);
        assertEquals(PhotoViewActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(System.getProperty("zensatro.host") + "avatars/4.jpg", zoom.getStringExtra(Extras.EXTRA_URL));

        // The app asks for the contacts permission; once granted the contact is written
        attendee.findViewById(R.id.attendee_add_contact).performClick();
        confirm();
        // Robolectric records the permission request instead of prompting. The test grants both
        // permissions and passes the result back by hand with the recorded request code.
        PermissionsRequest request = shadowOf(attendee).getLastRequestedPermission();
        assertEquals(asList(CONTACTS), asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(CONTACTS);
        attendee.onRequestPermissionsResult(request.requestCode, CONTACTS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        // The batch of operations sent to the contacts provider is turned into text and must hold
        // the name, email, company and job title.
        String written = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).toString();
        for (String text : new String[]{"Максим Волков", "maksim.volkov@example.ru", "Клиника «Доктор Плюс»", "Аритмолог"}) {
            assertTrue(written, written.contains(text));
        }
        assertEquals(attendee.getString(R.string.common_contact_success_added), ShadowToast.getTextOfLatestToast());

        // The message button opens the chat room with this attendee's id 4 as the chatmate and his
        // name as the chat title.
        attendee.findViewById(R.id.attendee_send_message).performClick();
        Activity chat = openNext(attendee);
        assertEquals(ChatRoomActivity.class, chat.getClass());
        assertEquals(4, chat.getIntent().getIntExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, 0));
        assertEquals("Максим Волков", chat.getIntent().getStringExtra(Extras.ExtrasChat.EXTRA_CHAT_TITLE));
    }

    @Test
    public void aSkypeNameOpensSkypeOnlyWhereItIsInstalled() throws Exception {
        MainActivity main = enter();
        main.showFragment(R.id.id_drawer_item_attendees);
        settle();
        rowOf(page(main, false).recyclerView, "Дмитрий Соколов").performClick();
        Activity attendee = openNext(main);
        // Earlier starts are cleared, so nextStarted can see only what the Skype tap opens.
        shadowOf(attendee).clearNextStartedActivities();
        attendee.findViewById(R.id.contact_skype).performClick();
        settle();
        // With no Skype app installed, the tap shows a dialog with the no-app text and starts
        // nothing.
        assertEquals(attendee.getString(R.string.user_skype_no_app),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(nextStarted(attendee));

        // Registering a package under this name with the shadow package manager makes Skype look
        // installed. The same tap, once confirmed, then starts a skype: URI with the attendee's
        // Skype name.
        PackageInfo skype = new PackageInfo();
        skype.packageName = "com.skype.raider";
        skype.applicationInfo = new ApplicationInfo();
        skype.applicationInfo.packageName = skype.packageName;
        shadowOf(app.getPackageManager()).installPackage(skype);
        attendee.findViewById(R.id.contact_skype).performClick();
        confirm();
        assertEquals("skype:d.sokolov.edu", nextStarted(attendee).getDataString());
    }

    @Test
    public void anAttendeeChosenBySearchForANewChatOpensTheChatRoom() throws Exception {
        MainActivity main = enter();
        tapDrawerItem(main, R.id.id_drawer_item_chat);
        // The new-chat action is run through the toolbar menu by its id instead of by a click.
        main.getToolbar().getMenu().performIdentifierAction(R.id.action_new_chat, 0);
        Activity select = openNext(main);
        assertEquals(SelectAttendeeActivity.class, select.getClass());
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Nine rows: the same nine attendees as the attendees tab, where the user herself is left
        // out.
        assertEquals(9, list.getChildCount());
        assertTrue(texts(list), texts(list).startsWith("Дмитрий Соколов\n"));

        search(select, "zzz");
        assertEquals(0, list.getChildCount());
        assertEquals(select.getString(R.string.attendee_empty_filters), texts(select.findViewById(R.id.empty_layout)).trim());
        // A lower-case query still finds the one matching attendee, whose row shows name, job,
        // company and online state.
        search(select, "ольга");
        assertEquals("Ольга Федорова\nТерапевт\nПоликлиника №3\n" + select.getString(R.string.user_indicator_offline) + "\n",
                texts(list));
        // Choosing a row finishes the picker and opens the chat room for attendee id 5.
        list.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        Activity chat = openNext(select);
        assertEquals(ChatRoomActivity.class, chat.getClass());
        assertEquals(5, chat.getIntent().getIntExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, 0));
    }

    /** Signs in on another device and reports being in the app, as that device's app does. */
    private static void comeOnlineElsewhere(String email, String password) throws Exception {
        // Pulls sessionId out of the getAuthentication JSON reply with a regex rather than a
        // parser and then calls keepOnline with it; a reply without a session id fails the
        // assertion.
        String api = System.getProperty("zensatro.host") + "api2/";
        Matcher session = Pattern.compile("\"sessionId\":\"(\\w+)\"")
                .matcher(get(api + "getAuthentication?login=" + email + "&pass=" + password));
        assertTrue(session.find());
        get(api + "keepOnline?sessionId=" + session.group(1));
    }

    /**
     * Reads the whole body as UTF-8. The \A delimiter matches only at the start of the input, so
     * next() returns everything, and an empty body makes it throw NoSuchElementException. Both the
     * stream and the Scanner are closed by the try block.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }

    /**
     * The fragment in the main container holds the tab pages as child fragments and also serves as
     * the pull-to-refresh listener.
     */
    private static Fragment tabs(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Returns the child page whose EXTRA_ONLY_FAVORITE argument equals the flag; a page without
     * arguments throws here, and no match fails the test.
     */
    private static AttendeesFragment page(MainActivity main, boolean favourites) {
        for (Fragment page : tabs(main).getChildFragmentManager().getFragments()) {
            if (page.getArguments().getBoolean(Extras.EXTRA_ONLY_FAVORITE) == favourites) {
                return (AttendeesFragment) page;
            }
        }
        throw new AssertionError("no page");
    }

    /**
     * Taps the star icon in the row showing the name, then settles so both tabs reflect the
     * change.
     */
    private void star(AttendeesFragment page, String name) {
        rowOf(page.recyclerView, name).findViewById(R.id.attendee_favorite_icon).performClick();
        settle();
    }

    /**
     * Reads names only from the rows the RecyclerView currently has as children, in on-screen
     * order. The h2000dp height set on the class gives the list room to show all attendees.
     */
    private static List<String> names(AttendeesFragment page) {
        RecyclerView list = page.recyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText().toString());
        }
        return names;
    }

    /**
     * Takes the next intent the activity started from Robolectric's queue, or returns null when
     * the queue is empty.
     */
    private static Intent nextStarted(Activity from) {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /** Anna signs in and visits the branded event from the app's start: the main screen and its drawer. */
    private MainActivity enter() throws Exception {
        signIn(ANNA, ANNA_PASS);
        return (MainActivity) visitEvent();
    }
}
