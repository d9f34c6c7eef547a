/*
 * Exercises ProfileActivity, which openProfile reaches through the drawer of the event screen. The
 * tests cover the shown fields and points, editing and saving through the edit button, the
 * password dialog, an avatar picked from a gallery, cropped and uploaded, and linking and
 * unlinking social networks. Results are read back from the server by serverProfile, which blocks
 * on the user repository's loadProfile, and value finds a saved additional field by its key.
 * field, typeHint and edits find views by their visible title or hint, because the additional
 * fields share one set of view ids.
 */
package pro.zensatro.zensatro.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.profile.ImageCropActivity;
import pro.zensatro.zensatro.screens.profile.ProfileActivity;

import ru.pridavan.sdk.UloginAuthActivity;

public class ProfileTest extends AppTestBase {

    /** Anna in the branded event opens her profile from the drawer's header. */
    private Activity openProfile() throws Exception {
        signIn(ANNA, ANNA_PASS);
        Activity main = visitEvent();
        tap(drawerRows(main).get(R.id.id_drawer_header));
        tap(drawerRows(main).get(R.id.id_drawer_item_profile));
        Activity profile = openNext(main);
        assertEquals(ProfileActivity.class, profile.getClass());
        return profile;
    }

    @Test
    public void theProfileShowsItsFieldsTeamAndPointsAndSavesWhatIsEdited() throws Exception {
        Activity profile = openProfile();
        String shown = texts(profile.getWindow().getDecorView());
        // Each text is matched with its trailing newline, so it must be a whole shown text and not
        // a piece of a longer one.
        for (String text : new String[]{ANNA, "Анна Смирнова", "ГКБ №15", "+7 900 123-45-67", "Москва", "8",
                "14.02.1990", "Получать новости форума", "Красные", "40"}) {
            assertTrue(text + " in " + shown, shown.contains(text + "\n"));
        }
        // Nothing spent: only the balance shows
        assertEquals(View.GONE, profile.findViewById(R.id.spent_points).getVisibility());

        // A name left empty saves nothing and keeps the form open
        tap(profile.findViewById(R.id.profile_edit_fab));
        // A name of only spaces counts as empty.
        type(profile, R.id.profile_name, "  ");
        tap(profile.findViewById(R.id.profile_edit_fab));
        // A still-enabled name field means the form stayed in edit mode.
        assertTrue(profile.findViewById(R.id.profile_name).isEnabled());
        assertEquals("Анна Смирнова", serverProfile().getName());

        type(profile, R.id.profile_name, "Анна Смирнова");
        type(profile, R.id.profile_company, "НМИЦ кардиологии");
        ViewGroup fields = profile.findViewById(R.id.profile_fields_layout);
        ((EditText) field(fields, "Город").findViewById(R.id.profile_field_input)).setText("Тверь");
        ((EditText) field(fields, "Стаж, лет").findViewById(R.id.profile_field_input)).setText("9");
        // The picker formats its header with the locale's ICU pattern, which for Russian holds 'c'
        // that the JVM's SimpleDateFormat lacks: it opens here under an English default locale
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            tap(field(fields, "Дата рождения").findViewById(R.id.profile_field_input));
        } finally {
            Locale.setDefault(locale);
        }
        // The picker is found by the fragment tag it was shown under, and its listener is called
        // directly instead of tapping a day.
        DatePickerDialog picker = (DatePickerDialog) profile.getFragmentManager().findFragmentByTag("TAG");
        // Months count from zero, so (1990, 2, 1) is 1 March 1990, which is saved as 01.03.1990.
        picker.getOnDateSetListener().onDateSet(picker, 1990, 2, 1);
        // The switch starts on, so this tap turns it off, which is saved as "0".
        tap(field(fields, "Получать новости форума").findViewById(R.id.switch_right));
        tap(profile.findViewById(R.id.profile_edit_fab));
        // A disabled name field shows that saving succeeded and the form left edit mode.
        assertFalse(profile.findViewById(R.id.profile_name).isEnabled());

        User saved = serverProfile();
        assertEquals("НМИЦ кардиологии", saved.getCompany());
        assertEquals("Тверь", value(saved, "city"));
        assertEquals("9", value(saved, "experience"));
        assertEquals("01.03.1990", value(saved, "birthday"));
        assertEquals("0", value(saved, "newsletter"));

        // A privacy switch saves at once
        assertTrue(saved.isShowPhone());
        // This switch needs no edit button; settle lets its request finish before the server is
        // read.
        profile.findViewById(R.id.profile_private_phone).performClick();
        settle();
        assertFalse(serverProfile().isShowPhone());
    }

    @Test
    public void changingThePasswordAsksForTheOldOneAndRefusesAWrongOne() throws Exception {
        Activity profile = openProfile();
        assertEquals(profile.getString(R.string.profile_change_password),
                ((TextView) profile.findViewById(R.id.profile_change_pass)).getText().toString());

        tap(profile.findViewById(R.id.profile_change_pass));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_new_pass)).setText("an");
        // An empty old password and a two-letter new one both fail the local checks, so the dialog
        // stays open with an error under each field.
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(dialog.isShowing());
        assertEquals(profile.getString(R.string.reset_password_incorrect_password), error(dialog, R.id.input_old_pass_layout));
        assertEquals(profile.getString(R.string.register_incorrect_password_length), error(dialog, R.id.input_new_pass_layout));

        ((EditText) dialog.findViewById(R.id.input_old_pass)).setText("anna2026");
        ((EditText) dialog.findViewById(R.id.input_new_pass)).setText("anna2028");
        // Both values now pass the local checks but the old password is wrong, so the dialog
        // closes and the server's refusal shows as a toast.
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertFalse(dialog.isShowing());
        assertEquals("Старый пароль указан неверно", ShadowToast.getTextOfLatestToast());

        tap(profile.findViewById(R.id.profile_change_pass));
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_old_pass)).setText(ANNA_PASS);
        ((EditText) dialog.findViewById(R.id.input_new_pass)).setText("anna2028");
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(profile.getString(R.string.dialog_password_changed), ShadowToast.getTextOfLatestToast());
        // A sign-in with the new password proves the server stored it.
        assertEquals("Анна Смирнова", signIn(ANNA, "anna2028").getName());
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedAndUploadedAndCanBeRemoved() throws Exception {
        Activity profile = openProfile();
        // The host's part: public folders in the external storage, and a gallery app that hands
        // over a picture through the app's file provider
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The FileProvider is built from the manifest's provider entry for that authority, so the
        // content URI made below can be opened.
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider("pro.zensatro.cardioevent.provider", PackageManager.GET_META_DATA));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A blank 300 x 200 PNG in the app's external files folder is the picture the gallery
        // returns.
        File picture = new File(app.getExternalFilesDir(null), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Position 1 of the avatar dialog's list starts the gallery pick; position 2, used further
        // down, removes the avatar.
        chooseAvatarAction(profile, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri chosen = FileProvider.getUriForFile(app, "pro.zensatro.cardioevent.provider", picture);
        // The gallery's answer is delivered as a result carrying the provider URI, after which the
        // profile opens the crop screen.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        settle();
        Activity crop = openNext(profile);
        assertEquals(ImageCropActivity.class, crop.getClass());
        // Confirming the crop uploads the image, and back returns to the profile with the crop
        // screen's result.
        tap(crop.findViewById(R.id.crop_done));
        back(crop);
        // The server stores the upload under a path naming user 1.
        assertTrue(serverProfile().getAvatar().contains("/uploads/avatar_1_"));

        // Once the avatar has loaded (the image host isn't reachable here) the dialog offers removal
        Field hasAvatar = ProfileActivity.class.getDeclaredField("hasAvatar");
        hasAvatar.setAccessible(true);
        // Set by reflection because this state is held in a private field.
        hasAvatar.set(profile, true);
        chooseAvatarAction(profile, 2);
        // After removal the avatar may be null or empty, and both are mapped to "" for the check.
        assertEquals("", serverProfile().getAvatar() == null ? "" : serverProfile().getAvatar());
    }

    @Test
    public void aSocialNetworkIsLinkedThroughItsScreenAndUnlinked() throws Exception {
        Activity profile = openProfile();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // Backing out of the network's screen links nothing
        tap(profile.findViewById(R.id.user_soc_facebook));
        // Confirming the first dialog opens the network's UloginAuthActivity.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Activity network = openNext(profile);
        assertEquals(UloginAuthActivity.class, network.getClass());
        // Finishing the screen without signing in yields the cancelled toast.
        network.finish();
        back(network);
        assertEquals(profile.getString(R.string.common_ulogin_cancelled), ShadowToast.getTextOfLatestToast());

        tap(profile.findViewById(R.id.user_soc_facebook));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Facebook is not linked yet, so the dialog offers to link it.
        assertEquals("Привязать Facebook к профилю?", ask.getContentView().getText().toString());
        tap(ask.getActionButton(DialogAction.POSITIVE));
        network = openNext(profile);
        // The network screen's inputs are found by their hints.
        typeHint(network, "Адрес профиля", "https://facebook.example/anna.smirnova");
        typeHint(network, "Эл. почта", ANNA);
        tapText(network.getWindow().getDecorView(), "Войти");
        // Returning to the profile delivers the result, and the profile address is then saved on
        // the server.
        back(network);
        assertEquals("https://facebook.example/anna.smirnova", serverProfile().getSocFacebook());

        tap(profile.findViewById(R.id.user_soc_vk));
        ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // VK is already linked for this user, so the same kind of tap offers to unlink it instead.
        assertEquals("Отвязать ВКонтакте от профиля?", ask.getContentView().getText().toString());
        tap(ask.getActionButton(DialogAction.POSITIVE));
        // Unlinking clears only the VK address; the Facebook link made above stays.
        assertEquals("", serverProfile().getSocVkontakte());
        assertEquals("https://facebook.example/anna.smirnova", serverProfile().getSocFacebook());
    }

    private void chooseAvatarAction(Activity profile, int position) {
        tap(profile.findViewById(R.id.profile_header_avatar));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be one the dialog shows.
        tap(dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView);
    }

    private static User serverProfile() {
        // toBlocking().first() waits for the first emitted profile, so each call sees the server's
        // data at that moment.
        return RepositoryProvider.provideUserRepository().loadProfile().toBlocking().first();
    }

    private static String value(User user, String name) {
        for (AdditionalField field : user.getAdditionalFields()) {
            if (field.getName().equals(name)) {
                return field.getValue();
            }
        }
        // Fails the test when the saved profile lacks that field's key.
        throw new AssertionError("no field " + name);
    }

    /** The additional field's view whose title is the text. */
    private static View field(ViewGroup fields, String title) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            TextInputLayout layout = field.findViewById(R.id.profile_field_input_layout);
            // A field matches by a shown title text or, for text inputs, by its TextInputLayout
            // hint; since && binds before ||, the hint is read only when the layout exists.
            if (texts(field).contains(title + "\n") || layout != null && title.equals(String.valueOf(layout.getHint()))) {
                return field;
            }
        }
        throw new AssertionError("no field " + title);
    }

    private static void typeHint(Activity activity, String hint, String text) {
        for (EditText edit : edits(activity.getWindow().getDecorView())) {
            // Views without a hint are skipped, and only the first EditText in tree order with
            // that hint gets the text.
            if (edit.getHint() != null && hint.equals(edit.getHint().toString())) {
                edit.setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    private static java.util.List<EditText> edits(View view) {
        java.util.List<EditText> out = new java.util.ArrayList<>();
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        // The loop condition repeats the ViewGroup test, so a leaf adds nothing more and EditTexts
        // are collected depth-first in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(edits(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String error(MaterialDialog dialog, int layoutId) {
        CharSequence error = ((TextInputLayout) dialog.findViewById(layoutId)).getError();
        // Null when the layout shows no error.
        return error == null ? null : error.toString();
    }
}
