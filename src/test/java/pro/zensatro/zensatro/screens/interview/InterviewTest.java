/*
 * Covers questionnaires and surveys from an attendee's side: answering a questionnaire question by
 * question, going back within one, voting in a running survey and watching its results refresh,
 * own answers in a talk's surveys, and an interview screen with surveys only. Tests move through
 * the screens with tapText and the drawer, then check both the screen's text and the server's
 * tallies through results, which loads a survey's per-answer percents. voteAs votes through the
 * API as a second attendee, which changes the tallies under an open screen. pendingRuns counts how
 * many times a screen's runnable is queued on the main looper.
 */
package pro.zensatro.zensatro.screens.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.models.content.surveys.Result;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.interview.questionnaires.QuestionnaireActivity;
import pro.zensatro.zensatro.screens.interview.questionnaires.QuestionnairesFragment;
import pro.zensatro.zensatro.screens.interview.surveys.SurveyActivity;
import pro.zensatro.zensatro.screens.interview.surveys.SurveysFragment;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;

import standin.server.StandInServer;

/**
 * A 1600dp-tall screen lets every row and answer be laid out, so texts and tapText see all of
 * them.
 */
@Config(qualifiers = "h1600dp")
public class InterviewTest extends AppTestBase {

    @Test
    public void aQuestionnaireIsAnsweredQuestionByQuestionAndShowsAsCompleted() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_interview);
        View list = page(main, QuestionnairesFragment.class).getView();
        assertEquals("Анкета участника\nОценка организации форума\n", texts(list));

        tapText(list, "Анкета участника");
        Activity questionnaire = openNext(main);
        assertEquals(QuestionnaireActivity.class, questionnaire.getClass());
        // The root view spans the whole window, so the question counter, the answers and the
        // buttons are all in what texts returns.
        View screen = questionnaire.findViewById(R.id.ll_answers).getRootView();
        assertTrue(texts(screen), texts(screen).contains("Вопрос 1 из 3\nВаша специальность?\nКардиолог\n"));
        tapText(screen, "Терапевт");
        tapText(screen, "Далее");

        assertTrue(texts(screen), texts(screen).contains("Вопрос 2 из 3\nКакие темы вам интересны?\nМожно выбрать несколько ответов\n"));
        // A second tap takes an answer back: with nothing chosen the question can't be left
        tapText(screen, "Аритмии");
        tapText(screen, "Аритмии");
        tapText(screen, "Далее");
        // Still on question 2, because the next button does nothing while no answer is chosen.
        assertTrue(texts(screen).contains("Вопрос 2 из 3"));
        tapText(screen, "Аритмии");
        tapText(screen, "Цифровые технологии");
        tapText(screen, "Далее");

        assertTrue(texts(screen), texts(screen).contains("Вопрос 3 из 3\nОткуда вы узнали о форуме?\nРассылка\n"));
        // Choosing an own answer and sending with its field empty only shows a toast; the screen
        // stays open.
        tapText(screen, "Свой ответ");
        tapText(screen, "Отправить");
        assertEquals("Введите свой ответ", ShadowToast.getTextOfLatestToast());
        assertFalse(questionnaire.isFinishing());
        ((TextView) questionnaire.findViewById(R.id.edit_answer)).setText("Из журнала кардиологов");
        tapText(screen, "Отправить");
        back(questionnaire);

        assertEquals("Спасибо за ответы!", ShadowToast.getTextOfLatestToast());
        // The completed questionnaire shows its indicator, and the one not yet answered keeps it
        // invisible.
        assertEquals(View.VISIBLE, indicatorOf(list, "Анкета участника"));
        assertEquals(View.INVISIBLE, indicatorOf(list, "Оценка организации форума"));
        tapText(list, "Анкета участника");
        // A completed questionnaire no longer opens; tapping it only shows a toast.
        assertEquals("Вы уже заполнили эту анкету", ShadowToast.getTextOfLatestToast());
        // The server has the votes; an own answer counts under the own-answer row, id 0
        assertEquals("9001:50.0 9002:50.0 9003:0.0 9004:0.0", results(801));
        // In the multiple-choice survey 802 the four percents add up to 200, so they are not
        // shares of one whole.
        assertEquals("9011:50.0 9012:50.0 9013:50.0 9014:50.0", results(802));
        assertEquals("9021:0.0 9022:0.0 9023:0.0 0:100.0", results(803));
    }

    @Test
    public void goingBackKeepsTheAnswersOfAQuestionnaireWithAnOwnAnswerOnlyQuestion() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_interview);
        View list = page(main, QuestionnairesFragment.class).getView();
        tapText(list, "Оценка организации форума");
        Activity questionnaire = openNext(main);
        View screen = questionnaire.findViewById(R.id.ll_answers).getRootView();
        tapText(screen, "Хорошо");
        tapText(screen, "Далее");

        // A question without answers to choose from takes only the own answer's field
        assertTrue(texts(screen), texts(screen).contains("Вопрос 2 из 2\nЧто улучшить в следующем году? Напишите своими словами.\nОтправить\n"));
        ((TextView) questionnaire.findViewById(R.id.edit_answer)).setText("Больше места в гардеробе");
        // Back on question 2 returns to question 1 instead of leaving the questionnaire.
        questionnaire.onBackPressed();
        settle();
        assertTrue(texts(screen), texts(screen).contains("Вопрос 1 из 2"));
        // The answer chosen earlier is still selected, and the others are not.
        assertTrue(viewWithText(screen, "Хорошо").isSelected());
        assertFalse(viewWithText(screen, "Отлично").isSelected());
        tapText(screen, "Далее");
        // The own answer typed before going back is still in the field.
        assertEquals("Больше места в гардеробе",
                ((TextView) questionnaire.findViewById(R.id.edit_answer)).getText().toString());
        tapText(screen, "Отправить");
        back(questionnaire);

        assertEquals(View.VISIBLE, indicatorOf(list, "Оценка организации форума"));
        assertEquals("9031:50.0 9032:50.0 9033:0.0 9034:0.0", results(804));
        // Survey 805 has only the own-answer row, with id 0, holding every vote.
        assertEquals("0:100.0", results(805));
    }

    @Test
    public void aRunningSurveyTakesAVoteAndItsResultsRefreshWhileOpen() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_interview);
        View list = page(main, SurveysFragment.class).getView();
        String shown = texts(list);
        // Each survey row shows its title and its state: running, finished or not yet started.
        assertTrue(shown, shown.contains("Используете ли вы телемониторинг в практике?\nИдёт\n"));
        assertTrue(shown, shown.contains("Нужен ли форуму третий день?\nЗавершено\n"));
        assertTrue(shown, shown.contains("Выберите тему вечерней дискуссии\nЕщё не началось\n"));

        // An upcoming survey doesn't open yet
        tapText(list, "Выберите тему вечерней дискуссии");
        assertEquals("Ещё не началось", ShadowToast.getTextOfLatestToast());
        tapText(list, "Используете ли вы телемониторинг в практике?");
        Activity survey = openNext(main);
        assertEquals(SurveyActivity.class, survey.getClass());
        View screen = survey.findViewById(R.id.ll_answers).getRootView();
        // Tapping an answer in a running survey votes at once and turns the screen into the
        // results.
        tapText(screen, "Иногда");
        // Five votes in all: with this vote the chosen answer holds 2 of 5, 40%, and the others
        // hold 1 of 5, 20%, each.
        assertEquals("Результаты\nИспользуете ли вы телемониторинг в практике?\n"
                + "Да, регулярно\n20%\nИногда\n40%\nНет, но планирую\n20%\nНет\n20%\n", texts(screen));

        // Another attendee votes meanwhile: the bars follow at the next refresh
        voteAs(IGOR, IGOR_PASS, 806, 9052);
        // Twenty seconds pass on the looper so the open screen's periodic refresh has time to run.
        idleFor(20_000);
        // The second attendee's vote raises the same answer to 3 of 6 votes, 50%.
        assertTrue(texts(screen), texts(screen).contains("Иногда\n50%\n"));
        survey.finish();
        back(survey);
        // Once the user has voted, the running survey's row shows its indicator.
        assertEquals(View.VISIBLE, indicatorOf(list, "Используете ли вы телемониторинг в практике?"));
    }

    @Test
    public void aTalksSurveysTakeAnOwnAnswerAndAStoppedSurveyShowsOnlyItsResults() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // Opens talk 1006's screen directly, without going through the program list.
        SpeechActivity.startActivity(main, 1006);
        Activity talk = openNext(main);
        View surveys = talk.findViewById(R.id.recycler_view_surveys);
        String shown = texts(surveys);
        assertTrue(shown, shown.contains("Используете ли вы телемониторинг в практике?\nИдёт\n"));
        assertTrue(shown, shown.contains("Какие данные телемониторинга вам нужнее всего?\nЕщё не началось\n"));
        tapText(surveys, "Какие данные телемониторинга вам нужнее всего?");
        assertEquals("Ещё не началось", ShadowToast.getTextOfLatestToast());
        talk.finish();
        back(talk);

        SpeechActivity.startActivity(main, 1005);
        talk = openNext(main);
        tapText(talk.findViewById(R.id.recycler_view_surveys), "Какой антикоагулянт вы назначаете чаще всего?");
        Activity survey = openNext(talk);
        View screen = survey.findViewById(R.id.ll_answers).getRootView();
        // An empty own answer isn't sent: the server asks for an answer and the survey stays open
        tapText(screen, "Свой ответ");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals("Выберите ответ", ShadowToast.getTextOfLatestToast());
        tapText(screen, "Свой ответ");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.getCustomView()).setText("Эдоксабан");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // After the own answer, the own-answer row holds 25%, one of four votes.
        assertTrue(texts(screen), texts(screen).endsWith("Варфарин\n0%\nСвой ответ\n25%\n"));
        survey.finish();
        back(survey);
        talk.finish();
        back(talk);

        // A stopped survey opens on its results, refreshed by one polling chain
        tapDrawerItem(main, R.id.id_drawer_item_interview);
        tapText(page(main, SurveysFragment.class).getView(), "Нужен ли форуму третий день?");
        survey = openNext(main);
        screen = survey.findViewById(R.id.ll_answers).getRootView();
        // Finished survey: 2, 1 and 1 of four votes give 50%, 25% and 25%, and no answers are
        // offered.
        assertEquals("Результаты\nНужен ли форуму третий день?\nДа\n50%\nНет\n25%\nВсё равно\n25%\n", texts(screen));
        // Exactly one timerRunnable is queued, so opening the results did not start a second
        // refresh chain.
        assertEquals(1, pendingRuns(survey, "timerRunnable"));
    }

    @Test
    public void anEventWithSurveysAloneShowsNoQuestionnairesPage() throws Exception {
        // Removes 391 from event 278's tabs array in the server's data before sign-in, so the app
        // loads the event without it.
        StandInServer.data(db -> serverItem(db, "events", 278).getAsJsonArray("tabs").remove(new JsonPrimitive(391)));
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_interview);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Asking for a second page leaves the pager on page 0, because only the surveys page
        // exists.
        pager.setCurrentItem(1);
        settle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(pager), texts(pager).contains("Используете ли вы телемониторинг в практике?"));
        assertFalse(texts(pager), texts(pager).contains("Анкета участника"));
    }

    /** Whether the row showing this title marks its item as done. */
    private static int indicatorOf(View list, String title) {
        View row = viewWithText(list, title);
        // The click listener may sit above the title's view, so the walk climbs parents to the row
        // itself.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        View marker = row.findViewById(R.id.questionnaire_indicator);
        // Questionnaire rows and survey rows use different indicator ids, so the questionnaire one
        // is tried first and the survey one otherwise. The result is the marker's visibility, not
        // a boolean.
        return (marker != null ? marker : row.findViewById(R.id.survey_indicator)).getVisibility();
    }

    /** The survey's results on the server as "answerId:percent", in the server's order. */
    private static String results(int surveyId) {
        StringBuilder out = new StringBuilder();
        for (Result result : RepositoryProvider.provideInterviewRepository().loadSurveyResults(surveyId)
                .toBlocking().first()) {
            // A space goes before every entry but the first.
            out.append(out.length() > 0 ? " " : "").append(result.getId()).append(':').append(result.getPercent());
        }
        return out.toString();
    }

    /** How many runs of the screen's runnable in this field wait on the main looper. */
    private static int pendingRuns(Activity screen, String field) throws ReflectiveOperationException {
        // Reads the screen's runnable from its private field, so it can be compared with what each
        // queued message will run.
        Field runnable = screen.getClass().getDeclaredField(field);
        runnable.setAccessible(true);
        // mMessages is the head of the queue's linked list of pending messages, and next links
        // each message to the one after it.
        Field messages = MessageQueue.class.getDeclaredField("mMessages");
        messages.setAccessible(true);
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        int count = 0;
        for (Message m = (Message) messages.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            // Messages posted with a Handler carry the runnable as their callback, so an identity
            // match counts one pending run.
            count += m.getCallback() == runnable.get(screen) ? 1 : 0;
        }
        return count;
    }

    /** Votes as another attendee would from another device. */
    private static void voteAs(String email, String password, int surveyId, int answerId) {
        ApiMap auth = ApiMap.builder().build();
        auth.put("login", email);
        auth.put("pass", password);
        ApiMap vote = ApiMap.builder().build();
        // Signs in through the user API to get a session id of its own, separate from the app's
        // signed-in user.
        vote.put("sessionId", ApiFactory.getUserApi().auth(auth).toBlocking().first().getData().getSessionId());
        vote.put("questionId", String.valueOf(surveyId));
        vote.put("answerId", String.valueOf(answerId));
        // A null error means the server accepted the vote.
        assertEquals(null, ApiFactory.getInterviewApi().vote(vote).toBlocking().first().getError());
    }
}
