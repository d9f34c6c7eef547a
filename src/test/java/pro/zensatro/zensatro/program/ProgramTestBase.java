package pro.zensatro.zensatro.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.screens.program.list.ProgramFragment;

import standin.server.StandInServer;

/** The programme as the app reaches it (Anna in the branded event), and its lists and dialogs. */
abstract class ProgramTestBase extends AppTestBase {

    /** Anna signs in, visits the branded event and taps a section's row in its drawer. */
    protected MainActivity section(int drawerItem) throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, drawerItem);
        return main;
    }

    /** The list of the programme's day (0: the event's first), that day's tab shown. */
    protected RecyclerView day(Activity main, int day) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(day);
        settle();
        return ((ProgramFragment) pager.getAdapter().instantiateItem(pager, day)).recyclerView;
    }

    /** The rows, each made and bound by the list's own adapter (their taps act on their item). */
    protected static List<View> rowViews(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(bound(list, i));
        }
        return rows;
    }

    /** The rows' texts. */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(list)) {
            rows.add(texts(row));
        }
        return rows;
    }

    /** The first row that shows the text, bound as the list shows it (its taps act on that item). */
    protected static View row(RecyclerView list, String text) {
        for (View row : rowViews(list)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts, one each, start as given, in that order. */
    protected static void assertStarts(List<String> texts, String... starts) {
        assertEquals(texts.toString(), starts.length, texts.size());
        for (int i = 0; i < starts.length; i++) {
            assertTrue(texts.toString(), texts.get(i).startsWith(starts[i]));
        }
    }

    /** The text each row shows in its view of the given id. */
    protected static List<String> column(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (View row : rowViews(list)) {
            texts.add(((TextView) row.findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /** Taps a talk's row in the day's list and opens its page. */
    protected Activity openTalk(Activity main, int day, String name) throws Exception {
        row(day(main, day), name).performClick();
        return openStarted(main, SpeechActivity.class);
    }

    /**
     * Opens the last started screen of that class; screens started after it (a sponsor's banner
     * that the main screen shows on its own) are passed over.
     */
    protected Activity openStarted(Activity from, Class<? extends Activity> screen) throws Exception {
        for (ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
             next.intent.getComponent() == null || !next.intent.getComponent().getClassName().equals(screen.getName());
             next = shadowOf(from).peekNextStartedActivityForResult()) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        return openNext(from);
    }

    /** The dialog shown last, with its texts. */
    protected static MaterialDialog dialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Taps the item that shows the text in the list of the dialog shown last. */
    protected void pick(String item) {
        RecyclerView list = dialog().getRecyclerView();
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).equals(item + "\n")) {
                list.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        fail(item + " is not offered: " + texts(list));
    }

    /** Adds a row, given as JSON, to the stand-in server's collection. */
    protected static void serverAdd(String collection, String json) {
        StandInServer.data(db -> {
            db.getAsJsonArray(collection).add(new JsonParser().parse(json));
            return null;
        });
    }

    /** How many rows of the server's collection have the given user and record. */
    protected static int serverCount(String collection, String idKey, int userId, int id) {
        return StandInServer.data(db -> {
            int count = 0;
            for (int i = 0; i < db.getAsJsonArray(collection).size(); i++) {
                JsonObject item = db.getAsJsonArray(collection).get(i).getAsJsonObject();
                if (item.get("userId").getAsInt() == userId && item.get(idKey).getAsInt() == id) {
                    count++;
                }
            }
            return count;
        });
    }
}
