/*
 * Drives the announcements screens against the server's data: the drawer's unread count, the list
 * order with its read and unread icons, opening one announcement, and whether that read is
 * reported to the server. The readBy helper reaches into the server's JSON store to check or
 * change an announcement's readBy array. The titles and icon helpers read the list's rows in their
 * on-screen order. Each test signs in and visits the event before it touches the drawer or the
 * list.
 */
package pro.zensatro.zensatro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.ads.AdvertActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;

import standin.server.StandInServer;

/** The announcements: the list with its unread marks and count, and reading one. */
@Config(qualifiers = "h2000dp")
public class AdvertsTest extends AppTestBase {

    @Test
    public void theListMarksUnreadOnesAndOpeningOneReadsItOnTheServer() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        View drawer = main.findViewById(R.id.drawer_recycler_view);
        // Four announcements of the event, one of them read by Anna before
        assertTrue(texts(drawer), texts(drawer).contains("Объявления (3)\n"));

        // The fragment is swapped in and settle runs before the rows are read, so the list has
        // been filled.
        main.showFragment(R.id.id_drawer_item_adverts);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("Баллы НМО\nКофе-брейк\nИзменение в программе\nРегистрация открыта\n",
                titles(list));
        // Row 0 is unread and row 3 was read before, so their icons differ; the drawable's source
        // resource is compared, not its pixels.
        assertEquals(R.drawable.ic_ads_active, icon(list, 0));
        assertEquals(R.drawable.ic_ads_inactive, icon(list, 3));

        list.getChildAt(1).performClick();
        Activity advert = openNext(main);
        assertEquals(AdvertActivity.class, advert.getClass());
        String shown = texts(advert.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Кофе-брейк\n") && shown.contains("с 12:00 до 12:30"));
        // Opening announcement 503 must add 1 to its readBy array on the server.
        assertTrue(readBy(503).contains(new JsonPrimitive(1)));

        // Coming back must turn row 1's icon to the read one and lower the drawer's count from 3
        // to 2.
        advert.onBackPressed();
        back(advert);
        assertEquals(R.drawable.ic_ads_inactive, icon(list, 1));
        assertTrue(texts(drawer), texts(drawer).contains("Объявления (2)\n"));
    }

    @Test
    public void anAnnouncementReadBeforeIsNotReportedAgain() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_adverts);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        Activity advert = openNext(main);
        assertTrue(readBy(504).contains(new JsonPrimitive(1)));
        advert.onBackPressed();
        back(advert);

        // The back office forgets the read; the app knows it read the announcement and opens it
        // again without a second report
        readBy(504).remove(new JsonPrimitive(1));
        list.getChildAt(0).performClick();
        advert = openNext(main);
        assertTrue(texts(advert.getWindow().getDecorView()).contains("Баллы НМО\n"));
        // The array was emptied above, so an empty readBy after the second open shows that no
        // second report was sent.
        assertEquals(0, readBy(504).size());
    }

    /**
     * Finds the announcement with the given id in the server's data and returns its readBy array,
     * which the second test removes from to make the server forget a read; an unknown id fails the
     * test.
     */
    private static com.google.gson.JsonArray readBy(int advertId) {
        return StandInServer.data(db -> {
            for (JsonElement advert : db.getAsJsonArray("adverts")) {
                JsonObject o = advert.getAsJsonObject();
                if (o.get("id").getAsInt() == advertId) return o.getAsJsonArray("readBy");
            }
            throw new AssertionError("no advert " + advertId);
        });
    }

    /**
     * Appends each visible row's title followed by a newline, in row order, so two rows A and B
     * give "A\nB\n".
     */
    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.advert_title)).getText()).append('\n');
        }
        return titles.toString();
    }

    /**
     * Returns the resource id the row's icon drawable was created from, as Robolectric's shadow
     * records it.
     */
    private static int icon(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.advert_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
