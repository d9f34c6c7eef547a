package pro.zensatro.zensatro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.BuildConfig;

import standin.server.StandInServer;

/** MainActivity tells the server the app's version once. */
public class AppVersionTest extends AppTestBase {

    /**
     * The name and code are joined with a dot, so a name of 2.1 and a code of 15 give "2.1.15".
     */
    private static final String VERSION = BuildConfig.VERSION_NAME + "." + BuildConfig.VERSION_CODE;

    @Test
    public void theVersionIsSentOnce() throws Exception {
        signIn(ANNA, ANNA_PASS);
        startApp();
        assertEquals(VERSION, versionOf(1));

        // The server forgets it; a later start sends it no more
        StandInServer.data(db -> user(db, 1).remove("appVersion"));
        startApp();
        // Null here shows that no send happened after the server lost its copy, so a completed
        // send is not repeated whatever the server now holds.
        assertNull(versionOf(1));
    }

    @Test
    public void aVersionTheServerRefusedIsSentAtTheNextStart() throws Exception {
        // No user: the server refuses it for want of a session
        startApp();
        // Nothing is stored locally while the server refuses, which leaves the version to be sent
        // at the next start.
        assertNull(Hawk.get("APP_VERSION"));

        signIn(IGOR, IGOR_PASS);
        startApp();
        assertEquals(VERSION, versionOf(2));
        assertEquals(VERSION, Hawk.get("APP_VERSION"));
    }

    private static String versionOf(int userId) {
        return StandInServer.data(db -> {
            JsonObject user = user(db, userId);
            return user.has("appVersion") ? user.get("appVersion").getAsString() : null;
        });
    }

    private static JsonObject user(JsonObject db, int id) {
        // Users are addressed by position, so id 1 is element 0; this only works while the users
        // array is ordered by id with no gaps.
        return db.getAsJsonArray("users").get(id - 1).getAsJsonObject();
    }
}
