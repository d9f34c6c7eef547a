/*
 * Drives MainActivity's navigation drawer after ANNA enters the branded event. Rows are looked up
 * by id through drawerRows and tapped, and the fragment in main_container is compared before and
 * after each tap. One test covers the greeting, the unread photo count and its refresh after
 * another user uploads, each section row, and Back handling. Another signs out through a confirm
 * dialog and checks that the server push token is cleared and the guest drawer appears. The third
 * calls the hidden language switch directly. Server data is changed through StandInServer.data,
 * which applies a function to the JSON database.
 */
package pro.zensatro.zensatro.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.drawer.DrawerFragment;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerLangHolder;
import pro.zensatro.zensatro.screens.events.EventActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.tabs.ProgramTabsFragment;

import standin.server.StandInServer;

public class DrawerTest extends AppTestBase {

    /** Anna, signed in, visits the branded event from its page: the main screen in the event. */
    private MainActivity enterEvent() throws Exception {
        signIn(ANNA, ANNA_PASS);
        // visitEvent returns the activity shown after Visit, which for this account is
        // MainActivity.
        return (MainActivity) visitEvent();
    }

    @Test
    public void theDrawerGreetsTheUserCountsUnreadPhotosRefreshesAndOpensEachSection() throws Exception {
        MainActivity main = enterEvent();
        Map<Integer, View> rows = drawerRows(main);
        assertTrue(texts(rows.get(R.id.id_drawer_header)).contains("Анна Смирнова"));
        // The expected count is read from the repository rather than fixed, so the label check
        // holds for any seeded count above zero.
        int photos = RepositoryProvider.providePhotoRepository().getUnreadCount().toBlocking().first();
        assertTrue(photos > 0);
        assertEquals("Фотогалерея (" + photos + ")", texts(rows.get(R.id.id_drawer_item_gallery)).trim());

        // Another attendee posts a photo; pulling the drawer down brings it in
        File image = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8x8 PNG in a temporary file is enough to upload as a photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // IGOR uploads and ANNA signs back in, so the count shown is ANNA's unread photos.
        signIn(IGOR, IGOR_PASS);
        RepositoryProvider.provideEventRepository().addPhoto(image).toBlocking().first();
        signIn(ANNA, ANNA_PASS);
        // onRefresh is called directly in place of a pull gesture; settle() lets the reload finish
        // before the label is read.
        drawer(main).onRefresh();
        settle();
        assertEquals("Фотогалерея (" + (photos + 1) + ")", texts(drawerRows(main).get(R.id.id_drawer_item_gallery)).trim());

        // Granted before the section loop, so a section that asks for camera or storage already
        // has them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Integer> sections = new ArrayList<>();
        for (Map.Entry<Integer, View> row : drawerRows(main).entrySet()) {
            // Only section rows contain a simple title view; the header and other rows are
            // skipped.
            if (row.getValue().findViewById(R.id.drawer_item_simple_title) != null) {
                sections.add(row.getKey());
            }
        }
        for (int section : sections) {
            Fragment before = shown(main);
            // A trailing count is stripped, e.g. "Gallery (3)" becomes "Gallery"; the result is
            // the expected toolbar title and the assertion message.
            String title = texts(drawerRows(main).get(section)).trim().replaceAll(" \\(\\d+\\)$", "");
            tap(drawerRows(main).get(section));
            // Each tap must put a new fragment in main_container.
            assertNotSame(title, before, shown(main));
            assertEquals(title, View.VISIBLE, drawerRows(main).get(section)
                    .findViewById(R.id.drawer_item_simple_indicator).getVisibility());
            // The two programme sections show the toolbar spinner instead of a title.
            if (section == R.id.id_drawer_item_program || section == R.id.id_drawer_item_my_program) {
                assertEquals(View.VISIBLE, main.getToolbarSpinner().getVisibility());
            } else {
                assertEquals(title, main.getTitle().toString());
            }
        }

        // Back closes the open drawer first; with it closed, Back asks once and leaves the next time
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        String prompt = main.getString(R.string.common_confirm_app_exit);
        layout.openDrawer(Gravity.START, false);
        main.onBackPressed();
        settle();
        assertFalse(texts(main.getWindow().getDecorView()).contains(prompt));
        layout.closeDrawer(Gravity.START, false);
        main.onBackPressed();
        settle();
        assertTrue(texts(main.getWindow().getDecorView()).contains(prompt));
        // With the drawer closed, the first Back only shows the exit prompt and the activity keeps
        // running; the second Back finishes it.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signingOutFromTheDrawerForgetsTheUserAndTheEventAndAsksForTheEventAgain() throws Exception {
        MainActivity main = enterEvent();
        // A push token is set on ANNA's server record so its clearing on sign-out can be checked.
        StandInServer.data(db -> {
            anna(db).addProperty("android_push", "fcm-token-anna");
            return null;
        });
        // A tap on the header switches the drawer to the profile rows, which replace the event
        // sections.
        tap(drawerRows(main).get(R.id.id_drawer_header));
        Map<Integer, View> rows = drawerRows(main);
        assertTrue(rows.keySet().toString(), rows.containsKey(R.id.id_drawer_item_profile)
                && rows.containsKey(R.id.id_drawer_item_profile_exit) && !rows.containsKey(R.id.id_drawer_item_program));

        // Changing her mind keeps her signed in
        tap(rows.get(R.id.id_drawer_item_profile_exit));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.drawer_profile_exit_confirm), confirm.getContentView().getText().toString());
        // The negative button cancels the sign-out.
        tap(confirm.getActionButton(DialogAction.NEGATIVE));
        assertTrue(AccessManager.getInstance().isUserSignedIn());

        tap(drawerRows(main).get(R.id.id_drawer_item_profile_exit));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertFalse(AccessManager.getInstance().isUserSignedIn());
        // The server sends her pushes to this device no more
        assertEquals("", StandInServer.data(db -> anna(db).get("android_push").getAsString()));
        // An event id of 0 means no event is current.
        assertEquals(0, AccessManager.getInstance().getCurrentEventId());
        // A guest's drawer: the app's name, the events list and the sign-in button
        rows = drawerRows(main);
        assertEquals(main.getString(R.string.app_name), texts(rows.get(R.id.id_drawer_header)).trim());
        // The guest drawer has exactly these three rows, in this order.
        assertEquals("[" + R.id.id_drawer_header + ", " + R.id.id_drawer_space + ", " + R.id.id_drawer_item_events + "]",
                rows.keySet().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer_auth).getVisibility());
        // The next started activity is the event page, so the user is asked for an event again.
        assertEquals(EventActivity.class, openNext(main).getClass());
    }

    @Test
    public void theLanguageRowIsHiddenInThisBuildAndItsSwitchReloadsInRussian() throws Exception {
        MainActivity main = enterEvent();
        assertFalse(drawerRows(main).containsKey(R.id.id_drawer_lang_button));

        // What a tap on the row does: the data reloads, the language is confirmed, the screen is
        // made again; with English not supported the build stays in Russian
        Fragment before = shown(main);
        // The row is hidden in this build, so its click handler is called directly.
        drawer(main).onLanguageClick();
        settle();
        assertEquals(LanguageManager.LANG_CODE_RU, LanguageManager.getInstance().getLangCode());
        assertNotSame(before, shown(main));
        assertEquals(ProgramTabsFragment.class, shown(main).getClass());

        // Where the setting shows the row, it offers the other language
        DrawerLangHolder row = DrawerLangHolder.create(main.findViewById(R.id.drawer_recycler_view));
        // Binding the current language shows the name of the other one.
        row.bind(LanguageManager.LANG_CODE_RU);
        assertEquals("English", texts(row.itemView).trim());
        row.bind(LanguageManager.LANG_CODE_ENG);
        assertEquals("Русский", texts(row.itemView).trim());
    }

    private static JsonObject anna(JsonObject db) {
        // ANNA is expected to be the first entry of the users array.
        return db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static DrawerFragment drawer(Activity main) {
        // The drawer fragment lives in the navigation_drawer container.
        return (DrawerFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    }

    private static Fragment shown(Activity main) {
        // The fragment currently shown in main_container, compared before and after navigation.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
