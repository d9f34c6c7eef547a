package pro.zensatro.zensatro.showcase;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.showcase.ShowcaseProfile;
import pro.zensatro.zensatro.screens.showcase.ShowcaseProgram;
import pro.zensatro.zensatro.support.showcase.ShowCaseLayout;

/** The first-run coach marks over the programme and the profile: shown once each. */
public class CoachMarksTest extends AppTestBase {

    @Test
    public void theProgramAndProfileCoachMarksShowOnceEach() throws Exception {
        signIn(ANNA, ANNA_PASS);
        // The event opens on its programme, under its coach mark (the branded build has no start one)
        MainActivity main = (MainActivity) visitEvent();
        View program = coachMark(main);
        assertTrue(String.valueOf(program), program instanceof ShowcaseProgram);
        assertTrue(texts(program), texts(program).contains(app.getString(R.string.layouts_showcase_program_hall)));
        program.performClick();
        assertNull(coachMark(main));

        main.onSimpleItemClick(R.id.id_drawer_item_profile);
        Activity profile = openNext(main);
        View marks = coachMark(profile);
        assertTrue(String.valueOf(marks), marks instanceof ShowcaseProfile);
        marks.performClick();
        assertNull(coachMark(profile));
        profile.finish();
        back(profile);

        // Not again: the programme opened anew, a new start of the app, the profile again
        main.showFragment(R.id.id_drawer_item_events);
        main.showFragment(R.id.id_drawer_item_program);
        settle();
        assertNull(coachMark(main));
        MainActivity again = (MainActivity) startApp();
        again.showFragment(R.id.id_drawer_item_program);
        settle();
        assertNull(coachMark(again));
        again.onSimpleItemClick(R.id.id_drawer_item_profile);
        assertNull(coachMark(openNext(again)));
    }

    /** The coach mark over a screen's window, or null. */
    private static View coachMark(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowCaseLayout) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }
}
