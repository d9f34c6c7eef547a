/*
 * Schedules and cancels a one-shot reminder job for a speech, keyed by a string tag built from the
 * current user id and the speech id. setNotification puts the speech id, name, start time and
 * current user id into the job's input, then delays the job so it fires a set number of minutes
 * before the start; ReminderWorker reads that input when it runs. Cancelling clears the speech's
 * reminder flag in the speech repository, cancels the job by the same tag and posts a
 * ReminderCancelledEvent, so both calls must run under the same logged-in user for the tags to
 * match.
 */
package pro.zensatro.zensatro.notifications.reminder;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.ReminderCancelledEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;

public class ReminderHelper {

    private Context context;

    public ReminderHelper(Context context) {
        this.context = context;
    }

    /**
     * notificationTime is a count of minutes before the speech's start date; the start time also
     * goes into the input so the worker can show it.
     */
    public void setNotification(Speech speech, int notificationTime) {

        int currentUserId = AccessManager.getInstance().getCurrentUserId();
        String tag = getRequestCode(speech.getId());

        Data data = new Data.Builder()
                .putInt(Extras.ExtrasSpeechReminder.EXTRA_SPEECH_ID, speech.getId())
                .putString(Extras.ExtrasSpeechReminder.EXTRA_SPEECH_NAME, speech.getName())
                .putInt(Extras.ExtrasSpeechReminder.EXTRA_USER_ID, currentUserId)
                .putLong(Extras.ExtrasSpeechReminder.EXTRA_TIME, speech.getStartDate().getTime())
                .build();

        // Задержка до срабатывания: начало доклада минус notificationTime минут
        long time = speech.getStartDate().getTime() - System.currentTimeMillis() - notificationTime * 60 * 1000;

        // With a start at 10:30, now at 10:00 and notificationTime 15, the delay is 1,800,000 −
        // 900,000 = 900,000 ms, so the job runs at 10:15.
        OneTimeWorkRequest notificationWork =
                new OneTimeWorkRequest.Builder(ReminderWorker.class)
                    .setInitialDelay(time, TimeUnit.MILLISECONDS)
                    .addTag(tag)
                    .setInputData(data)
                .build();

        // Uses the default WorkManager instance, the same one cancelNotification searches by tag.
        WorkManager.getInstance().enqueue(notificationWork);
    }

    /**
     * Adds the current user id to the String hashCode of the decimal speech id and returns the sum
     * as text; for user 10 and speech 5, "5".hashCode() is 53, giving the tag "63".
     */
    private String getRequestCode(int speechId) {

        int currentUserId = AccessManager.getInstance().getCurrentUserId();

        String speechIdStr = Integer.toString(speechId);
        int hash = speechIdStr.hashCode();

        return Integer.toString(currentUserId + hash);
    }

    public void cancelNotification(Speech speech) {

        cancelNotification(speech.getId());
    }

    /**
     * Package-private so ReminderWorker can cancel by id alone; the flag is cleared first, then
     * the scheduled work, then listeners are told.
     */
    void cancelNotification(int speechId) {

        // Убираем флаг напоминания
        SpeechRepository speechRepository = RepositoryProvider.provideSpeechRepository();

        speechRepository.removeReminder(speechId);

        // Хеш id доклада
        String tag = getRequestCode(speechId);

        // Убираем из расписаний
        WorkManager.getInstance().cancelAllWorkByTag(tag);

        // Сообщение в слушатель программы
        EventBus.getDefault().post(new ReminderCancelledEvent(speechId));
    }

}
