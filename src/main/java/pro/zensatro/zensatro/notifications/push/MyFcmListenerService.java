/*
 * Receives Firebase data messages and turns each one into either an in-app top snackbar over the
 * activity the app reports as current, or a system notification whose tap opens MainActivity with
 * the push fields packed into extras. onMessageReceived reads the type, title, body and event id
 * from the data map, drops pushes for other events, and then branches by type. Several branches
 * first ask a repository to reload chat, consultation, vendor or advert data. Every snackbar path
 * is built on getBaseSnackBar and shown through showInAppNotification, which plays the default
 * notification sound first. The background path goes through showNotification and getNotification.
 */
package pro.zensatro.zensatro.notifications.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.api.response.ApiError;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.ConsultationsLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.event.EventOptions;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;
import pro.zensatro.zensatro.repository.interfaces.ChatRepository;
import pro.zensatro.zensatro.screens.ads.AdvertActivity;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.screens.consultation.pages.ConsultationQuestionActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.questions.SpeechQuestionActivity;
import pro.zensatro.zensatro.support.realm.RealmInt;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Built from the runtime class name, so for this class the log tag is
     * "TAG_MYFCMLISTENERSERVICE".
     */
    protected final String TAG = "TAG_" + getClass().getSimpleName().toUpperCase();

    //Push types
    public static final String PUSH_TYPE_CONSULTATION = "consult";
    /**
     * Values of the push_type data field; each one selects one case of the switch in
     * onMessageReceived, and any other value falls through the switch without showing anything.
     */
    public static final String PUSH_TYPE_CHAT = "chat";
    public static final String PUSH_TYPE_INVITE = "meetingInvite";
    public static final String PUSH_TYPE_ADVERT = "advert";
    public static final String PUSH_TYPE_ANSWER = "answer";

    //Content
    private static final String CONTENT_ADVERT_ID = "advert_id";
    /**
     * Keys into the message data map; each value is read with toString, and the id keys are then
     * parsed with Integer.parseInt.
     */
    private static final String CONTENT_CONSULTATION_ID = "consult_id";
    private static final String CONTENT_PUSH_TYPE = "push_type";
    private static final String CONTENT_EVENT_ID = "event_id";
    private static final String CONTENT_MESSAGE = "message";
    private static final String CONTENT_INVITE_ID = "meeting_id";
    private static final String CONTENT_CHATMATE_ID = "chatmate";
    private static final String CONTENT_TITLE = "title";
    /**
     * Read only in the answer branch, together with the speech id key below.
     */
    private final String CONTENT_QUESTION_ID = "question_id";
    private final String CONTENT_SPEECH_ID = "speech_id";

    /**
     * Runs once per incoming data message. The common fields are read for every type, while each
     * case parses only the ids it needs.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Map data = remoteMessage.getData();

        // event_id is parsed as a decimal int, so a value of "12" becomes 12 and is then compared
        // with the current event id.
        String pushType = data.get(CONTENT_PUSH_TYPE).toString();
        String title = data.get(CONTENT_TITLE).toString();
        String body = data.get(CONTENT_MESSAGE).toString();
        int eventId = Integer.parseInt(data.get(CONTENT_EVENT_ID).toString());

        // A push with an empty type shows nothing.
        if (StringUtils.isEmpty(pushType))
            return;

        // Pushes for any event other than the one AccessManager reports as current are dropped.
        // For example, a push with event_id 5 arriving while event 7 is open shows nothing.
        if (AccessManager.getInstance().getCurrentEventId() != eventId)
            return;

        // When the app reports no current activity, each branch falls back to a system
        // notification. Otherwise it draws a snackbar over that activity.
        Activity currentActivity = zensaTroApp.getCurrentActivity();
        boolean hasActivity = currentActivity != null;

        switch (pushType) {
            // Answer pushes use a fixed string resource as their title instead of the pushed
            // title. If SpeechQuestionActivity is already shown, neither a snackbar nor a
            // notification appears, because hasActivity is true.
            case PUSH_TYPE_ANSWER:
                int questionId = Integer.parseInt(data.get(CONTENT_QUESTION_ID).toString());
                int speechId = Integer.parseInt(data.get(CONTENT_SPEECH_ID).toString());
                String questionTitle = getString(R.string.speech_questions_push);

                if (hasActivity) {
                    if (!(currentActivity instanceof SpeechQuestionActivity)) {
                        showQuestionSnackBar(currentActivity, questionTitle, body, speechId, questionId);
                    }
                }
                else {

                    // This bundle carries no event id, only the type, speech id and question id
                    // that MainActivity receives as extras.
                    Bundle bundleExtras = new Bundle();
                    bundleExtras.putString(Extras.ExtrasPush.EXTRA_PUSH_TYPE, pushType);
                    bundleExtras.putInt(Extras.ExtrasPush.EXTRA_PUSH_SPEECH_ID, speechId);
                    bundleExtras.putInt(Extras.ExtrasPush.EXTRA_PUSH_QUESTION_ID, questionId);

                    showNotification(bundleExtras, questionTitle, body);
                }
                break;
            case PUSH_TYPE_CHAT:
                // A chatmate id of 0 ends handling without a snackbar or notification.
                int chatmateId = Integer.parseInt(data.get(CONTENT_CHATMATE_ID).toString());

                if (chatmateId == 0)
                    return;

                AttendeeRepository attendeeRepository = RepositoryProvider.provideAttendeeRepository();
                ChatRepository chatRepository = RepositoryProvider.provideChatRepository();

                // The attendee is requested only when the repository reports it is not present.
                // Both callbacks are empty, so this handler reads nothing from the result.
                if (!attendeeRepository.hasAttendee(chatmateId)) {
                    attendeeRepository.load(eventId, chatmateId)
                            .subscribe(responseAttendee -> {
                            }, error -> {

                            })
                            .unsubscribe();
                }

                // Nothing is shown while ChatRoomActivity is on screen. Otherwise messages for
                // this chatmate are requested, and then a snackbar with the chatmate's avatar is
                // drawn.
                if (hasActivity) {
                    if (! (currentActivity instanceof ChatRoomActivity) ) {
                        chatRepository.loadMessages(eventId, chatmateId)
                                .subscribe(messages -> {

                                }, error -> {

                                })
                                .unsubscribe();

                        showChatSnackBar(currentActivity, title, body, chatmateId);
                    }
                }
                else {

                    Bundle bundleExtras = new Bundle();
                    bundleExtras.putString(Extras.ExtrasPush.EXTRA_PUSH_TYPE, pushType);
                    bundleExtras.putInt(Extras.ExtrasPush.EXTRA_PUSH_EVENT_ID, eventId);
                    bundleExtras.putInt(Extras.ExtrasPush.EXTRA_PUSH_CHATMATE_ID, chatmateId);

                    showNotification(bundleExtras, title, body);
                }
                break;

            // Advert pushes are handled only for events whose options list the ads tab; see
            // hasAdverts.
            case PUSH_TYPE_ADVERT:
                if (!hasAdverts(eventId))
                    return;

                int advertId = Integer.parseInt(data.get(CONTENT_ADVERT_ID).toString());

                boolean hasActivityCopy = hasActivity;
                // The snackbar or notification is shown only from the success callback of this
                // advert load, so on error nothing is displayed and the error goes to handleError
                // instead.
                RepositoryProvider.provideAdvertRepository().load(eventId, 1)
                        .subscribe(response -> {
                            if (hasActivityCopy)
                                showAdvertSnackBar(currentActivity, title, body, advertId);
                            else {

                                Bundle bundle = new Bundle();
                                bundle.putString(Extras.ExtrasPush.EXTRA_PUSH_TYPE, pushType);
                                bundle.putInt(Extras.ExtrasPush.EXTRA_PUSH_EVENT_ID, eventId);
                                bundle.putInt(Extras.ExtrasPush.EXTRA_PUSH_ADVERT_ID, advertId);

                                showNotification(bundle, title, body);
                            }

                        }, this::handleError)
                        .unsubscribe();
                break;

            // Consultation pushes are shown whatever activity is current. ConsultationsLoadedEvent
            // is posted right after the load call is made, not from its callback.
            case PUSH_TYPE_CONSULTATION:
                int consultationId = Integer.parseInt(data.get(CONTENT_CONSULTATION_ID).toString());

                RepositoryProvider.provideConsultationRepository().load(eventId)
                        .subscribe(response -> {

                        }, error -> {

                        })
                        .unsubscribe();

                // Posted on the default EventBus without any payload.
                EventBus.getDefault().post(new ConsultationsLoadedEvent());

                if (hasActivity) {
                    showConsultationSnackBar(currentActivity, title, body, consultationId);
                }
                else {

                    Bundle bundle = new Bundle();
                    bundle.putString(Extras.ExtrasPush.EXTRA_PUSH_TYPE, pushType);
                    bundle.putInt(Extras.ExtrasPush.EXTRA_PUSH_EVENT_ID, eventId);
                    bundle.putInt(Extras.ExtrasPush.EXTRA_PUSH_CONSULTATION_ID, consultationId);

                    showNotification(bundle, title, body);
                }
                break;

            // The bundle is built before the branch because both paths use it: a snackbar tap
            // passes it to openInvite, and the notification passes it to showNotification.
            case PUSH_TYPE_INVITE:
                int inviteId = Integer.parseInt(data.get(CONTENT_INVITE_ID).toString());

                RepositoryProvider.provideVendorRepository().load(eventId)
                        .subscribe(vendors -> {

                        }, error -> {

                        })
                        .unsubscribe();

                Bundle bundle = new Bundle();
                bundle.putString(Extras.ExtrasPush.EXTRA_PUSH_TYPE, pushType);
                bundle.putInt(Extras.ExtrasPush.EXTRA_PUSH_EVENT_ID, eventId);
                bundle.putInt(Extras.ExtrasPush.EXTRA_PUSH_INVITE_ID, inviteId);

                if (hasActivity)
                    showInviteSnackBar(currentActivity, bundle, title, body);
                else
                    showNotification(bundle, title, body);
                break;

        }
    }

    /**
     * ERROR HANDLING
     */

    //handle error
    public void handleError(Throwable error, Class... ignoreErrors) {
        // Only ApiError instances are acted on; any other throwable is dropped without a message.
        if (error instanceof ApiError) {
            handleApiError((ApiError) error);
        }
    }

    public void handleApiError(ApiError error) {
        // Codes 1000 and 2003 are ignored silently. Any other ApiError shows its description as a
        // short toast and writes it to the debug log.
        if (error.getCode() == 1000 || error.getCode() == 2003){
            return;
        }

        String msg = error.getDescription();
        showToast(msg);
        log(msg);
    }

    /**
     * UTILS
     */

    //show toast
    public void showToast(@StringRes int messageId) {
        // Resolves the resource and delegates to the String overload.
        String message = getString(messageId);
        showToast(message);
    }

    public void showToast(String message) {
        // Uses the service as the context, so the toast does not depend on any activity being
        // shown.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //log
    public void log(String message) {
        Log.d(TAG, message);
    }
    /**
     * NOTIFICATION
     */

    //show notification
    private void showNotification(Bundle bundle, String title, String body) {

        // A tap opens MainActivity with the push bundle as extras. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing MainActivity by clearing the activities above it and
        // delivering the intent to onNewIntent, instead of stacking a new copy.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every push share one PendingIntent, whose
        // extras are replaced by the latest bundle.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from API 26 on. Creating the channel on every push is
        // allowed: Android keeps an existing channel's importance, lights and vibration, and
        // updates only its name and description.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // These are the user-visible channel name and description shown in system settings.
            CharSequence name = "PUSH Уведомления";
            String description = "Канал доставки уведомлений с сервера (Чат, Объявления)";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(this, R.color.push_color));
            channel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with off. It
            // waits 100 ms, vibrates 200 ms, pauses 300 ms, and so on.
            channel.setVibrationPattern(new long[]{ 100, 200, 300, 400, 500, 400, 300, 200, 400 });
            channel.setShowBadge(false);

            notificationManager.createNotificationChannel(channel);
        }

        // Notification id 0 is fixed, so each new push notification replaces the one shown before
        // it.
        notificationManager.notify(0, getNotification(pendingIntent, title, body));
    }

    private Notification getNotification(PendingIntent pendingIntent, String title, String body) {
        // Uses the same channel id string as the channel created above. On versions before API 26
        // the channel id is ignored and the sound set here applies. Auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                        .setSmallIcon(R.drawable.ic_push)
                        .setColor(ContextCompat.getColor(this, R.color.push_color))
                        .setContentTitle(title)
                        .setContentText(body)
                        .setContentIntent(pendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true);

        return notificationBuilder.build();
    }

    //SnackBars & notification actions
    private void showInAppNotification(TSnackbar sb) {
        // The sound plays before the bar appears, so every snackbar kind gets the same audible cue
        // as a system notification.
        playNotificationSound();
        sb.show();
    }

    private void showAdvertSnackBar(Activity currentActivity,
                                    String title,
                                    String body,
                                    int advertId) {

        // Both the action button and a tap anywhere on the bar open the advert. The same pattern
        // is used by every snackbar helper below.
        TSnackbar sb = getSimpleSnackBar(currentActivity, title, body)
                .setAction(R.string.notification_action_open, v -> openAdvert(advertId));

        sb.getView().setOnClickListener(v -> openAdvert(advertId));
        showInAppNotification(sb);
    }

    private void openAdvert(int advertId) {
        // Started from the service context rather than from the shown activity.
        AdvertActivity.startActivity(this, advertId, true);
    }

    private void showConsultationSnackBar(Activity currentActivity,
                                          String title,
                                          String body,
                                          int consultationId) {

        TSnackbar sb = getSimpleSnackBar(currentActivity, title, body)
                .setAction(R.string.notification_action_open, v -> openConsultation(consultationId));

        sb.getView().setOnClickListener(v -> openConsultation(consultationId));
        showInAppNotification(sb);
    }

    private void openConsultation(int consultationId) {
        // Started from the service context, like openAdvert and openChatRoom.
        ConsultationQuestionActivity.startActivity(this, consultationId, true);
    }

    private void showQuestionSnackBar(Activity currentActivity,
                                      String title,
                                      String body,
                                      int speechId,
                                      int questionId) {

        TSnackbar sb = getSimpleSnackBar(currentActivity, title, body)
                .setAction(R.string.notification_action_open, v -> openQuestions(currentActivity, speechId, questionId));

        sb.getView().setOnClickListener(v -> openQuestions(currentActivity, speechId, questionId));
        showInAppNotification(sb);
    }

    /**
     * Started from the shown activity: this screen has no start for a new task, which a start
     * from the service would need.
     */
    private void openQuestions(Activity currentActivity, int speechId, int questionId) {
        SpeechQuestionActivity.startActivity(currentActivity, speechId, questionId);
    }

    private void showInviteSnackBar(Activity currentActivity,
                                    Bundle bundle,
                                    String title,
                                    String body) {

        TSnackbar sb = getSimpleSnackBar(currentActivity, title, body)
                .setAction(R.string.notification_action_open, v -> openInvite(currentActivity, bundle));

        sb.getView().setOnClickListener(v -> openInvite(currentActivity, bundle));
        showInAppNotification(sb);
    }

    private void openInvite(Activity currentActivity, Bundle bundle) {
        // Mirrors the notification intent, with the same bundle and flags, but is started from the
        // shown activity. MainActivity therefore gets identical extras whether the user taps the
        // snackbar or the notification.
        Intent intent = new Intent(currentActivity, MainActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        currentActivity.startActivity(intent);
    }

    private void showChatSnackBar(Activity currentActivity,
                                  String title,
                                  String body,
                                  int chatmateId) {

        // Reads the attendee from the local cache only. When the attendee is not cached yet,
        // chatmate is null and getChatSnackBar shows the unknown-user icon.
        AttendeeRepository attendeeRepository = RepositoryProvider.provideAttendeeRepository();
        Attendee chatmate = attendeeRepository.getCachedObjectSync(chatmateId);

        TSnackbar sb = getChatSnackBar(currentActivity, title, body, chatmate)
                .setAction(R.string.notification_action_open, v -> openChatRoom(chatmateId));

        sb.getView().setOnClickListener(v -> openChatRoom(chatmateId));
        showInAppNotification(sb);
    }

    private void openChatRoom(int chatmateId) {
        ChatRoomActivity.startActivity(this, chatmateId, true);
    }

    private TSnackbar getBaseSnackBar( Activity activity,
                                      CharSequence text) {
        // Anchors the bar to the activity's root content view. The action text uses the push
        // action color, and the message text is forced to white.
        View container = activity.findViewById(android.R.id.content);
        int actionColor = ContextCompat.getColor(this, R.color.push_snackbar_action_text);

        TSnackbar snackbar = TSnackbar.make(container, text, 0)
                .setActionTextColor(actionColor)
                .setMaxWidth(3000);

        TextView snackTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackTextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        return snackbar;
    }

    private TSnackbar getSimpleSnackBar( Activity activity,
                                      String title,
                                      String body) {
        // Adds the generic push icon to the left of the bold-title text, with an 8dp-resource
        // padding between icon and text.
        return getBaseSnackBar(activity, concat(title, body))
                .setIconPadding((int) getResources().getDimension(R.dimen.ui_margin_8dp))
                .setIconLeft(R.drawable.ic_adv_push_s, 16);
    }

    private TSnackbar getChatSnackBar( Activity activity,
                                      String title,
                                      String body,
                                      Attendee chatmate) {

        // The avatar is drawn as a left compound drawable of the snackbar's own text view,
        // vertically centred with the text.
        TSnackbar snackbar = getBaseSnackBar(activity, concat(title, body));
        TextView snackTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        int avatarSize = (int) getResources().getDimension(R.dimen.avatar_size_push);
        int padding = (int) getResources().getDimension(R.dimen.ui_margin_8dp);

        snackTextView.setCompoundDrawablePadding(padding);
        snackTextView.setGravity(Gravity.CENTER_VERTICAL);
        snackTextView.setCompoundDrawablePadding(padding);
        snackTextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));

        // Without a cached attendee, the static unknown-user drawable is used and no image load is
        // attempted.
        if (chatmate == null) {
            Drawable userDefaultDrawable = ContextCompat.getDrawable(this, R.drawable.ic_unknown_user);
            snackTextView.setCompoundDrawablesWithIntrinsicBounds(userDefaultDrawable, null, null, null);
        }
        else {
            // Generated from the attendee and used only if the avatar image fails to load.
            Drawable placeholder = AvatarGenerator.getInstance().getPushAvatar(chatmate);

            try {
                // Loads the avatar as a circle-cropped bitmap of avatarSize by avatarSize. The
                // listener sets the compound drawable to the image on success or to the
                // placeholder on failure. Returning false lets Glide finish its normal handling.
                // The get call blocks until the load ends, so the drawable is in place before the
                // snackbar is returned.
                Glide.with(activity)
                        .load(chatmate.getAvatar())
                        .asBitmap()
                        .centerCrop()
                        .transform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                snackTextView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                BitmapDrawable background = new BitmapDrawable(getResources(), resource);

                                snackTextView.setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);
                                return false;
                            }
                        })
                        .into(avatarSize, avatarSize)
                        .get();
            } catch (InterruptedException | ExecutionException e) {
                // An interrupted or failed wait is only printed. The snackbar is still returned
                // and shows whatever drawable, if any, the listener managed to set.
                e.printStackTrace();
            }
        }

        return snackbar;
    }

    private void playNotificationSound() {
        try {
            // Plays the device's default notification ringtone. Any exception, including one from
            // a ringtone that could not be obtained, is printed and the snackbar is still shown.
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CharSequence concat(String colapsedTitle, String message) {
        String separator = "\n";
        // The title and message are joined with a newline, and only the title range is bolded. For
        // example, title "Hi" and message "there" give "Hi\nthere", with characters 0 to 2 in
        // bold.
        String resultString = colapsedTitle + separator + message;
        Spannable spanStr = new SpannableString(resultString);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, colapsedTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    private boolean hasAdverts(int eventId) {
        // Returns true only if the event's option tabs contain the ads section. Null options or a
        // null tab list both count as no adverts.
        EventOptions options = RepositoryProvider.provideEventRepository().getEvent(eventId).getEventOptions();

        if (options == null || options.getTabs() == null)
            return false;

        for (RealmInt tab: options.getTabs()) {
            if (tab.getValue() == EventOptions.SECTION_ADS)
                return true;
        }

        return false;
    }
}
