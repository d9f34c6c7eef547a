/*
 * Covers talk reminders from the talk page through WorkManager to what fires: a choice of lead
 * time enqueues one job whose initial delay is the talk's start minus that lead, a new choice
 * cancels the old job, and "Не напоминать" cancels it outright. The tests start the enqueued job
 * at once and wait for its worker, then check for a dialog over the open screen, a notification
 * when no activity is current, or nothing when another user is signed in. scheduled() finds the
 * single enqueued WorkSpec, fire() runs it and waits for the executor to drain, and state() reads
 * a job's state by id. moveTalk shifts a talk on the server relative to now, so the lead times on
 * offer can be checked.
 */
package pro.zensatro.zensatro.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.app.ActivityLifecycleHandler;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;

import standin.server.StandInServer;

/**
 * A talk's reminder: set and changed from its page, kept by WorkManager, and fired as the system
 * would fire it (the scheduler's part: WorkManager starts the enqueued work, and ReminderWorker runs).
 */
public class ReminderTest extends ProgramTestBase {

    /**
     * The expected reminder text, used for both the dialog and the notification.
     */
    private static final String CATHETER = "В 09:30 начнётся доклад «Катетерная аблация: кому и когда»";

    @Test
    public void aReminderIsSetFromTheTalksPageAndFiresAsADialogOverTheOpenScreen() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 1, "Катетерная аблация");
        remind(talk, "За 15 минут");
        // The counter shows the chosen lead in minutes.
        assertEquals("15", counter(talk).getText().toString());
        WorkSpec work = scheduled();
        Speech speech = RepositoryProvider.provideSpeechRepository().getCachedObject(1010).toBlocking().first();
        // Expected delay = start − 15 min − now; a talk starting 60 minutes from now gives 45 ×
        // 60000 = 2,700,000 ms.
        long due = speech.getStartDate().getTime() - 15 * 60000 - System.currentTimeMillis();
        // A minute of tolerance covers the time between scheduling and this calculation.
        assertTrue(work.initialDelay + " ms, not " + due, Math.abs(work.initialDelay - due) < 60000);

        fire(work);
        MaterialDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(CATHETER));
        // The page hears that its reminder is gone, on its own thread
        assertFalse(counter(talk).isShown());
        assertNull(RepositoryProvider.provideSpeechRepository().getReminder(1010));
        // A failed delivery to the page would show only as this log line, so the log is checked
        // for it.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.startsWith("Could not dispatch event"));
        }
        // The dialog's negative button opens the talk's page.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        Activity opened = openStarted(talk, SpeechActivity.class);
        assertTrue(texts(opened.getWindow().getDecorView()).contains("Катетерная аблация: кому и когда"));
    }

    @Test
    public void anotherTimeReplacesTheReminderRemoveCancelsItAndOnlyTimesBeforeTheStartAreOffered() throws Exception {
        // Talks that start in 20 and in 3 minutes, and one that is over
        StandInServer.data(db -> {
            moveTalk(db, 1011, 20);
            moveTalk(db, 1013, 3);
            moveTalk(db, 1014, -120);
            return null;
        });
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 1, "Катетерная аблация");
        remind(talk, "За 15 минут");
        // The first job's id is kept to check that it is cancelled once another time is picked.
        String first = scheduled().id;
        talk.findViewById(R.id.speech_notification).performClick();
        settle();
        // With a reminder set, the dialog lists all four leads and ends with the option to remove
        // it.
        assertEquals("Напомнить\nЗа 5 минут\nЗа 15 минут\nЗа 30 минут\nЗа час\nНе напоминать\n",
                texts(dialog().getWindow().getDecorView()));
        pick("За 30 минут");
        assertEquals("30", counter(talk).getText().toString());
        WorkSpec second = scheduled();
        // Picking another time cancels the earlier job, so only one stays enqueued.
        assertEquals(WorkInfo.State.CANCELLED, state(first));
        remind(talk, "Не напоминать");
        assertEquals(WorkInfo.State.CANCELLED, state(second.id));
        assertFalse(counter(talk).isShown());
        assertNull(RepositoryProvider.provideSpeechRepository().getReminder(1010));

        talk = open(1011, main);
        talk.findViewById(R.id.speech_notification).performClick();
        settle();
        // Twenty minutes before the start, only the 5 and 15 minute leads fit.
        assertEquals("Напомнить\nЗа 5 минут\nЗа 15 минут\n", texts(dialog().getWindow().getDecorView()));
        dialog().dismiss();
        talk = open(1013, main);
        talk.findViewById(R.id.speech_notification).performClick();
        settle();
        // Three minutes before the start, no lead fits, so a toast shows instead of a dialog.
        assertEquals("До начала меньше 5 минут", ShadowToast.getTextOfLatestToast());
        talk = open(1014, main);
        talk.findViewById(R.id.speech_notification).performClick();
        settle();
        assertEquals("Доклад уже прошёл", ShadowToast.getTextOfLatestToast());
        // A talk that is over gets a toast, and no choice dialog stays open.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void inTheBackgroundTheReminderNotifiesAndItsTapOpensTheTalkAndAnotherUsersDoesNothing() throws Exception {
        MainActivity main = section(R.id.id_drawer_item_program);
        Activity talk = openTalk(main, 1, "Катетерная аблация");
        remind(talk, "За час");
        // The app goes to the background
        ActivityLifecycleHandler.curActivity = null;
        fire(scheduled());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder's notification is expected under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(CATHETER, notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Clearing all notifications here lets the final check count only what the second firing
        // posts.
        manager.cancelAll();
        Activity opened = openStarted(open(tap), SpeechActivity.class);
        assertTrue(texts(opened.getWindow().getDecorView()).contains("Катетерная аблация: кому и когда"));

        // Set by Anna, fired while Igor is signed in on this phone: nothing shows
        remind(opened, "За 5 минут");
        // Signing in a different user before firing means the reminder belongs to someone else, so
        // nothing may be posted.
        signIn(IGOR, IGOR_PASS);
        ActivityLifecycleHandler.curActivity = null;
        fire(scheduled());
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * Taps the page's reminder bell, lets the dialog show, then picks the item with the given
     * label.
     */
    private void remind(Activity talk, String when) {
        talk.findViewById(R.id.speech_notification).performClick();
        settle();
        pick(when);
    }

    private static TextView counter(Activity talk) {
        return talk.findViewById(R.id.speech_notification_counter);
    }

    /** The one reminder waiting in WorkManager, as its scheduler keeps it. */
    private WorkSpec scheduled() throws Exception {
        // Exactly one job must be enqueued; the failure message lists whatever was found.
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        List<WorkInfo> waiting = work.getWorkInfos(
                WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.ENQUEUED)).build()).get();
        assertEquals(waiting.toString(), 1, waiting.size());
        String id = waiting.get(0).getId().toString();
        // Room refuses to read on the main thread
        return Executors.newSingleThreadExecutor().submit(() -> work.getWorkDatabase().workSpecDao().getWorkSpec(id))
                .get();
    }

    /**
     * Starts the work as the system scheduler does when its delay is over, and waits for the
     * worker to be done (it cancels its own work on the way, which finishes that at once).
     */
    private void fire(WorkSpec spec) {
        // startWork runs the job straight away, skipping its initial delay.
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        work.startWork(spec.id);
        // Assumes the configured executor is a ThreadPoolExecutor; the wait ends when the job has
        // finished and the pool has no active or queued tasks.
        ThreadPoolExecutor workers = (ThreadPoolExecutor) work.getConfiguration().getExecutor();
        waitFor("the reminder to run", () -> state(spec.id).isFinished()
                && workers.getActiveCount() == 0 && workers.getQueue().isEmpty());
        // Settling runs what the worker posted to the main thread, such as the dialog.
        settle();
    }

    /**
     * Wraps the future's checked exceptions in IllegalStateException, so the method can be called
     * inside a lambda.
     */
    private WorkInfo.State state(String id) {
        try {
            return WorkManagerImpl.getInstance(app).getWorkInfoById(java.util.UUID.fromString(id)).get().getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the talk's page for the given id from an open activity and returns the new activity.
     */
    private Activity open(int talkId, Activity from) throws Exception {
        SpeechActivity.startActivity(from, talkId);
        return openStarted(from, SpeechActivity.class);
    }

    /** Moves the talk to start the given minutes from now, for an hour. */
    private static void moveTalk(JsonObject db, int id, int minutes) {
        // Uses the server's date-time format; Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Long arithmetic: −120 gives a start two hours ago and an end one hour ago, so that talk
        // is over.
        long start = System.currentTimeMillis() + minutes * 60000L;
        serverItem(db, "speeches", id).addProperty("startDateTime", format.format(new Date(start)));
        serverItem(db, "speeches", id).addProperty("finishDateTime", format.format(new Date(start + 3600000)));
    }
}
