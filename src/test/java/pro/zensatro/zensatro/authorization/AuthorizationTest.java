/*
 * Walks through the account flows started from the drawer and the event page. These are email
 * sign-in with its field checks and server rejections, registration that joins the event, a
 * password reset by mailed code, sign-in through a social network, and the privacy policy pages.
 * Field helpers set text directly and read TextInputLayout errors. collect walks the view tree, so
 * fields and lists on the social sign-in screen can be found by hint or text. Outcomes are checked
 * through the app's repositories and AccessManager, and startedFromApp empties the
 * application-level queue of started activities.
 */
package pro.zensatro.zensatro.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.authorization.AuthOriginActivity;
import pro.zensatro.zensatro.screens.authorization.RegisterOriginActivity;
import pro.zensatro.zensatro.screens.authorization.ResetPasswordActivity;
import pro.zensatro.zensatro.screens.authorization.ResetPasswordConfirmActivity;
import pro.zensatro.zensatro.screens.common.WebViewActivity;
import pro.zensatro.zensatro.screens.profile.ProfileActivity;

import ru.pridavan.sdk.UloginAuthActivity;

import standin.server.StandInServer;

public class AuthorizationTest extends AppTestBase {

    /**
     * Set by openSignIn and read again to check the drawer; the registration test uses a local
     * variable of the same name instead.
     */
    private Activity main;

    /** The sign-in screen as the drawer's sign-in button opens it, under the branded event's page. */
    private Activity openSignIn() throws Exception {
        // The first openNext takes the event page the app opens on start and leaves it open;
        // sign-in then starts from the main screen's drawer.
        main = startApp();
        openNext(main);
        tap(main.findViewById(R.id.drawer_auth));
        Activity auth = openNext(main);
        assertEquals(AuthOriginActivity.class, auth.getClass());
        return auth;
    }

    @Test
    public void signInChecksTheFieldsAndThePasswordThenOpensTheProfile() throws Exception {
        Activity auth = openSignIn();
        // Both values fail the local checks, so both layouts show errors and focus moves to the
        // email field, the first of the two.
        type(auth, R.id.input_email, "anna.smirnova@example");
        type(auth, R.id.input_password, "ann");
        tap(auth.findViewById(R.id.button_login));
        assertEquals(auth.getString(R.string.register_incorrect_email), error(auth, R.id.input_email_layout));
        assertEquals(auth.getString(R.string.register_incorrect_password_length), error(auth, R.id.input_password_layout));
        assertTrue(auth.findViewById(R.id.input_email).isFocused());

        type(auth, R.id.input_email, ANNA);
        // A well-formed email clears its error, while a password that contains a space is refused.
        type(auth, R.id.input_password, "anna 2027");
        tap(auth.findViewById(R.id.button_login));
        assertNull(error(auth, R.id.input_email_layout));
        assertEquals(auth.getString(R.string.register_incorrect_password_whitespace), error(auth, R.id.input_password_layout));

        // A well-formed but wrong password reaches the server, whose message is shown as a toast;
        // the screen stays open and nobody is signed in.
        type(auth, R.id.input_password, "anna2026");
        tap(auth.findViewById(R.id.button_login));
        assertEquals("Неверный e-mail или пароль", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertFalse(AccessManager.getInstance().isUserSignedIn());

        type(auth, R.id.input_password, ANNA_PASS);
        tap(auth.findViewById(R.id.button_login));
        // After returning from the finished screen, a current user and a non-empty session id must
        // be stored and the profile screen must have been started.
        back(auth);
        User user = RepositoryProvider.provideUserRepository().getCurrentUser();
        assertEquals("Анна Смирнова", user.getName());
        assertTrue(RepositoryProvider.provideUserRepository().getCurrentUserSession(null).getSessionId().length() > 0);
        assertTrue(startedFromApp().contains(ProfileActivity.class.getName()));
        // The drawer now greets her instead of offering to sign in
        assertEquals(View.GONE, main.findViewById(R.id.drawer_auth).getVisibility());
    }

    @Test
    public void registeringFromTheVisitMakesAnAccountAndJoinsTheEvent() throws Exception {
        // A local variable, separate from the field that openSignIn sets.
        Activity main = startApp();
        Activity event = openNext(main);
        tap(event.findViewById(R.id.event_visit));
        Activity register = openNext(event);
        assertEquals(RegisterOriginActivity.class, register.getClass());

        // A blank name and a bad email both fail, and focus goes to the name, the topmost of the
        // failing fields.
        type(register, R.id.input_name, "  ");
        type(register, R.id.input_email, "new.doctor@example");
        type(register, R.id.input_password, "doc");
        tap(register.findViewById(R.id.button_register));
        assertEquals(register.getString(R.string.register_incorrect_name), error(register, R.id.input_name_layout));
        assertEquals(register.getString(R.string.register_incorrect_email), error(register, R.id.input_email_layout));
        assertTrue(register.findViewById(R.id.input_name).isFocused());

        type(register, R.id.input_name, "Пётр Новиков");
        // An email that already belongs to another account gets the server's message as a toast
        // and leaves nobody signed in.
        type(register, R.id.input_email, IGOR);
        type(register, R.id.input_password, "doc2027");
        tap(register.findViewById(R.id.button_register));
        assertEquals("Пользователь с таким e-mail уже зарегистрирован", ShadowToast.getTextOfLatestToast());
        assertFalse(AccessManager.getInstance().isUserSignedIn());

        type(register, R.id.input_email, "new.doctor@example.ru");
        tap(register.findViewById(R.id.button_register));
        back(register);
        assertEquals("Пётр Новиков", RepositoryProvider.provideUserRepository().getCurrentUser().getName());
        // A new account isn't on the event's list: the visit adds it there, then makes it current
        waitFor("the event page to close", event::isFinishing);
        // 278 is the event the app opened on start.
        assertEquals(278, AccessManager.getInstance().getCurrentEventId());
        assertTrue(RepositoryProvider.provideEventRepository().getCurrentEvent().isMyEvent());
        // The event page finishes with RESULT_OK once the event has become current.
        assertEquals(Activity.RESULT_OK, shadowOf(event).getResultCode());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheMailedCode() throws Exception {
        Activity auth = openSignIn();
        // An unknown email, typed on the sign-in screen, is carried over into the reset screen.
        type(auth, R.id.input_email, "nobody@example.ru");
        tap(auth.findViewById(R.id.button_forgot_password));
        Activity reset = openNext(auth);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        // What was typed on the sign-in screen
        assertEquals("nobody@example.ru", text(reset, R.id.input_email));
        tap(reset.findViewById(R.id.button_send_mail));
        assertEquals("Пользователь с таким e-mail не найден", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.input_email, IGOR);
        tap(reset.findViewById(R.id.button_send_mail));
        Activity confirm = openNext(reset);
        assertEquals(ResetPasswordConfirmActivity.class, confirm.getClass());
        // The code the server generated for this address is read from StandInServer so the test
        // can type the correct one later.
        String code = StandInServer.lastResetCode(IGOR);

        // Mismatched passwords are caught locally before the code is used; once the passwords
        // match, the wrong code goes to the server and is rejected.
        type(confirm, R.id.input_code, "000000");
        type(confirm, R.id.input_new_pass, "igor2028");
        type(confirm, R.id.input_confirm, "igor2029");
        tap(confirm.findViewById(R.id.button_send_confirm));
        assertEquals(confirm.getString(R.string.reset_password_incorrect_confirm), error(confirm, R.id.input_confirm_layout));
        type(confirm, R.id.input_confirm, "igor2028");
        tap(confirm.findViewById(R.id.button_send_confirm));
        assertEquals("Неверный код подтверждения", ShadowToast.getTextOfLatestToast());

        type(confirm, R.id.input_code, code);
        tap(confirm.findViewById(R.id.button_send_confirm));
        // The code signs him in, and the sign-in screen closes as signed in
        back(confirm);
        // The reset signs the user in, so the sign-in screen below it finishes with RESULT_OK.
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        back(auth);
        assertEquals("Игорь Петров", RepositoryProvider.provideUserRepository().getCurrentUser().getName());
        assertTrue(startedFromApp().contains(ProfileActivity.class.getName()));
        // A fresh sign-in with the new password shows that the server changed it.
        assertEquals("Игорь Петров", signIn(IGOR, "igor2028").getName());
    }

    @Test
    public void socialSignInTakesTheNetworksProfileThroughBothSteps() throws Exception {
        Activity auth = openSignIn();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // Backing out of the network's screen
        tap(auth.findViewById(R.id.button_login_social));
        Activity ulogin = openNext(auth);
        assertEquals(UloginAuthActivity.class, ulogin.getClass());
        // Finishing the network's screen without a result counts as cancelled: a toast appears and
        // the sign-in screen stays open.
        ulogin.finish();
        back(ulogin);
        assertEquals(auth.getString(R.string.common_ulogin_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());

        tap(auth.findViewById(R.id.button_login_social));
        ulogin = openNext(auth);
        // The provider and the profile fields are found by their displayed text and hints,
        // searched over the whole view tree.
        pickProvider(ulogin, "ВКонтакте");
        typeHint(ulogin, "Адрес профиля", "https://vk.example/id4242");
        // The email is typed in mixed case and expected back in lower case.
        typeHint(ulogin, "Эл. почта", "Sergey.Belov@example.ru");
        typeHint(ulogin, "Имя", "Сергей");
        typeHint(ulogin, "Фамилия", "Белов");
        tapText(ulogin.getWindow().getDecorView(), "Войти");
        back(ulogin);
        waitFor("the sign-in screen to close", auth::isFinishing);
        // Blocks on the first profile that loadProfile emits, so the assertions below run on a
        // loaded result.
        User user = RepositoryProvider.provideUserRepository().loadProfile().toBlocking().first();
        assertEquals("sergey.belov@example.ru", user.getEmail());
        // A new account takes the network's name
        assertEquals("Сергей Белов", user.getName());
        // The network's address is now in the profile on the server
        assertEquals("https://vk.example/id4242", user.getSocVkontakte());
    }

    @Test
    public void thePrivacyPolicyOpensFromSignInAndFromRegistration() throws Exception {
        Activity auth = openSignIn();
        tap(auth.findViewById(R.id.button_social_pdn));
        assertPolicy(openNext(auth));

        // Registration opened from sign-in takes its place, so the sign-in screen finishes.
        tap(auth.findViewById(R.id.button_register));
        Activity register = openNext(auth);
        assertEquals(RegisterOriginActivity.class, register.getClass());
        assertTrue(auth.isFinishing());
        tap(register.findViewById(R.id.button_register_pdn));
        assertPolicy(openNext(register));
    }

    /**
     * The policy screen must be a WebViewActivity titled with social_pdn_title that has loaded the
     * policy page's URL.
     */
    private void assertPolicy(Activity policy) {
        assertEquals(WebViewActivity.class, policy.getClass());
        assertEquals(policy.getString(R.string.social_pdn_title), policy.getTitle().toString());
        WebView web = policy.findViewById(R.id.web_view);
        assertEquals("https://policy.example/custom/html/policy_pdn.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Clicks the row of the screen's first ListView whose trimmed text equals the name, passing i
     * as both position and id; no match fails the test and shows the list's text.
     */
    private void pickProvider(Activity ulogin, String name) {
        List<ListView> lists = new ArrayList<>();
        collect(ulogin.getWindow().getDecorView(), ListView.class, lists);
        ListView list = lists.get(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).trim().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no provider " + name + " in " + texts(list));
    }

    /**
     * Depth-first, parent before children, appending each view of the given type to out in tree
     * order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // The instanceof check in the loop condition keeps plain views from being cast to
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /**
     * Fills the first EditText whose hint equals the given text; fields without a hint are
     * skipped, and no match fails the test.
     */
    private static void typeHint(Activity activity, String hint, String text) {
        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), EditText.class, fields);
        for (EditText field : fields) {
            if (field.getHint() != null && hint.equals(field.getHint().toString())) {
                field.setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /**
     * Empties the application's queue of started activities and returns their class names in start
     * order, so a later call sees only newer starts.
     */
    private List<String> startedFromApp() {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    /**
     * setText replaces the old content, so a field can be typed into again without clearing it
     * first.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the layout's error as a string, or null when no error is set, which lets assertNull
     * check a cleared field.
     */
    private static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
