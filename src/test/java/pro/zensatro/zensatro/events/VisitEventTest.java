/*
 * Follows the Visit button on an event page. As a guest it leads through registration to sign-in,
 * after which the event becomes current and its programme and branded drawer appear. As a
 * signed-in user on a private event it asks for a promo code, refuses a wrong one and accepts the
 * right one typed with a leading space and in lower case. Dialogs are reached through
 * ShadowDialog.getLatestDialog and activities through openNext.
 */
package pro.zensatro.zensatro.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.authorization.AuthOriginActivity;
import pro.zensatro.zensatro.screens.authorization.RegisterOriginActivity;
import pro.zensatro.zensatro.screens.events.EventActivity;
import pro.zensatro.zensatro.screens.profile.ProfileActivity;
import pro.zensatro.zensatro.screens.program.tabs.ProgramTabsFragment;

public class VisitEventTest extends AppTestBase {

    @Test
    public void visitSignsInLoadsTheEventAndOpensItsProgramme() throws Exception {
        Activity main = startApp();
        // The app starts on the branded event's page.
        Activity event = openNext(main);
        tap(event.findViewById(R.id.event_visit));

        Activity register = openNext(event);
        assertEquals(RegisterOriginActivity.class, register.getClass());
        // The already-registered button leads from registration to sign-in.
        tap(register.findViewById(R.id.button_already_registered));
        Activity auth = openNext(register);
        assertEquals(AuthOriginActivity.class, auth.getClass());
        ((EditText) auth.findViewById(R.id.input_email)).setText(IGOR);
        ((EditText) auth.findViewById(R.id.input_password)).setText(IGOR_PASS);
        tap(auth.findViewById(R.id.button_login));
        back(auth);

        // Igor is registered for 278: no join, the data loads and the event becomes current
        waitFor("the event page to close", event::isFinishing);
        assertEquals(278, AccessManager.getInstance().getCurrentEventId());
        // A non-empty cached programme shows the event's data was loaded.
        assertFalse(RepositoryProvider.provideSpeechRepository().getCachedList(null, null)
                .toBlocking().first().isEmpty());
        back(event);

        Map<Integer, View> drawer = drawerRows(main);
        assertTrue(drawer.containsKey(R.id.id_drawer_item_program));
        assertTrue(drawer.containsKey(R.id.id_drawer_item_speakers));
        assertEquals("Квест форума", texts(drawer.get(R.id.id_drawer_item_quest)).trim());
        assertEquals("Культурная программа", texts(drawer.get(R.id.id_drawer_item_customs)).trim());
        // Under the event's branding there is no way back to the events list
        assertFalse(drawer.containsKey(R.id.id_drawer_item_events));
        assertEquals(ProgramTabsFragment.class, ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.main_container).getClass());
        // The sign-in asked for by the visit ends on the profile
        assertTrue(startedFromApp().contains(ProfileActivity.class.getName()));
    }

    @Test
    public void aPrivateEventTakesItsPromoCodeAndRefusesAWrongOne() throws Exception {
        signIn(ANNA, ANNA_PASS);
        Activity main = startApp();
        openNext(main);
        // The events list under the branded event's page
        tapText(main.findViewById(R.id.main_container), "Совещание главных кардиологов регионов");
        Activity event = openNext(main);
        assertEquals(EventActivity.class, event.getClass());

        tap(event.findViewById(R.id.event_visit));
        // A wrong code shows the wrong-promo message, keeps the page open and leaves no event
        // current.
        enterPromo("SOVET-2026");
        assertEquals(event.getString(R.string.event_wrong_promo), latestDialog().getContentView().getText().toString());
        assertFalse(event.isFinishing());
        assertEquals(0, AccessManager.getInstance().getCurrentEventId());

        // Dismisses the error dialog so Visit can be tapped again.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        tap(event.findViewById(R.id.event_visit));
        enterPromo(" sovet-2027");
        waitFor("the event page to close", event::isFinishing);
        assertEquals(302, AccessManager.getInstance().getCurrentEventId());
        // The server has her on the event's list now
        RepositoryProvider.provideEventRepository().loadEventInfo(302).toBlocking().first();
        assertTrue(RepositoryProvider.provideEventRepository().getEvent(302).isMyEvent());
    }

    private List<String> startedFromApp() {
        List<String> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop ends at null and the
        // queue is left empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    private void enterPromo(String promo) {
        // The latest dialog is the promo input dialog.
        MaterialDialog dialog = latestDialog();
        dialog.getInputEditText().setText(promo);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // settle() lets the server's answer arrive before the caller checks the outcome.
        settle();
    }

    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
