/*
 * Drives the map section of MainActivity under native graphics mode, so the plan's bitmap holds
 * real pixels that can be compared. Each test signs in, opens the map fragment and waits for the
 * plan. It then taps plan coordinates through tapPlan and reads the info panel map_info_layout,
 * which the tap fills or hides.
 */
package pro.zensatro.zensatro.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.partners.PartnerActivity;

/** The event's maps: a tab a map, its stands drawn and tapped. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends AppTestBase {

    @Test
    public void theMapsShowTheirStandsAndATappedStandOpensItsPartner() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // Partner 204 becomes a favourite before the map opens, so its stand is drawn marked when
        // the plan renders.
        RepositoryProvider.providePartnerRepository().addToFavorites(204);
        main.showFragment(R.id.id_drawer_item_map);
        waitFor("the plan", () -> planShown(main));
        // There is one tab per map, and each tab title ends in a newline in the joined text.
        assertTrue(texts(main.findViewById(R.id.view_tab_layout)).equals("Выставка, 1 этаж\nГостиница «Волга»\n"));

        // The favourite's stand A2 (320, 80, 140 x 90) is marked on the plan, Вектор-Мед's A1 is not
        View map = shownMap(main);
        Bitmap plan = ((BitmapDrawable) ((ImageView) map.findViewById(R.id.map_image)).getDrawable()).getBitmap();
        // Pixel (0, 0) serves as the background; (390, 125) lies inside A2's box, which spans x
        // 320 to 460 and y 80 to 170, so its differing colour shows the mark.
        assertNotEquals(plan.getPixel(0, 0), plan.getPixel(390, 125));
        // (200, 125) lies on an unmarked stand, so it keeps the background colour.
        assertEquals(plan.getPixel(0, 0), plan.getPixel(200, 125));

        // The tap lands on stand A1; idleFor lets the panel update before its texts are read.
        tapPlan(map, 200, 125);
        idleFor(500);
        View stand = map.findViewById(R.id.map_info_layout);
        assertEquals("A1\nВектор-Мед\nГенеральный партнёр\nПодробнее\n", texts(stand));
        stand.performClick();
        Activity partner = openNext(main);
        assertEquals(PartnerActivity.class, partner.getClass());
        // The partner screen receives the tapped stand's partner id, 202.
        assertEquals(202, partner.getIntent().getIntExtra(Extras.ExtrasPartner.EXTRA_PARTNER_ID, 0));
    }

    @Test
    public void aStandWithoutPartnerOpensNothingAndATapBesideTheStandsClearsIt() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_map);
        waitFor("the plan", () -> planShown(main));
        View map = shownMap(main);
        View stand = map.findViewById(R.id.map_info_layout);

        // (600, 300) falls on a stand with no partner, so the panel shows only its title and no
        // details link.
        tapPlan(map, 600, 300);
        idleFor(500);
        assertEquals("Кофе-брейк\n", texts(stand));
        // Earlier starts are cleared so that the null below proves this click started nothing.
        shadowOf(main).clearNextStartedActivities();
        stand.performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // (20, 480) is outside every stand, and a tap there hides the panel.
        tapPlan(map, 20, 480);
        idleFor(500);
        assertEquals(View.GONE, stand.getVisibility());
    }
}
