package pro.zensatro.zensatro.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.main.MainActivity;

import standin.server.StandInServer;

/** The organisers' contacts and the custom section: the event's pages in a WebView. */
public class ContactsTest extends AppTestBase {

    @Test
    public void eachPageLoadsForTheEventAndSessionOrSaysWhyNot() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // The "sessionId=" prefix makes the contains checks match the query parameter, not the
        // bare id anywhere in the URL.
        String session = "sessionId=" + RepositoryProvider.provideUserRepository().getCurrentUserSession(null).getSessionId();

        main.showFragment(R.id.id_drawer_item_contacts);
        settle();
        // The contacts page and the custom section are expected on different hosts.
        String url = shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://org.events-app.example/api2/getOrgs.php?")
                && url.contains("eventId=278") && url.contains(session));

        main.showFragment(R.id.id_drawer_item_customs);
        settle();
        WebView custom = main.findViewById(R.id.web_view);
        url = shadowOf(custom).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://org.events.example/api2/getCustomSection.php?")
                && url.contains("eventId=278") && url.contains(session));

        // Offline, a refresh says so and keeps the page
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be given back before the second refresh.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        refresh(main);
        assertEquals(app.getString(R.string.base_error_no_connection), ShadowToast.getTextOfLatestToast());
        // The refresh fails with the no-connection toast, but the custom WebView stays shown.
        assertEquals(View.VISIBLE, custom.getVisibility());

        // The organisers take the section down: the next look shows the placeholder
        StandInServer.data(db -> {
            for (JsonElement event : db.getAsJsonArray("events")) {
                JsonObject o = event.getAsJsonObject();
                // The flag is changed only on event 278, so other events keep their section.
                if (o.get("id").getAsInt() == 278) o.addProperty("customSectionIsSet", 0);
            }
            return null;
        });
        shadowOf(network).setActiveNetworkInfo(online);
        refresh(main);
        // Once online, the refresh sees the flag at 0: the WebView is hidden and the empty layout
        // shows the custom_empty text.
        assertEquals(View.GONE, main.findViewById(R.id.web_view).getVisibility());
        assertTrue(texts(main.findViewById(R.id.empty_layout)).contains(app.getString(R.string.custom_empty)));
    }

    /**
     * Runs the toolbar's refresh item as a tap would, then settles so the resulting load and toast
     * finish before the checks.
     */
    private void refresh(MainActivity main) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        settle();
    }
}
