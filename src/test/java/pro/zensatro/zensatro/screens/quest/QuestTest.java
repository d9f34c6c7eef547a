/*
 * Covers the quest section of the main screen end to end. It checks the question list and its
 * totals, questions done through their own section (voting, sending a selfie), questions done by
 * scanning a code, the completion dialog once every question is answered, and buying goods with
 * the points. Codes reach the screens through scan, which plays the scanner's part by returning a
 * Base64-encoded text as its result. Outcomes are read back from the latest dialog with message,
 * or counted with cupDialogs. Each test signs in and visits the event before opening the quest
 * from the drawer.
 */
package pro.zensatro.zensatro.screens.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.client.android.Intents;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.responses.PurchaseDataResponse;
import pro.zensatro.zensatro.models.responses.QuestDataResponse;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.InterviewRepository;
import pro.zensatro.zensatro.screens.interview.surveys.SurveyActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.quest.purchases.PurchaseActivity;
import pro.zensatro.zensatro.screens.quest.purchases.PurchasesFragment;
import pro.zensatro.zensatro.screens.quest.quests.QuestFragment;
import pro.zensatro.zensatro.screens.quest.quests.QuestInfoActivity;
import pro.zensatro.zensatro.screens.quest.quests.QuestQuestionActivity;

/**
 * A 1600dp-tall screen lets each list lay out all its rows, since a RecyclerView only binds the
 * rows that fit, so texts sees every entry.
 */
@Config(qualifiers = "h1600dp")
public class QuestTest extends AppTestBase {

    @Test
    public void aQuestionLinkedToTheSurveysIsDoneByVotingThere() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // With nothing of the quest cached, as after the cache is wiped, the lists wait for the load
        Realm realm = Realm.getDefaultInstance();
        // Both result types are cleared in one transaction, so the screen opens with neither
        // quests nor purchases cached and must take both lists from the server.
        realm.executeTransaction(r -> {
            r.where(QuestDataResponse.class).findAll().deleteAllFromRealm();
            r.where(PurchaseDataResponse.class).findAll().deleteAllFromRealm();
        });
        realm.close();
        tapDrawerItem(main, R.id.id_drawer_item_quest);
        // No toast means the empty cache was not reported as a failure while the load ran.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // With nothing bought, the balance block holds only the balance; the earned and spent
        // counts join it after a purchase, as the goods test shows.
        assertEquals("40\nБаланс\n", texts((View) main.findViewById(R.id.balance_points).getParent()));
        View list = page(main, QuestFragment.class).getView();
        assertEquals("Выполненные\n"
                + "Найдите стенд «Вектор-Мед»\nСтенд A1, первый этаж выставки.\n+10\n"
                + "Напишите в чат форума\nСообщение отправлено.\n+5\n"
                + "Сделайте селфи в рамке форума\nСелфи в фотогалерее!\n+5\n"
                + "Невыполненные\nПроголосуйте в опросе\nОтветьте, чтобы получить баллы\n", texts(list));

        main.getToolbar().getMenu().performIdentifierAction(R.id.action_quest_info, 0);
        Activity info = openNext(main);
        assertEquals(QuestInfoActivity.class, info.getClass());
        assertTrue(texts(info.getWindow().getDecorView()), texts(info.getWindow().getDecorView())
                .contains("Квест «Сердечный ритм»\nВыполняйте задания, сканируйте QR-коды"));
        info.finish();
        back(info);

        tapText(list, "Проголосуйте в опросе");
        Activity question = openNext(main);
        assertEquals(QuestQuestionActivity.class, question.getClass());
        View page = question.getWindow().getDecorView();
        assertTrue(texts(page), texts(page).endsWith("Проголосуйте в опросе\nОтветьте на любой опрос форума.\n"
                + "Перейти в раздел «Голосования»\n"));
        // The section does the task: no code to scan
        assertEquals(View.GONE, question.findViewById(R.id.quest_button_layout).getVisibility());
        tapText(page, "Перейти в раздел «Голосования»");
        // The survey is tapped inside main_container, where the voting section opened within the
        // question screen.
        tapText(question.findViewById(R.id.main_container), "Используете ли вы телемониторинг в практике?");
        Activity survey = openNext(question);
        assertEquals(SurveyActivity.class, survey.getClass());
        tapText(survey.getWindow().getDecorView(), "Иногда");
        survey.finish();
        back(survey);
        // After the vote the question screen shows the +5 award and the task's done text in place
        // of its prompt.
        assertTrue(texts(page), texts(page).contains("Проголосуйте в опросе\n+5\nОтветьте на любой опрос форума.\n"
                + "Спасибо за ваш голос!\n"));

        // Back leaves the section first, then the question
        question.onBackPressed();
        settle();
        // The first back only hides main_container, the section; the question screen stays open
        // until the second.
        assertEquals(View.GONE, question.findViewById(R.id.main_container).getVisibility());
        question.onBackPressed();
        back(question);
        assertTrue(texts(list), texts(list).contains("Проголосуйте в опросе\nСпасибо за ваш голос!\n+5\n"));
        // Every listed question is answered now, but the quest has two more that aren't listed
        assertFalse(texts(list).contains("Квест пройден!"));
        // cupDialogs counts every showing, so 0 proves the completion dialog never came up in this
        // test.
        assertEquals(0, cupDialogs());
    }

    @Test
    public void aQuestionsCodeEarnsItsPointsOnceAndAWrongCodeIsRefused() throws Exception {
        signIn(IGOR, IGOR_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_quest);
        tapText(page(main, QuestFragment.class).getView(), "Найдите стенд «Вектор-Мед»");
        Activity question = openNext(main);
        View page = question.getWindow().getDecorView();
        // The hint line shows while the task is still open.
        assertTrue(texts(page), texts(page).contains("Подсказка\nСтенд справа от входа в Большой зал.\n"));
        View scanButton = question.findViewById(R.id.quest_button_layout);
        assertEquals(View.VISIBLE, scanButton.getVisibility());

        // Right quest id with a wrong pass: the refusal comes as a dialog and the scan button
        // stays for another try.
        scan(question, "{\"questId\":901,\"qpass\":\"vm-1111\"}");
        assertEquals("Неверный код задания", message());
        assertEquals(View.VISIBLE, scanButton.getVisibility());
        // The right pass marks the task done: the award appears, the hint gives way to the done
        // text, and the scan button is hidden.
        scan(question, "{\"questId\":901,\"qpass\":\"vm-7Q2\"}");
        assertEquals("Задание выполнено! Начислено баллов: 10", message());
        assertTrue(texts(page), texts(page).contains("Найдите стенд «Вектор-Мед»\n+10\n"));
        assertTrue(texts(page), texts(page).contains("Стенд A1, первый этаж выставки.\n"));
        assertEquals(View.GONE, scanButton.getVisibility());
        question.onBackPressed();
        back(question);

        // The same code again, from the quest's own button: no more points
        scan(main, "{\"questId\":901,\"qpass\":\"vm-7Q2\"}");
        // 35 is the balance that already includes the 10 from the first scan; the repeat adds
        // nothing.
        assertEquals("Вы уже выполнили это задание", message());
        assertEquals("35", ((android.widget.TextView) main.findViewById(R.id.balance_points)).getText().toString());
        // A code that isn't the quest's
        scan(main, "not a quest code");
        assertEquals("Неверный QR-код", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSelfieTaskIsDoneByASelfieSentFromItsSection() throws Exception {
        signIn(IGOR, IGOR_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_quest);
        View list = page(main, QuestFragment.class).getView();
        tapText(list, "Сделайте селфи в рамке форума");
        Activity question = openNext(main);
        question.findViewById(R.id.quest_section_button).performClick();
        settle();
        View send = question.findViewById(R.id.selfie_send);
        // Send stays disabled until a photo has been taken.
        assertFalse(send.isEnabled());

        question.findViewById(R.id.selfie_capture).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(question).getNextStartedActivityForResult();
        // The camera app writes its photo into the file behind the content URI that it was handed
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The photo goes to the file named by the URI's last segment in the app's external
        // Pictures folder; the screen finds it there only if its provider maps the URI to that
        // folder.
        try (OutputStream out = new FileOutputStream(new File(
                app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(question).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The photo is loaded asynchronously, so the test polls until send turns enabled.
        waitFor("the selfie", send::isEnabled);
        send.performClick();
        // Send turns disabled again once the upload has finished, and only then is the toast
        // checked.
        waitFor("the upload", () -> !send.isEnabled());
        assertEquals("Селфи отправлено в фотогалерею", ShadowToast.getTextOfLatestToast());

        // As in the voting test, the first back closes the section and the second closes the
        // question.
        question.onBackPressed();
        settle();
        question.onBackPressed();
        back(question);
        assertTrue(texts(list), texts(list).contains("Сделайте селфи в рамке форума\nСелфи в фотогалерее!\n+5\n"));
    }

    @Test
    public void theCupShowsOnceEveryQuestionIsAnswered() throws Exception {
        signIn(ANNA, ANNA_PASS);
        // The three tasks Anna hasn't done: the plenary's code, a vote, the participant's questionnaire
        RepositoryProvider.provideQuestRepository().answerQuest(278, 902, "plen-51").toBlocking().first();
        InterviewRepository interview = RepositoryProvider.provideInterviewRepository();
        interview.vote(806, 9051, null, null).toBlocking().first();
        interview.vote(801, 9001, null, null).toBlocking().first();
        // This vote passes its choice as a list in the fourth argument instead of the second.
        interview.vote(802, null, null, Arrays.asList(9011)).toBlocking().first();
        interview.vote(803, 9021, null, null).toBlocking().first();
        interview.completeQuestionnaire(701).toBlocking().first();

        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_quest);
        View list = page(main, QuestFragment.class).getView();
        assertTrue(texts(list), texts(list).startsWith("Квест пройден!\nВыполненные\n"));
        // The completion dialog shows as soon as the completed list loads.
        assertEquals(1, cupDialogs());
        Dialog cup = ShadowDialog.getLatestDialog();
        assertEquals("Поздравляем! Квест пройден.\nЗакрыть\n", texts(((MaterialDialog) cup).getCustomView()));
        // The cross in the dialog's custom view closes it.
        cup.findViewById(R.id.quest_complete_cross).performClick();
        assertFalse(cup.isShowing());

        // The dialog comes once; the cup row stays and shows it again when tapped
        main.showFragment(R.id.id_drawer_item_quest);
        settle();
        list = page(main, QuestFragment.class).getView();
        assertTrue(texts(list), texts(list).startsWith("Квест пройден!\nВыполненные\n"));
        assertEquals(1, cupDialogs());
        // Tapping the cup row shows the dialog a second time, so the count reaches 2.
        tapText(list, "Квест пройден!");
        assertEquals(2, cupDialogs());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goodsAreBoughtByScanningTheirCodeWithThePointsLeft() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_quest);
        View points = (View) main.findViewById(R.id.balance_points).getParent();
        // Nothing spent yet: only the balance, and only the questions' page
        assertEquals("40\nБаланс\n", texts(points));
        // The tabs stay hidden until a purchase exists, so only the questions page shows.
        assertEquals(View.GONE, main.findViewById(R.id.view_tab_layout).getVisibility());

        // Goods codes carry goodId and gpass instead of questId and qpass; a wrong pass is refused
        // as a wrong code even though 40 points would not cover this good either.
        scan(main, "{\"goodId\":952,\"gpass\":\"mug-0000\"}");
        assertEquals("Неверный код подарка", message());
        scan(main, "{\"goodId\":952,\"gpass\":\"mug-8F\"}");
        // Right pass, but 50 points are needed against 40 held, so the purchase is refused and the
        // balance is unchanged.
        assertEquals("Недостаточно баллов: нужно 50, у вас 40", message());
        scan(main, "{\"goodId\":951,\"gpass\":\"note-3K\"}");
        // The notebook costs 20: 40 − 20 leaves 20, and the block now also shows 40 earned and 20
        // spent.
        assertEquals("Подарок «Блокнот форума» ваш! Осталось баллов: 20", message());
        assertEquals("20\nБаланс\n40\nЗаработано\n20\nПотрачено\n", texts(points));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tab_layout).getVisibility());

        View list = page(main, PurchasesFragment.class).getView();
        // The page lists each good with its price as a negative number, including goods not
        // bought.
        assertEquals("Блокнот форума\n-20\nТермокружка\n-50\nКнига «ЭКГ за 30 минут»\n-80\n", texts(list));
        tapText(list, "Книга «ЭКГ за 30 минут»");
        Activity purchase = openNext(main);
        assertEquals(PurchaseActivity.class, purchase.getClass());
        assertTrue(texts(purchase.getWindow().getDecorView()).endsWith("Книга «ЭКГ за 30 минут»\n-80\n"
                + "Карманный справочник по ЭКГ от издательства «Врачебный вестник».\n"));
    }

    /** Taps the screen's scan button and hands back the scanner's reading of a code with this text, as Base64. */
    private void scan(Activity screen, String text) throws Exception {
        screen.findViewById(R.id.quest_button).performClick();
        Activity scanner = openNext(screen);
        // NO_WRAP keeps the encoded text free of line breaks, as a single scanned string.
        String code = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The text goes back in Intents.Scan.RESULT, ZXing's result extra, and finishing the
        // scanner delivers it to the screen that opened it.
        scanner.setResult(Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        scanner.finish();
        back(scanner);
    }

    /** How many times the quest's completion dialog has been shown. */
    private static int cupDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose views include the completion cross count; getShownDialogs keeps
            // every dialog shown, closed ones too, so each new showing adds one.
            count += dialog.findViewById(R.id.quest_complete_cross) != null ? 1 : 0;
        }
        return count;
    }

    /** The message of the dialog shown last; it must still be showing. */
    private static String message() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A dialog that is already closed fails here, so a message dismissed too early is never
        // read.
        assertTrue(dialog.isShowing());
        return dialog.getContentView().getText().toString();
    }
}
