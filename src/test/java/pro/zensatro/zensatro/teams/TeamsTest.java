/*
 * Checks the teams ranking of the branded event and a team's page under Robolectric, reading
 * values off the laid-out rows. The first test walks ranking, team page and member page, tapping
 * rows found by their text through rowOf; the second restarts the test server on the same port so
 * the app's session is lost, calls the refresh listener directly and expects the old rows to stay.
 * assertTeam checks one ranking row: place, name, points and a progress bar whose maximum is the
 * leader's 125 points.
 */
package pro.zensatro.zensatro.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.net.URI;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.attendees.AttendeeActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.teams.TeamActivity;

import standin.server.StandInServer;

/** The teams' ranking of event 278 and a team's page, from the drawer. */
@Config(qualifiers = "h2000dp")
public class TeamsTest extends AppTestBase {

    @Test
    public void theRankingOpensATeamWhoseMembersOpenTheirPages() throws Exception {
        MainActivity main = enter();
        // The drawer item is tapped as a user would, rather than showing the fragment directly.
        tapDrawerItem(main, R.id.id_drawer_item_teams);
        RecyclerView ranking = main.findViewById(R.id.recycler_view);
        // Points are the members' (Красные 40 + 60 + 15 + 10), bars on the leader's scale, in each team's colour
        assertEquals(3, ranking.getChildCount());
        // Each bar's progress is the team's points on a 125 scale: the second team's 105 fills 105
        // / 125 = 84% of its bar.
        assertTeam(ranking.getChildAt(0), "1", "Красные", 125, "#E53935");
        assertTeam(ranking.getChildAt(1), "2", "Синие", 105, "#1E88E5");
        assertTeam(ranking.getChildAt(2), "3", "Зелёные", 100, "#43A047");

        // The row is found by its name, so the check does not rely on index.
        rowOf(ranking, "Синие").performClick();
        Activity team = openNext(main);
        assertEquals(TeamActivity.class, team.getClass());
        RecyclerView members = team.findViewById(R.id.recycler_view);
        View header = members.getChildAt(0);
        assertEquals("Синие", text(header, R.id.team_name));
        assertEquals("2", text(header, R.id.team_place));
        assertEquals("105", text(header, R.id.team_balance));
        // Four children: the header at index 0 and three member rows, whose 35 + 45 + 25 = 105 is
        // the balance in the header.
        assertEquals(4, members.getChildCount());
        assertEquals("35", text(rowOf(members, "Максим Волков"), R.id.earned_count));
        assertEquals("45", text(rowOf(members, "Дмитрий Соколов"), R.id.earned_count));
        assertEquals("25", text(rowOf(members, "Игорь Петров"), R.id.earned_count));

        rowOf(members, "Максим Волков").performClick();
        Activity attendee = openNext(team);
        assertEquals(AttendeeActivity.class, attendee.getClass());
        // The attendee id travels in the intent; 0, the default, would mean it was missing.
        assertEquals(4, attendee.getIntent().getIntExtra(Extras.ExtrasAttendee.EXTRA_ATTENDEE_ID, 0));
    }

    @Test
    public void aRefreshThatTheServerRefusesKeepsTheRankingAndSaysWhy() throws Exception {
        MainActivity main = enter();
        tapDrawerItem(main, R.id.id_drawer_item_teams);
        RecyclerView ranking = main.findViewById(R.id.recycler_view);
        assertEquals(3, ranking.getChildCount());

        // The server restarts and forgets the app's session
        int port = URI.create(System.getProperty("zensatro.host")).getPort();
        // The server is restarted on the same port the app's host points to, so the next call
        // reaches a server without the app's session.
        StandInServer.stop();
        StandInServer.start(port);
        // The fragment in main_container is the refresh listener, so calling onRefresh starts a
        // refresh without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener teams = (SwipeRefreshLayout.OnRefreshListener)
                main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        teams.onRefresh();
        settle();
        // The refused refresh is reported by a toast with the server's message.
        assertTrue(ShadowToast.showedToast("Требуется авторизация"));
        // The failed refresh leaves all three rows, still led by the first team.
        assertEquals(3, ranking.getChildCount());
        assertEquals("Красные", text(ranking.getChildAt(0), R.id.team_name));
    }

    /**
     * Checks one ranking row; every bar has the same maximum of 125, the leader's points, compared
     * with a delta of 0.
     */
    private static void assertTeam(View row, String place, String name, int points, String colour) {
        assertEquals(place, text(row, R.id.teamPlaceView));
        assertEquals(name, text(row, R.id.team_name));
        assertEquals(String.valueOf(points), text(row, R.id.points));
        RoundCornerProgressBar bar = row.findViewById(R.id.points_bar);
        assertEquals(125f, bar.getMax(), 0f);
        assertEquals(points, bar.getProgress(), 0f);
        assertEquals(Color.parseColor(colour), bar.getProgressColor());
    }

    /**
     * Text of a TextView found by id under the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Anna signs in and visits the branded event from the app's start: the main screen and its drawer. */
    private MainActivity enter() throws Exception {
        // Both tests start from the signed-in main screen of the event.
        signIn(ANNA, ANNA_PASS);
        return (MainActivity) visitEvent();
    }
}
