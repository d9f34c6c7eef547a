/*
 * Checks the event's tweet feed and a tweet's page under Robolectric, with the default time zone
 * switched inside the test and put back by the @After method. The feed test reads rows by index,
 * compares one row's time with localTime, which looks the tweet up in the test server's data and
 * converts its UTC stamp into the device's zone, then opens a tweet without a photo and checks the
 * share intent.
 */
package pro.zensatro.zensatro.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.twitter.TweetActivity;

import standin.server.StandInServer;

/** The event's tweets: the feed, a tweet's page and sharing it. */
@Config(qualifiers = "h2000dp")
public class TwitterTest extends AppTestBase {
    /**
     * Captured when the test instance is built, before the test changes the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Puts the JVM-wide default zone back so later tests do not run in the changed zone.
        TimeZone.setDefault(zone);
    }

    @Test
    public void theFeedShowsTheNewestFirstInLocalTimeAndATweetIsShared() throws Exception {
        // The server's times are UTC; the device is 5 hours ahead, with no summer time
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yekaterinburg"));
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_twitter);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(4, list.getChildCount());
        // The first row starts with the newest tweet's handle line.
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).startsWith("@ritmika_team\n"));
        assertTrue(texts(list.getChildAt(3)).contains("Открываем регистрацию"));
        // Tweet 1303 is the second row; its time is computed from the server data, not written out
        // here.
        String date = localTime(1303);
        // The trailing line break makes the time match a whole line of the row, not part of a
        // longer text.
        assertTrue(texts(list.getChildAt(1)), texts(list.getChildAt(1)).contains(date + "\n"));

        list.getChildAt(2).performClick();
        Activity tweet = openNext(main);
        assertEquals(TweetActivity.class, tweet.getClass());
        String shown = texts(tweet.getWindow().getDecorView());
        assertTrue(shown, shown.contains("@dr_belova\n") && shown.contains("Готовлю доклад о гипертензии"));
        // No photo: no image and nothing to open
        shadowOf(tweet).clearNextStartedActivities();
        // With no photo the image view is GONE, and a tap on it must start nothing.
        assertEquals(View.GONE, tweet.findViewById(R.id.tweet_image).getVisibility());
        tweet.findViewById(R.id.tweet_image).performClick();
        assertNull(shadowOf(tweet).getNextStartedActivity());
        settle();

        // Sharing starts a plain text send intent.
        tweet.findViewById(R.id.tweet_share).performClick();
        Intent share = shadowOf(tweet).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the tweet's status link.
        assertEquals("https://twitter.example/dr_belova/status/1302", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The tweet's server time (UTC), as the device's zone shows it. */
    private String localTime(int id) throws Exception {
        // Reads the tweet's date string straight from the test server's data.
        String utc = StandInServer.data(db -> {
            for (JsonElement tweet : db.getAsJsonArray("tweets")) {
                JsonObject o = tweet.getAsJsonObject();
                if (o.get("id").getAsInt() == id) return o.get("date").getAsString();
            }
            // An unknown id fails the test.
            throw new AssertionError("no tweet " + id);
        });
        // The stamp is parsed as UTC, then formatted in the default zone, which the test set:
        // 12:00:00 UTC comes out as 17:00.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new SimpleDateFormat("HH:mm", Locale.US).format(in.parse(utc));
    }
}
