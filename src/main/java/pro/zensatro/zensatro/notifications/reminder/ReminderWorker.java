/*
 * Runs when a scheduled reminder fires and tells the user that a speech is about to start. It acts
 * only if the user id stored in the job input matches the current user. It then cancels the
 * reminder through ReminderHelper and either shows a dialog over the current activity or, when no
 * activity is current, posts a system notification whose tap opens MainActivity with the speech
 * id. It returns success on every path, including a user mismatch, so a fired job is not retried.
 */
package pro.zensatro.zensatro.notifications.reminder;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.afollestad.materialdialogs.MaterialDialog;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.support.utils.DateUtils;

public class ReminderWorker extends Worker {

    /**
     * Stored under the push-type extra of the MainActivity intent, with the speech id beside it.
     */
    public static final String PUSH_TYPE_REMINDER = "reminder";

    public ReminderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        int currentUserId = AccessManager.getInstance().getCurrentUserId();
        // A missing user id reads as 0, so such a job only acts when the current user id is also
        // 0.
        int userId = getInputData().getInt(Extras.ExtrasSpeechReminder.EXTRA_USER_ID, 0);
        if (userId == currentUserId) {

            Context context = getApplicationContext();

            // Get params
            int speechId = getInputData().getInt(Extras.ExtrasSpeechReminder.EXTRA_SPEECH_ID, 0);
            String speechName = getInputData().getString(Extras.ExtrasSpeechReminder.EXTRA_SPEECH_NAME);
            long time =  getInputData().getLong(Extras.ExtrasSpeechReminder.EXTRA_TIME, 0);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // create notification
            String formattedTime = DateUtils.formatSpeechNotificationTime(time);
            // A non-null current activity is taken to mean the app is on screen, and this decides
            // between the dialog and the notification.
            Activity currentActivity = zensaTroApp.getCurrentActivity();
            boolean isVisible = currentActivity != null;

            // Удаляем из списка напоминаний
            ReminderHelper reminderHelper = new ReminderHelper(context);
            // Runs before anything is shown and on both branches, so the reminder flag is cleared
            // and ReminderCancelledEvent is posted whether the user sees a dialog or a
            // notification.
            reminderHelper.cancelNotification(speechId);

            // Если внутри приложения — будет диалог
            if (isVisible) {

                // doWork runs on a background thread, so the dialog is built and shown on the
                // activity's UI thread; its negative button opens SpeechActivity for this speech.
                currentActivity.runOnUiThread(() -> {
                    new MaterialDialog.Builder(currentActivity)
                        .title(R.string.app_name)
                        .content(context.getString(R.string.notification_speech_content, formattedTime, speechName))
                        .positiveText(R.string.dialog_ok)
                        .negativeText(R.string.notification_speech_open)
                        .onNegative((materialDialog, dialogAction) -> SpeechActivity.startActivity(currentActivity, speechId))
                        .build().show();
                });

            }
            // А если не открыто — будет пуш
            else {

                // create intent to open activity
                Intent intent = new Intent(context, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Extras.ExtrasPush.EXTRA_PUSH_TYPE, PUSH_TYPE_REMINDER);
                bundle.putInt(Extras.ExtrasPush.EXTRA_PUSH_SPEECH_ID, speechId);
                intent.putExtras(bundle);

                // With request code 0 and the same target activity, later reminders match this
                // PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras with the newest
                // speech id.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

                // Notification channels exist only from Android O on; the channel id here must
                // equal the one passed to the builder below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String channelName = "PUSH Уведомления";

                    NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                            channelName, NotificationManager.IMPORTANCE_HIGH);

                    channel.setDescription("Канал доставки уведомлений с сервера (Чат, Объявления)");
                    channel.enableLights(true);
                    channel.setLightColor(ContextCompat.getColor(context, R.color.push_color));
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    channel.setShowBadge(false);
                    // Creating a channel that already exists does not reset its importance, lights
                    // or vibration, so these settings take effect only when the channel is first
                    // made.
                    notificationManager.createNotificationChannel(channel);
                }

                // The text uses the same string resource as the dialog, filled with the formatted
                // start time and the speech name; setWhen stamps the current time, not the speech
                // time.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.drawable.ic_push)
                        .setColorized(true)
                        .setColor(ContextCompat.getColor(context, R.color.push_color))
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.notification_speech_content, formattedTime, speechName))
                        .setContentIntent(pendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);

                // show notification
                int notificationId = 0;
                // Every reminder uses id 0, so a new reminder notification replaces one that is
                // still shown.
                notificationManager.notify(notificationId, builder.build());
            }
        }

        return Result.success();
    }
}
