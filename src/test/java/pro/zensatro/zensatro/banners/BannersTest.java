/*
 * Checks the sponsor banners: which banner section each screen starts, how a banner's view, click
 * and follow are counted on the server, and that a banner with a link offers to open it while one
 * without a link closes by itself. Counts come from StandInServer.count under keys of the form
 * banner.<id>.<action>. bannerSection reads the next activity the main screen started for result,
 * so each check uses up one start.
 */
package pro.zensatro.zensatro.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.common.BannerActivity;
import pro.zensatro.zensatro.screens.common.WebViewActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;

import standin.server.StandInServer;

/** The sponsors' banners of the program, attendees, speakers and partners screens. */
public class BannersTest extends AppTestBase {

    @Test
    public void eachSectionShowsItsBannerAndATapFollowsItsLink() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // The program opens first and shows one of its two banners
        assertEquals(1, bannerSection(main));
        main.showFragment(R.id.id_drawer_item_speakers);
        settle();
        assertEquals(3, bannerSection(main));
        main.showFragment(R.id.id_drawer_item_attendees);
        settle();
        assertEquals(2, bannerSection(main));

        // The partners screen starts its banner here, and that banner carries section 4.
        main.showFragment(R.id.id_drawer_item_partners);
        settle();
        Activity banner = openNext(main);
        assertEquals(BannerActivity.class, banner.getClass());
        assertEquals(4, banner.getIntent().getIntExtra(Extras.EXTRA_BANNER_SECTION, 0));
        // Its image, served by the server, fills the screen
        waitFor("the banner's image", () -> ((ImageView) banner.findViewById(R.id.banner_image)).getDrawable() != null);
        assertEquals(1, StandInServer.count("banner.604.view"));

        banner.findViewById(R.id.banner_image).performClick();
        settle();
        assertEquals(1, StandInServer.count("banner.604.click"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getView()).contains("Перейти по ссылке?"));
        // Only the positive answer counts a follow and opens the link in the app's web view, after
        // which the banner screen finishes.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(1, StandInServer.count("banner.604.follow"));
        Intent link = shadowOf(banner).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://sigma-med.example", link.getStringExtra(Extras.EXTRA_URL));
        assertTrue(banner.isFinishing());
    }

    @Test
    public void aBannerWithoutLinkOnlyCountsTheTapAndClosesByItself() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // The program's banner, shown first, is not this test's
        shadowOf(main).clearNextStartedActivities();
        main.showFragment(R.id.id_drawer_item_attendees);
        settle();
        Activity banner = openNext(main);
        assertEquals(1, StandInServer.count("banner.602.view"));
        banner.findViewById(R.id.banner_image).performClick();
        settle();
        // A second tap leaves the click count at one, and no follow-link prompt may be showing,
        // since this banner has no link.
        banner.findViewById(R.id.banner_image).performClick();
        settle();
        assertEquals(1, StandInServer.count("banner.602.click"));
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && shown instanceof MaterialDialog
                    && texts(((MaterialDialog) shown).getView()).contains("Перейти по ссылке?"));
        }
        // Ten seconds of idle time let the banner close itself.
        idleFor(10000);
        assertTrue(banner.isFinishing());

        // Back on the screen the banner is not shown again, until the screen was off meanwhile
        back(banner);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // With the screen marked non-interactive before re-entering, the attendees banner, section
        // 2, is started again.
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        reenter(main);
        assertEquals(2, bannerSection(main));
    }

    /** The section of the banner screen that the main screen started last. */
    private static int bannerSection(Activity main) {
        // Fails unless the next start for result is the banner screen; when nothing was started,
        // reading started.intent throws.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BannerActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent.getIntExtra(Extras.EXTRA_BANNER_SECTION, 0);
    }
}
