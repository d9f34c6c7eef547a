/*
 * Checks that the badge screen, opened through the main activity's drawer handler after sign-in,
 * shows the signed-in user's name, job title and organization.
 */
package pro.zensatro.zensatro.screens.badge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;

public class BadgeFragmentTest extends AppTestBase {

    @Test
    public void theBadgeShowsTheSignedInUsersNameJobTitleAndCompany() throws Exception {
        signIn(ANNA, ANNA_PASS);
        Activity main = startApp();
        // The drawer's own call for its badge row, which the branded build doesn't list
        ((MainActivity) main).onSimpleItemSelected(R.id.id_drawer_item_badge);
        settle();

        // The whole string is also each assertion's message, so a failure prints everything the
        // container shows.
        String shown = texts(main.findViewById(R.id.main_container));
        assertTrue(shown, shown.contains("Анна Смирнова"));
        assertTrue(shown, shown.contains("Врач-кардиолог"));
        assertTrue(shown, shown.contains("ГКБ №15"));
    }
}
