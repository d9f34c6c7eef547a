/*
 * Shows the partners' offers from the drawer, checks the offers a user ticks, and sends them. A
 * sent choice is recorded in the offer's sentBy on the server, and the ticks are then cleared.
 * Sending with nothing ticked only shows a toast; a user whose profile lacks phone and company is
 * asked to fill it in instead. The h1200dp qualifier keeps all rows laid out for getChildAt.
 */
package pro.zensatro.zensatro.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.profile.ProfileActivity;

import standin.server.StandInServer;

/** The partners' offers: choosing some and sending them to the partners. */
@Config(qualifiers = "h1200dp")
public class SalesTest extends AppTestBase {

    @Test
    public void theChosenOffersAreSentAndTheChoiceIsCleared() throws Exception {
        // An offer without a colour still shows
        StandInServer.data(db -> serverItem(db, "sales", 1202).remove("color"));
        // Offer 1202 loses its colour field first; it must still be listed below.
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_sales);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Row 0 is the header with the title and hint, so the offers start at child 1.
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Предложения партнёров\nОтметьте предложения")
                && shown.contains("Холтер со скидкой 20%\n") && shown.contains("Месяц онлайн-библиотеки\n")
                && shown.contains("Генетическая панель за полцены\n"));

        // Each tap settles: the app's taps ignore a second one within the same frame
        list.getChildAt(1).performClick();
        // Child 1 and child 3 are offers 1201 and 1203, which is why sentBy(1) must read "[1201,
        // 1203]".
        settle();
        list.getChildAt(3).performClick();
        settle();
        main.findViewById(R.id.sales_send_button).performClick();
        settle();
        assertEquals("Спасибо! Заявка отправлена", ShadowToast.getTextOfLatestToast());
        assertEquals("[1201, 1203]", sentBy(1));
        // After a successful send the first offer's checkbox is unticked again.
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.sale_check_box)).isChecked());

        // A sent offer may be chosen again, with a word that it was sent
        list.getChildAt(3).performClick();
        // Offer 1203 was just sent, so ticking it again only warns with this toast; the check does
        // not settle, since the toast is already shown.
        assertEquals("Заявка уже отправлена", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingChosenSendsNothingAndAProfileWithoutPhoneIsAskedFor() throws Exception {
        signIn(IGOR, IGOR_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_sales);
        settle();
        main.findViewById(R.id.sales_send_button).performClick();
        settle();
        // With nothing ticked, the send only shows a toast.
        assertEquals("Отметьте хотя бы одну акцию", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        // Child 2 is offer 1202; ticking it lets the send reach the profile check.
        settle();
        main.findViewById(R.id.sales_send_button).performClick();
        settle();
        // "[]" shows that nothing was recorded on the server, because the profile check stopped
        // the send.
        assertEquals("[]", sentBy(2));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getView()).contains("заполните в профиле: телефон, компания"));
        // The dialog's positive button starts ProfileActivity so the missing fields can be filled
        // in.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The offers this user sent, by id. */
    private static String sentBy(int userId) {
        // Builds the ids of offers whose sentBy array holds userId, in server order, as "[a, b]".
        return StandInServer.data(db -> {
            StringBuilder ids = new StringBuilder();
            for (JsonElement sale : db.getAsJsonArray("sales")) {
                JsonElement sent = sale.getAsJsonObject().get("sentBy");
                // The word-boundary regex matches the id as a whole number. For user 1, "[1,12]"
                // matches on the first element, while "[12]" does not.
                if (sent != null && sent.getAsJsonArray().toString().matches(".*\\b" + userId + "\\b.*")) {
                    ids.append(ids.length() == 0 ? "" : ", ").append(sale.getAsJsonObject().get("id"));
                }
            }
            return "[" + ids + "]";
        });
    }
}
