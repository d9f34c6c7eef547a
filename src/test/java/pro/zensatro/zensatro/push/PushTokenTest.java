/*
 * Checks the android_push field of a user on the server, read through pushTokenOf. The token is
 * sent when a signed-in user starts the app and again when MyInstanceIDListenerService refreshes
 * it. Signing out sets it to an empty string. A refresh with nobody signed in sends nothing until
 * a user starts the app.
 */
package pro.zensatro.zensatro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.notifications.push.MyInstanceIDListenerService;
import pro.zensatro.zensatro.screens.main.MainActivity;

import standin.server.StandInServer;

/** The device's push token on the server: sent at start and on refresh, cleared on signing out. */
public class PushTokenTest extends AppTestBase {

    /**
     * The token is read once per test instance and used as the value the server must end up
     * holding.
     */
    private final String token = FirebaseInstanceId.getInstance().getToken();

    @Test
    public void theTokenIsSentAtStartAndOnRefreshAndSigningOutClearsIt() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // visitEvent after signIn is enough for user 1's token to reach the server.
        assertEquals(token, pushTokenOf(1));

        // FCM hands a token again
        StandInServer.data(db -> user(db, 1).remove("android_push"));
        // The token was removed on the server first, so only the refresh can put it back; waitFor
        // polls because the send is not finished when onTokenRefresh returns.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        waitFor("the token", () -> token.equals(pushTokenOf(1)));

        // Signing out goes through the drawer's exit item and the dialog's positive button; the
        // token then reads "" rather than null, because the field stays present.
        main.onSimpleItemClick(R.id.id_drawer_item_profile_exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("", pushTokenOf(1));
        assertFalse(AccessManager.getInstance().isUserSignedIn());
    }

    @Test
    public void withNoUserSignedInTheTokenWaitsForTheNextStart() throws Exception {
        startApp();
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        settle();
        // null means the android_push field is absent for both users.
        assertNull(pushTokenOf(1));
        assertNull(pushTokenOf(2));

        signIn(IGOR, IGOR_PASS);
        startApp();
        // IGOR is user 2; starting the app signed in sends the waiting token to that user only.
        assertEquals(token, pushTokenOf(2));
        assertNull(pushTokenOf(1));
    }

    private static String pushTokenOf(int userId) {
        return StandInServer.data(db -> {
            JsonObject user = user(db, userId);
            return user.has("android_push") ? user.get("android_push").getAsString() : null;
        });
    }

    static JsonObject user(JsonObject db, int id) {
        // Users are stored in id order from 1, so user id maps to index id minus 1.
        return db.getAsJsonArray("users").get(id - 1).getAsJsonObject();
    }
}
