/*
 * Exercises a talk's page in SpeechActivity under Robolectric against the test server: header and
 * description, child talks, moderators and speakers, file rows that download before being viewed
 * or shared, the star rating, the questions screen and the periodic survey refresh. Tests change
 * the server's data through StandInServer.data or stop the server to force failures, then check
 * toasts, intents, files on disk and server records. Helpers format a day's date, read a file's
 * bytes from the server, check a share chooser intent, tap a view at an x position, send a
 * question and copy the last stored question. The last test walks the main looper's message queue
 * to prove a closed page leaves no polling callbacks behind.
 */
package pro.zensatro.zensatro.program;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.screens.program.questions.SpeechQuestionActivity;
import pro.zensatro.zensatro.screens.speakers.page.SpeakerActivity;
import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.widgets.dialogs.LoadingDialog;

import standin.server.StandInServer;

/** A talk's page: its details and people, files, rating, questions and its surveys' refresh. */
public class SpeechPageTest extends ProgramTestBase {

    @Test
    public void aTalksPageShowsItsDetailsChildTalksAndPeopleAndOpensAndSharesItsFiles() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 0, "Открытие форума");
        String shown = texts(talk.getWindow().getDecorView());
        // The header shows the time, today's date, the section, the title and the place, one per
        // line.
        assertTrue(shown, shown.contains("09:00 - 10:00\n" + day(0) + "\nПленарное заседание\n"
                + "Открытие форума. Кардиология 2027: что изменилось за год\nКЦ, Большой зал\n"));
        // The description is followed by the number of child talks and then the child rows.
        assertTrue(shown, shown.contains("Пленарное заседание: итоги года, новые рекомендации и планы.\n2 доклада\n"
                + "09:00 - 09:30\nИтоги года: регистры и статистика\n"));
        assertTrue(shown, shown.contains("Модератор\nОльга Захарова\n"));
        assertTrue(shown, shown.contains("Спикеры\nАндрей Ковалёв\n"));
        // Tapping a child talk opens that talk's own page.
        row(talk.findViewById(R.id.recycler_view_speeches), "Итоги года").performClick();
        assertTrue(texts(openStarted(talk, SpeechActivity.class).getWindow().getDecorView())
                .contains("Данные региональных регистров за 2026 год."));
        // Tapping a moderator opens the speaker's page.
        row(talk.findViewById(R.id.recycler_view_moderators), "Ольга Захарова").performClick();
        assertTrue(texts(openStarted(talk, SpeakerActivity.class).getWindow().getDecorView())
                .contains("Исследует сердечную недостаточность"));

        talk = openTalk(main, 0, "Фибрилляция предсердий");
        RecyclerView files = talk.findViewById(R.id.recycler_view_attachments);
        // Each file row shows its name and its size in megabytes to two decimals.
        assertEquals(Arrays.asList("Слайды: антикоагулянты\n0.01 Мб\n", "Список литературы\n0.01 Мб\n"), rows(files));
        // A tap downloads the file, then a viewer is asked to open it
        row(files, "Слайды").findViewById(R.id.attachment_view).performClick();
        settle();
        // The viewer is started for a result, so it is read from the shadow's started-for-result
        // queue.
        Intent view = shadowOf(talk).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The read-permission flag lets the viewer read the file through the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File slides = new File(talk.getExternalFilesDir(null), "fp-antikoagulyanty.pdf");
        // The content URI points to the file kept in the app's external files folder.
        assertEquals(Uri.parse("content://pro.zensatro.cardioevent.provider/external_files/fp-antikoagulyanty.pdf"),
                view.getData());
        // The server stores file contents as strings, so the expected bytes are their UTF-8
        // encoding.
        assertArrayEquals(serverFile("files/278/fp-antikoagulyanty.pdf"), Files.readAllBytes(slides.toPath()));
        // Shared as what each file is: the one not yet here is downloaded first
        row(files, "Список литературы").findViewById(R.id.attachment_share).performClick();
        settle();
        // The literature file was not downloaded yet: sharing it downloads it first and sends it
        // as text/plain.
        assertShared(talk, "text/plain", "fp-literatura.txt");
        row(files, "Слайды").findViewById(R.id.attachment_share).performClick();
        settle();
        // The slides, already on disk, are shared as application/pdf.
        assertShared(talk, "application/pdf", "fp-antikoagulyanty.pdf");
    }

    @Test
    public void aFileNameOutsideTheFilesFolderOrADownloadThatFailsEndsWithAMessage() throws Exception {
        StandInServer.data(db -> {
            JsonObject file = serverItem(db, "speeches", 1004).getAsJsonArray("files").get(0).getAsJsonObject();
            // A path ending in ".." points outside the files folder, so opening it ends with the
            // failure toast.
            file.addProperty("file", "files/278/..");
            return null;
        });
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 0, "Гипертензия у молодых");
        row(talk.findViewById(R.id.recycler_view_attachments), "Тезисы").findViewById(R.id.attachment_view)
                .performClick();
        settle();
        assertEquals("Не удалось открыть файл", ShadowToast.getTextOfLatestToast());

        talk = openTalk(main, 0, "Фибрилляция предсердий");
        // With the server stopped, the download fails and the connection message is expected.
        StandInServer.stop();
        row(talk.findViewById(R.id.recycler_view_attachments), "Слайды").findViewById(R.id.attachment_view)
                .performClick();
        settle();
        assertEquals("Не удалось связаться с сервером. Попробуйте позже", ShadowToast.getTextOfLatestToast());
        // After the failure, no loading dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading dialog is gone", dialog instanceof LoadingDialog && dialog.isShowing());
        }
        // The failed download leaves no file behind.
        assertFalse(new File(talk.getExternalFilesDir(null), "fp-antikoagulyanty.pdf").exists());
    }

    @Test
    public void aRateIsSentAndTheServersAverageShownAndTheSameRateIsNotSentAgain() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 0, "Гипертензия у молодых");
        TextView average = talk.findViewById(R.id.speech_rating_value);
        // The page starts with the server's average.
        assertEquals("4.3", average.getText().toString());
        View stars = talk.findViewById(R.id.speech_rating_bar);
        // A tap just inside the right edge of the bar picks the highest rating.
        tap(stars, stars.getWidth() - 1);
        settle();
        // One rating record for talk 1004 reached the server.
        assertEquals(1, serverCount("ratings", "speechId", 1, 1004));
        // The shown average is the one the server returns after the new rating.
        assertEquals("4.5", average.getText().toString());

        // The same rate again is no change: nothing goes to the server
        StandInServer.data(db -> db.getAsJsonArray("ratings").remove(db.getAsJsonArray("ratings").size() - 1));
        tap(stars, stars.getWidth() - 1);
        settle();
        // No record: the same rating is not sent a second time.
        assertEquals(0, serverCount("ratings", "speechId", 1, 1004));
        assertEquals("4.5", average.getText().toString());
    }

    @Test
    public void questionsAreReadAskedAnsweredAndLikedAndTheOpenListFollowsTheServer() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 0, "Гипертензия у молодых");
        talk.findViewById(R.id.speech_question).performClick();
        Activity questions = openStarted(talk, SpeechQuestionActivity.class);
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        // A top-level question shows its author, its text, "Ответить" and its like count; the
        // reply row has neither the button nor a count.
        assertEquals(Arrays.asList(
                "Елена Кузнецова\nКак часто повторять СМАД у молодых пациентов без лечения?\nОтветить\n3\n",
                "Ольга Федорова\nКакие анализы обязательны при подозрении на вторичную гипертензию?\nОтветить\n1\n",
                "Анна Смирнова\nПрисоединяюсь: интересует и скрининг на гиперальдостеронизм.\n"), rows(list));

        send(questions, "Нужен ли СМАД при нормальном офисном давлении?");
        // The answer button sets the question to reply to, shown quoted above the input.
        row(list, "Как часто повторять").findViewById(R.id.answer_btn).performClick();
        settle();
        assertTrue(texts(questions.findViewById(R.id.quest_for_answer_view)).contains("«Как часто повторять"));
        send(questions, "Раз в год, если давление стабильно.");
        row(list, "Какие анализы").findViewById(R.id.question_like_image).performClick();
        settle();
        // A reply follows its question, and the newly asked question comes last.
        assertStarts(column(list, R.id.question_content), "Как часто повторять", "Раз в год", "Какие анализы",
                "Присоединяюсь", "Нужен ли СМАД");
        // The like raises that question's count from 1 to 2.
        assertTrue(texts(row(list, "Какие анализы")).endsWith("Ответить\n2\n"));
        JsonObject answer = lastQuestion();
        assertEquals("Раз в год, если давление стабильно.", answer.get("question").getAsString());
        // The reply is stored with parentQuestion set to the id of the question it answers.
        assertEquals(1701, answer.get("parentQuestion").getAsInt());

        // A blank question is not sent
        send(questions, "   ");
        // The id of the last stored question is unchanged, so nothing was appended.
        assertEquals(answer.get("id"), lastQuestion().get("id"));

        // Someone else asks: the open list shows it at its next refresh
        serverAdd("speechQuestions", "{\"id\": 1790, \"speechId\": 1004, \"userId\": 3,"
                + " \"question\": \"А у пожилых?\", \"parentQuestion\": 0, \"likes\": []}");
        // Ten idle seconds give the open list time for its periodic refresh.
        idleFor(10000);
        // The new question's row starts with the name of user 3.
        assertTrue(rows(list).toString(), texts(row(list, "А у пожилых?")).startsWith("Елена Кузнецова"));
    }

    @Test
    public void theTalksSurveysRefreshWhileItsPageIsOpenAndNoLongerOnceItIsClosed() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 0, "Фибрилляция предсердий");
        StandInServer.data(db -> {
            // The survey's state on the server becomes 2, which the refreshed row shows as
            // "Завершено".
            serverItem(db, "surveys", 807).addProperty("state", 2);
            return null;
        });
        idleFor(10000);
        assertEquals(Arrays.asList("Какой антикоагулянт вы назначаете чаще всего?\nЗавершено\n"),
                rows(talk.findViewById(R.id.recycler_view_surveys)));

        // Finishing and going back closes the page before idling past another refresh.
        talk.finish();
        back(talk);
        idleFor(10000);
        // Reads the main looper's pending messages through the mMessages and next fields; a
        // callback whose class name starts with SpeechActivity's, inner classes included, means
        // the page still polls.
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            Runnable callback = message.getCallback();
            assertFalse("the closed page still polls", callback != null
                    && callback.getClass().getName().startsWith(SpeechActivity.class.getName()));
        }
    }

    private static String day(int day) {
        // Long arithmetic: day 1 is 86400000 ms from now, formatted the way the app formats talk
        // dates.
        return DateUtils.formatSpeechDate(new Date(System.currentTimeMillis() + day * 86400000L));
    }

    private static byte[] serverFile(String path) {
        // The server keeps file contents as strings keyed by path; they are returned as UTF-8
        // bytes.
        return StandInServer.data(db -> db.getAsJsonObject("files").get(path).getAsString()
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void assertShared(Activity talk, String type, String name) {
        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying the file's content
        // URI, and the file must already be on disk.
        Intent chooser = shadowOf(talk).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.parse("content://pro.zensatro.cardioevent.provider/external_files/" + name),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(talk.getExternalFilesDir(null), name).exists());
    }

    private static void tap(View view, float x) {
        // A down and an up at the same x, at y = 1 and with the same timestamp, make a single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private void send(Activity questions, String text) {
        ((EditText) questions.findViewById(R.id.send_input)).setText(text);
        questions.findViewById(R.id.send_action).performClick();
        settle();
    }

    private static JsonObject lastQuestion() {
        return StandInServer.data(db -> {
            JsonArray questions = db.getAsJsonArray("speechQuestions");
            // deepCopy keeps later changes to the server's data from altering the returned object.
            return questions.get(questions.size() - 1).getAsJsonObject().deepCopy();
        });
    }
}
