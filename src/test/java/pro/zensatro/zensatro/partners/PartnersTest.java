/*
 * Covers the partners section: the all-partners and favourites tabs of MainActivity, a partner's
 * PartnerActivity with its contacts, star and map button, and how a starred partner then shows in
 * the favourites tab. list finds the right RecyclerView by walking each tab fragment's child
 * fragments for a PartnersFragment whose EXTRA_ONLY_FAVORITE argument matches. confirm taps a
 * contact, accepts the MaterialDialog that follows and returns the intent that was started.
 * StandInServer.count checks the view and map-view events that the partner page reports.
 */
package pro.zensatro.zensatro.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.map.MapActivity;
import pro.zensatro.zensatro.screens.partners.PartnerActivity;
import pro.zensatro.zensatro.screens.partners.list.PartnersFragment;

import standin.server.StandInServer;

/** The partners: the lists, a partner's page with its contacts, favourite star and stand. */
public class PartnersTest extends AppTestBase {

    @Test
    public void aPartnersPageCallsWritesOpensItsSiteIsStarredAndShowsItsStand() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_partners);
        settle();
        // Each partner's name shows until its logo, from the server, takes its place
        waitFor("the logos", () -> texts(list(main, false)).equals("Генеральный партнёр\nПартнёры выставки\n"));
        // The favourites tab starts empty because no partner has been starred yet.
        assertEquals(0, list(main, true).getAdapter().getItemCount());

        // Row 1 is the first partner after the heading at row 0; headings open nothing, as the
        // second test checks.
        list(main, false).getChildAt(1).performClick();
        Activity partner = openNext(main);
        assertEquals(PartnerActivity.class, partner.getClass());
        String shown = texts(partner.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Фармацевтическая компания") && shown.contains("+7 495 100-20-30\n")
                && shown.contains("info@vector-med.example\n") && shown.contains("https://vector-med.example\n"));
        // Opening the page records exactly one view event for partner 202 on the server.
        assertEquals(1, StandInServer.count("partner.202.view"));

        // Each contact asks first; once confirmed, the phone opens a tel: URI with the number as
        // shown.
        assertEquals("tel:+7 495 100-20-30", confirm(partner, R.id.contact_phone_layout).getData().toString());
        // For e-mail, the started intent wraps the real one in EXTRA_INTENT, and that inner intent
        // is a SENDTO action.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) confirm(partner, R.id.contact_email_layout)
                .getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The site is opened with its URL as the intent's data.
        assertEquals("https://vector-med.example", confirm(partner, R.id.contact_site_layout).getData().toString());

        MenuItem star = shadowOf(partner).getOptionsMenu().findItem(R.id.action_favorite);
        // The icon resource shows the state: the stroke star before the tap, the filled star after
        // it.
        assertEquals(R.drawable.ic_star_white_stroke, shadowOf(star.getIcon()).getCreatedFromResId());
        shadowOf(partner).clickMenuItem(R.id.action_favorite);
        assertEquals(R.drawable.ic_star_white_fill, shadowOf(star.getIcon()).getCreatedFromResId());

        partner.findViewById(R.id.partner_map_button).performClick();
        Activity map = openNext(partner);
        assertEquals(MapActivity.class, map.getClass());
        // Opening the stand's map records one mapView event for the partner.
        assertEquals(1, StandInServer.count("partner.202.mapView"));
        // The map screen builds its plan asynchronously, so the test waits before reading the
        // stand panel.
        waitFor("the map's plan", () -> planShown((FragmentActivity) map));
        View stand = shownMap((FragmentActivity) map).findViewById(R.id.map_info_layout);
        // The map opens with the partner's own stand A1 already selected in the panel.
        assertEquals("A1\nВектор-Мед\nГенеральный партнёр\nПодробнее\n", texts(stand));

        partner.onBackPressed();
        back(partner);
        // Back on the main screen, the favourites list now holds the partner starred above.
        RecyclerView favourites = list(main, true);
        assertEquals(1, favourites.getAdapter().getItemCount());
        favourites.getChildAt(0).performClick();
        // The favourite row opens the same partner, 202.
        assertEquals(202, shadowOf(main).getNextStartedActivity().getIntExtra(Extras.ExtrasPartner.EXTRA_PARTNER_ID, 0));
    }

    @Test
    public void aHeadingOpensNothingAndAPartnerWithoutPhoneShowsNone() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_partners);
        settle();
        // Cleared so that the null below proves neither heading click started anything.
        shadowOf(main).clearNextStartedActivities();
        RecyclerView all = list(main, false);
        // Positions 0 and 2 are the two section headings.
        all.getChildAt(0).performClick();
        all.getChildAt(2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Position 5 may lie below the laid-out rows, so the list scrolls and settles before its
        // view holder is looked up.
        all.scrollToPosition(5);
        settle();
        all.findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity partner = openNext(main);
        // A partner without a phone has its phone row hidden, while its e-mail still shows.
        assertEquals(View.GONE, partner.findViewById(R.id.contact_phone_layout).getVisibility());
        assertTrue(texts(partner.getWindow().getDecorView()).contains("books@vestnik.example\n"));
    }

    /** Taps a contact, answers yes to the question and gives what that opened. */
    private static Intent confirm(Activity partner, int contact) {
        partner.findViewById(contact).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return shadowOf(partner).getNextStartedActivity();
    }

    /** The list of the tab with all partners or of the favourites one. */
    private static RecyclerView list(MainActivity main, boolean favourites) {
        // Tab fragments sit in the activity's fragment manager and their pages in each tab's child
        // manager, hence the two loops.
        for (Fragment tabs : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof PartnersFragment
                        && page.getArguments().getBoolean(Extras.EXTRA_ONLY_FAVORITE) == favourites) {
                    return page.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        // Reached only when no PartnersFragment with the wanted favourites flag is found.
        throw new AssertionError("no partners tab");
    }
}
