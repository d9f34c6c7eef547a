/*
 * Checks the business meetings section: the invites and accepted tabs, answering an invite, and
 * whether the drawer offers the section at all. The first test reads both tabs through list, opens
 * an invite, checks its place link and the rule that a reason is needed to decline, accepts it,
 * and reads the stored answer back from the test server through invite. The second test removes an
 * invite from the server data before sign-in and expects no meetings entry in the drawer.
 */
package pro.zensatro.zensatro.vendors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.map.MapActivity;
import pro.zensatro.zensatro.screens.vendors.InviteActivity;
import pro.zensatro.zensatro.screens.vendors.list.VendorsFragment;

import standin.server.StandInServer;

/** The business meetings: invites and accepted ones by day, and answering an invite. */
@Config(qualifiers = "h2000dp")
public class VendorsTest extends AppTestBase {

    @Test
    public void anInviteIsAcceptedWithACommentAndMovesToTheMeetings() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // The drawer offers the section for this user.
        assertTrue(texts(main.findViewById(R.id.drawer_recycler_view)).contains("Встречи"));
        main.showFragment(R.id.id_drawer_item_vendors);
        settle();
        // Two open invites on the two days, each under its day; the accepted one in the other tab
        RecyclerView invites = list(main, false);
        // Four children: a day header and an invite for each of the two days, so the invites sit
        // at 1 and 3.
        assertEquals(4, invites.getChildCount());
        assertTrue(texts(invites.getChildAt(1)).contains("Вектор-Мед\n"));
        assertTrue(texts(invites.getChildAt(3)).contains("ГеноТест\n"));
        // The accepted tab holds a day header and its one meeting.
        assertEquals(2, list(main, true).getChildCount());
        assertTrue(texts(list(main, true)).contains("Сигма\n"));

        invites.getChildAt(1).performClick();
        Activity invite = openNext(main);
        assertEquals(InviteActivity.class, invite.getClass());
        // The invite page names its place.
        assertTrue(texts(invite.findViewById(R.id.invite_container)).contains("Стенд A1\n"));
        // Tapping the place starts the map screen.
        invite.findViewById(R.id.invite_place).performClick();
        Intent map = shadowOf(invite).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());

        // No reason typed: declining is off; a blank one keeps it off
        EditText comment = invite.findViewById(R.id.invite_comment);
        // A comment of spaces only is treated as empty.
        comment.setText("   ");
        assertFalse(invite.findViewById(R.id.invite_action_reject).isEnabled());
        comment.setText("Буду в 9:30");
        assertTrue(invite.findViewById(R.id.invite_action_reject).isEnabled());
        // Accepting needs no comment; it is sent anyway.
        invite.findViewById(R.id.invite_action_accept).performClick();
        settle();
        // The invite page closes once the answer is sent.
        assertTrue(invite.isFinishing());
        // invite reads the server's record of meeting 1401: status 1 and the typed comment, joined
        // by a space.
        assertEquals("1 Буду в 9:30", invite(1401));
        // Back on the main screen the invite has left its list.
        back(invite);
        // Two children remain, the other day's header and invite: the day left without invites
        // loses its header too.
        assertEquals(2, invites.getChildCount());
        // The accepted meeting now shows in the accepted tab.
        assertTrue(texts(list(main, true)).contains("Вектор-Мед\n"));
    }

    @Test
    public void theMeetingsAreListedOnlyForAUserWithMeetings() throws Exception {
        // Igor's only invite is withdrawn before he enters the event
        StandInServer.data(db -> db.getAsJsonArray("invites").remove(3));
        // The invite at index 3 of the server's array is removed before sign-in, so the app's
        // first load already lacks it.
        signIn(IGOR, IGOR_PASS);
        MainActivity main = (MainActivity) visitEvent();
        RecyclerView drawer = main.findViewById(R.id.drawer_recycler_view);
        // With no meetings the drawer has no meetings entry.
        assertFalse(texts(drawer), texts(drawer).contains("Встречи"));
    }

    /**
     * Status and comment of the invite with the given meetingId, as the server stored them; an
     * unknown id fails the test.
     */
    private static String invite(int id) {
        return StandInServer.data(db -> {
            for (JsonElement invite : db.getAsJsonArray("invites")) {
                JsonObject o = invite.getAsJsonObject();
                if (o.get("meetingId").getAsInt() == id) {
                    return o.get("meetingStatus").getAsInt() + " " + o.get("comment").getAsString();
                }
            }
            throw new AssertionError("no invite " + id);
        });
    }

    /** The list of the invites tab or of the accepted meetings one. */
    private static RecyclerView list(MainActivity main, boolean accepted) {
        // Searches the child fragments of every top fragment for the VendorsFragment whose
        // EXTRA_ACCEPTED argument matches, and returns its list; no match fails the test.
        for (Fragment tabs : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof VendorsFragment
                        && page.getArguments().getBoolean(Extras.ExtrasVendors.EXTRA_ACCEPTED) == accepted) {
                    return page.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        throw new AssertionError("no meetings tab");
    }
}
