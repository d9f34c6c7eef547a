/*
 * Opens the reference from the main screen's drawer, checks the directory list and one directory's
 * records, calls a record's phone after a confirmation dialog, and closes a directory that the
 * server no longer has. The h1000dp qualifier gives a tall screen, so that every row the tests
 * reach by child index is laid out.
 */
package pro.zensatro.zensatro.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.reference.ReferenceActivity;

import standin.server.StandInServer;

/** The reference: the event's directories and a directory's records. */
@Config(qualifiers = "h1000dp")
public class ReferenceTest extends AppTestBase {

    @Test
    public void aDirectoryListsItsRecordsAndARecordsPhoneCanBeCalled() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_reference);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The three directories of event 278, one line per title.
        assertEquals("Транспорт\nГде поесть\nЭкстренные службы\n", texts(list));

        list.getChildAt(0).performClick();
        // The row click starts ReferenceActivity for the first directory, which openNext brings up
        // as the next activity.
        Activity directory = openNext(main);
        assertEquals(ReferenceActivity.class, directory.getClass());
        assertEquals("Транспорт", directory.getTitle().toString());
        RecyclerView records = directory.findViewById(R.id.recycler_view);
        // Each record shows its name, text, place and phone. Метро has no phone, so its text ends
        // after the place.
        assertEquals("Такси\nСтоянка такси у главного входа.\nГлавный вход\n+7 495 000-00-01\n"
                + "Трансфер\nАвтобус от гостиницы каждые 30 минут с 8:00.\nГостиница «Волга»\n+7 495 000-00-02\n"
                + "Метро\n10 минут пешком от конгресс-центра.\nСтанция «Приозёрная»\n", texts(records));
        // Метро has no phone: its row shows none
        assertEquals(View.GONE, records.getChildAt(2).findViewById(R.id.record_phone).getVisibility());

        // The phone of the second record asks for confirmation; the positive button then starts a
        // dial intent with a tel: URI built from that phone.
        records.getChildAt(1).findViewById(R.id.record_phone).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("tel:+7 495 000-00-02", shadowOf(directory).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aDirectoryGoneFromTheServerClosesOnRefresh() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_reference);
        settle();
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        // Child 2 is the directory whose records include 112; the server lambda below removes
        // reference 1103, which this test relies on being that directory.
        ReferenceActivity directory = (ReferenceActivity) openNext(main);
        assertTrue(texts(directory.findViewById(R.id.recycler_view)).contains("112\n"));

        StandInServer.data(db -> {
            for (JsonElement reference : db.getAsJsonArray("references")) {
                if (reference.getAsJsonObject().get("id").getAsInt() == 1103) {
                    // The lambda returns whether the reference was found and removed; false means
                    // it was not there.
                    return db.getAsJsonArray("references").remove(reference);
                }
            }
            return false;
        });
        // onRefresh reloads the directory, and not finding it on the server makes the activity
        // finish.
        directory.onRefresh();
        settle();
        assertTrue(directory.isFinishing());
    }
}
