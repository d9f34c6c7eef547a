/*
 * Drives MyFcmListenerService with data maps built by data() and checks what a push does in three
 * situations. With a screen in front, the push loads what it tells of and shows a snackbar whose
 * action opens the push's screen. With no current activity, it posts a notification whose tap
 * intent MainActivity routes. Pushes for another event, for a section the event lacks, for no
 * chatmate, or for the screen already open show nothing. PUSHES ties each push's data to the
 * activity and extra it should lead to, and assertOpens checks both against the intent that
 * started() finds.
 */
package pro.zensatro.zensatro.push;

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
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.app.ActivityLifecycleHandler;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.consultations.ConsultationQuestion;
import pro.zensatro.zensatro.notifications.push.MyFcmListenerService;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.ads.AdvertActivity;
import pro.zensatro.zensatro.screens.chat.list.ChatFragment;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.screens.consultation.pages.ConsultationQuestionActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.screens.program.questions.SpeechQuestionActivity;
import pro.zensatro.zensatro.screens.vendors.tabs.VendorTabsFragment;

import standin.server.StandInServer;

/**
 * Pushes as FCM delivers them: onMessageReceived on a worker thread, with a data map. In front a
 * top bar over the screen, in the background a notification that MainActivity routes.
 */
public class PushMessagesTest extends AppTestBase {

    /** Each push type: its data, then the screen it leads to and the id that screen gets. */
    private static final Object[][] PUSHES = {
            {new String[]{"answer", "Ответ докладчика", "СМАД повторяют раз в год.", "question_id", "1701", "speech_id", "1004"},
                    SpeechQuestionActivity.class, Extras.ExtrasSpeech.EXTRA_QUESTION_ID, 1701},
            {new String[]{"chat", "Максим Волков", "Жду вас у стенда A1.", "chatmate", "4"},
                    ChatRoomActivity.class, Extras.ExtrasChat.EXTRA_CHATMATE_ID, 4},
            {new String[]{"advert", "Трансфер до гостиницы", "Автобус отходит в 18:00.", "advert_id", "505"},
                    AdvertActivity.class, Extras.ExtrasAdvert.EXTRA_ADVERT_ID, 505},
            {new String[]{"consult", "Ответ эксперта", "Эксперт ответил на вопрос.", "consult_id", "1502"},
                    ConsultationQuestionActivity.class, Extras.ExtrasConsultation.EXTRA_QUESTION_ID, 1502},
            {new String[]{"meetingInvite", "Приглашение на встречу", "Сигма приглашает вас на стенд.", "meeting_id", "1405"},
                    MainActivity.class, Extras.ExtrasPush.EXTRA_PUSH_TYPE, "meetingInvite"},
    };

    /**
     * Runs every entry of PUSHES with the main screen in front, then a chat push from a sender who
     * is not cached yet, and at the end looks in the caches for what each push fetched. Each test
     * first calls newDataOnTheServer, because without it there would be nothing new to fetch.
     */
    @Test
    public void aPushInFrontLoadsItsDataAndShowsATopBarThatOpensItsScreen() throws Exception {
        signIn(ANNA, ANNA_PASS);
        Activity main = visitEvent();
        newDataOnTheServer();
        for (Object[] push : PUSHES) {
            String[] data = (String[]) push[0];
            // Clearing the started-activity queue before each push means started() below can only
            // find what this push's bar opened.
            drainStartedScreens();
            push(data);
            View bar = topBar(main);
            // An answer push's bar takes its title from the speech_questions_push string rather
            // than from the push's title. Every other push shows data[1]; for the chat push the
            // texts must start with its title, a newline, "Жду вас у стенда A1." and a newline.
            String title = data[0].equals("answer") ? main.getString(R.string.speech_questions_push) : data[1];
            assertTrue(data[0], bar != null && texts(bar).startsWith(title + "\n" + data[2] + "\n"));
            // snackbar_action is the design library's action button inside the bar; clicking it is
            // how the user opens the push's screen.
            bar.findViewById(android.support.design.R.id.snackbar_action).performClick();
            settle();
            // settle() lets the bar dismiss after the click, so this check sees it gone from the
            // hierarchy.
            assertNull(data[0], topBar(main));
            assertOpens(push, started((Class<?>) push[1]));
        }
        // A chat push from someone not yet among the cached attendees loads them
        assertFalse(RepositoryProvider.provideAttendeeRepository().hasAttendee(11));
        // User 11 joined event 278 only in newDataOnTheServer, so the attendees cached by
        // visitEvent lack them, as the assert above shows. The push must fetch attendees before
        // the bar can show the sender's name.
        push("chat", "Алсу Хабибуллина", "Добрый день!", "chatmate", "11");
        assertTrue(RepositoryProvider.provideAttendeeRepository().hasAttendee(11));
        assertTrue(texts(topBar(main)).startsWith("Алсу Хабибуллина\nДобрый день!\n"));

        // Each push loaded what it tells of
        assertTrue(RepositoryProvider.provideChatRepository().getMessagesFromCache(4, 0).toBlocking().first()
                .getMessages().stream().anyMatch(message -> message.getMessage().equals("Жду вас у стенда A1.")));
        // Message 1001 with chatmate 4, advert 505, the answer to 1502 and invite 1405 all appear
        // on the server only in newDataOnTheServer, so finding them cached proves the matching
        // push fetched them.
        assertEquals("Трансфер до гостиницы",
                RepositoryProvider.provideAdvertRepository().getCachedObject(505).toBlocking().first().getName());
        assertEquals("Контролируйте калий раз в месяц.", cachedAnswer(1502));
        // The invite is looked up in the vendor repository by its meetingId, 1405, the same
        // meeting_id the meetingInvite push carries.
        assertEquals("Сигма", RepositoryProvider.provideVendorRepository().getCachedObject(1405)
                .toBlocking().first().getVendorName());
    }

    /**
     * Runs every entry of PUSHES with no activity in front. It reads the posted notification,
     * opens its tap intent as MainActivity and checks where MainActivity routes. It then checks
     * the channel's light colour and two MainActivity intents that no push in this file builds.
     */
    @Test
    public void aPushInTheBackgroundNotifiesAndMainOpensItsScreenFromTheNotification() throws Exception {
        signIn(ANNA, ANNA_PASS);
        visitEvent();
        newDataOnTheServer();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] push : PUSHES) {
            String[] data = (String[]) push[0];
            // With curActivity null the service sees no screen in front, so it posts a
            // notification instead of showing a bar.
            ActivityLifecycleHandler.curActivity = null;
            push(data);
            // Every push is read back under notification id 0, so this check only holds if each
            // push is posted there, replacing the previous one.
            Notification notification = shadowOf(manager).getNotification(0);
            assertEquals(data[0], data[2], notification.extras.getString(Notification.EXTRA_TEXT));
            // getSavedIntent unwraps the PendingIntent; the push type extra on it is what
            // MainActivity routes by.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(data[0], tap.getStringExtra(Extras.ExtrasPush.EXTRA_PUSH_TYPE));
            drainStartedScreens();
            // MainActivity's routing either starts another activity, which started() catches, or
            // swaps the fragment in main_container, which shown() reads.
            MainActivity main = (MainActivity) open(tap);
            // meetingInvite starts no activity. MainActivity shows the vendor tabs, listing the
            // new invite alongside one the server already had.
            if (push[1] == MainActivity.class) {
                assertEquals(VendorTabsFragment.class, shown(main).getClass());
                String invites = texts(main.findViewById(R.id.main_container));
                assertTrue(invites, invites.contains("Сигма") && invites.contains("Вектор-Мед"));
            } else {
                assertOpens(push, started((Class<?>) push[1]));
            }
            // Besides starting the room, a chat push also switches MainActivity to the chat list
            // underneath it.
            if (push[1] == ChatRoomActivity.class) {
                assertEquals(ChatFragment.class, shown(main).getClass());
            }
        }
        // The channel blinks in the push colour
        assertEquals(ContextCompat.getColor(app, R.color.push_color), manager.getNotificationChannel(
                app.getString(R.string.default_notification_channel_id)).getLightColor());

        // A talk's reminder and the chat service's notification lead to the talk and the chats
        Intent reminder = new Intent(app, MainActivity.class)
                .putExtra(Extras.ExtrasPush.EXTRA_PUSH_TYPE, "reminder")
                .putExtra(Extras.ExtrasPush.EXTRA_PUSH_SPEECH_ID, 1004);
        // A reminder intent carries EXTRA_PUSH_SPEECH_ID 1004, and MainActivity must pass it on as
        // EXTRA_SPEECH_ID. A missing extra would read as the default 0 and fail the check.
        drainStartedScreens();
        open(reminder);
        Intent talk = started(SpeechActivity.class);
        assertEquals(1004, talk.getIntExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, 0));
        Intent chatList = new Intent(app, MainActivity.class)
                .putExtra(Extras.ExtrasPush.EXTRA_PUSH_TYPE, "chat_list");
        // A chat_list intent starts no activity; MainActivity shows ChatFragment in place.
        assertEquals(ChatFragment.class, shown((MainActivity) open(chatList)).getClass());
    }

    /**
     * Changes the server's data before signing in, so that the event loads without the tab with id
     * 297. It then sends pushes that must be dropped: an advert push, a push for event 301, a chat
     * push with chatmate 0, and pushes for a chat or a talk's questions that are already open.
     * None of them may show a bar or post a notification.
     */
    @Test
    public void pushesOfAnotherEventOrForTheScreenOpenOrWithoutTheirSectionAreDropped() throws Exception {
        // The event has no adverts section
        StandInServer.data(db -> {
            JsonArray tabs = event(db).getAsJsonArray("tabs");
            for (int i = 0; i < tabs.size(); i++) {
                // Tab 297 is the one this test treats as the adverts section. Removing it before
                // signIn means the app never sees it.
                if (tabs.get(i).getAsInt() == 297) {
                    tabs.remove(i);
                }
            }
            return null;
        });
        signIn(ANNA, ANNA_PASS);
        Activity main = visitEvent();
        newDataOnTheServer();
        push("advert", "Трансфер до гостиницы", "Автобус отходит в 18:00.", "advert_id", "505");
        // onErrorReturn turns an error from the cache lookup into null, so an advert that was
        // never fetched reads as null here.
        assertNull(RepositoryProvider.provideAdvertRepository().getCachedObject(505).onErrorReturn(e -> null)
                .toBlocking().first());
        // Another event's push, and a chat push with no chatmate
        Map<String, String> otherEvent = data("consult", "Ответ эксперта", "Эксперт ответил.", "consult_id", "1502");
        // This overrides the event_id of 278 that data() puts in.
        otherEvent.put("event_id", "301");
        push(otherEvent);
        push("chat", "Чат", "Без собеседника", "chatmate", "0");
        // One check covers both pushes above, since neither may show a bar.
        assertNull(topBar(main));

        // A chat push while that chat is open, an answer push while the talk's questions are open
        Intent room = new Intent(app, ChatRoomActivity.class).putExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, 4);
        // Opening the room for chatmate 4 makes it the front screen, so the matching chat push
        // below is dropped.
        Activity chat = open(room);
        push("chat", "Максим Волков", "Жду вас у стенда A1.", "chatmate", "4");
        assertNull(topBar(chat));
        // The questions screen opens for speech 1004, the same speech_id the answer push below
        // carries.
        Intent talk = new Intent(app, SpeechQuestionActivity.class).putExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, 1004);
        Activity questions = open(talk);
        push("answer", "Ответ", "СМАД повторяют раз в год.", "question_id", "1701", "speech_id", "1004");
        assertNull(topBar(questions));
        // The notification count is 0, so none of the dropped pushes fell back to a notification,
        // even while a screen was in front.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** New things the pushes tell of: a message, an advert, an expert's answer and an invite. */
    private static void newDataOnTheServer() {
        // Both formats use the same pattern. Message dates are written in UTC, while the advert's
        // date and the invite's meeting time use the device's zone through now.
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // now is formatted once, outside the lambda, so the advert and the invite share one time.
        String now = local.format(new Date());
        StandInServer.data(db -> {
            JsonObject message = item(db, "messages", 1001);
            message.addProperty("senderId", 4);
            message.addProperty("receiverId", 1);
            message.addProperty("message", "Жду вас у стенда A1.");
            message.addProperty("date", utc.format(new Date()));
            message.addProperty("parentMessageId", 0);
            JsonObject advert = item(db, "adverts", 505);
            advert.addProperty("name", "Трансфер до гостиницы");
            advert.addProperty("text", "Автобус отходит в 18:00.");
            advert.addProperty("date", now);
            advert.add("readBy", new JsonArray());
            // Consultation question 1502 already exists on the server; it only gains an answer,
            // which cachedAnswer later reads from Realm.
            for (int i = 0; i < db.getAsJsonArray("consultations").size(); i++) {
                JsonObject question = db.getAsJsonArray("consultations").get(i).getAsJsonObject();
                if (question.get("id").getAsInt() == 1502) {
                    question.addProperty("answer", "Контролируйте калий раз в месяц.");
                }
            }
            // A new attendee writes too
            JsonArray users = db.getAsJsonArray("users");
            // Index 10 is user 11 under the id-minus-one layout that PushTokenTest.user reads.
            // Adding event 278 to their events makes them one of the event's attendees, so the
            // chat push from "11" can resolve its sender.
            users.get(10).getAsJsonObject().getAsJsonArray("events").add(278);
            JsonObject hello = item(db, "messages", 1002);
            hello.addProperty("senderId", 11);
            hello.addProperty("receiverId", 1);
            hello.addProperty("message", "Добрый день!");
            hello.addProperty("date", utc.format(new Date()));
            hello.addProperty("parentMessageId", 0);
            // The invite is built by hand instead of through item(), because it is keyed by
            // meetingId rather than id. 1405 is the meeting_id of the meetingInvite push.
            JsonObject invite = new JsonObject();
            invite.addProperty("meetingId", 1405);
            invite.addProperty("eventId", 278);
            invite.addProperty("userId", 1);
            invite.addProperty("vendorId", 204);
            invite.addProperty("vendorName", "Сигма");
            invite.addProperty("placeId", 412);
            invite.addProperty("placeName", "Стенд A2");
            invite.addProperty("meetingTime", now);
            invite.addProperty("meetingStatus", 0);
            invite.addProperty("comment", "");
            db.getAsJsonArray("invites").add(invite);
            return null;
        });
    }

    /** A new item of the event in a collection of the server's data. */
    private static JsonObject item(JsonObject db, String collection, int id) {
        // Only id and eventId 278 are set here; the caller adds the other fields to the returned
        // object, which is already appended to the collection.
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("eventId", 278);
        db.getAsJsonArray(collection).add(item);
        return item;
    }

    private static JsonObject event(JsonObject db) {
        return db.getAsJsonArray("events").get(0).getAsJsonObject();
    }

    private static String cachedAnswer(int questionId) {
        Realm realm = Realm.getDefaultInstance();
        // The answer is read before close(), because a Realm object cannot be read once its
        // instance is closed.
        String answer = realm.where(ConsultationQuestion.class).equalTo("id", questionId).findFirst().getAnswer();
        realm.close();
        return answer;
    }

    /**
     * Builds a push's data map: type, title and message come first, event_id is always 278, and
     * the remaining arguments are taken as key-value pairs. For example, ("chat", "T", "M",
     * "chatmate", "4") gives push_type chat, title T, message M, event_id 278 and chatmate 4. An
     * odd number of extras would index past the end of the array.
     */
    private static Map<String, String> data(String... typeTitleMessageAndMore) {
        Map<String, String> data = new HashMap<>();
        data.put("push_type", typeTitleMessageAndMore[0]);
        data.put("title", typeTitleMessageAndMore[1]);
        data.put("message", typeTitleMessageAndMore[2]);
        data.put("event_id", "278");
        for (int i = 3; i < typeTitleMessageAndMore.length; i += 2) {
            data.put(typeTitleMessageAndMore[i], typeTitleMessageAndMore[i + 1]);
        }
        return data;
    }

    private void push(String... typeTitleMessageAndMore) {
        push(data(typeTitleMessageAndMore));
    }

    /** Delivers the push as FCM does, on a worker thread, while the main thread runs. */
    private void push(Map<String, String> data) {
        // A new service is created for each push, so no push relies on state left by the previous
        // one.
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        // A one-element array lets the lambda record a failure. Without it, an exception on the
        // worker would be lost and the test could pass.
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                service.onMessageReceived(new RemoteMessage("fcm", data));
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        worker.start();
        // waitFor only returns once the worker thread has ended, meaning onMessageReceived has
        // fully returned.
        waitFor("the push to be handled", () -> !worker.isAlive());
        if (failure[0] != null) {
            // The worker's exception is rethrown on the test thread as an AssertionError so the
            // test fails with its cause.
            throw new AssertionError(failure[0]);
        }
        // settle() lets the work the push posted to the main thread, such as showing a bar, finish
        // before any assertion.
        settle();
    }

    /** The top bar a push shows over the screen, or null. */
    private static View topBar(Activity activity) {
        // The parent of snackbar_text is the bar's layout, which also holds the action button.
        // Without a snackbar the lookup gives null, and so does this method.
        View text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : (View) text.getParent();
    }

    /**
     * Fails if no intent was found, then checks the activity class and the extra. For the chat
     * entry that means ChatRoomActivity with EXTRA_CHATMATE_ID 4.
     */
    private static void assertOpens(Object[] push, Intent intent) {
        String type = ((String[]) push[0])[0];
        assertTrue(type + " opened nothing", intent != null);
        assertEquals(type, ((Class<?>) push[1]).getName(), intent.getComponent().getClassName());
        // push[3] is a String only for meetingInvite, whose EXTRA_PUSH_TYPE is text; every other
        // id is read as an int with default 0.
        Object id = push[3];
        assertEquals(type, id, id instanceof String ? intent.getStringExtra((String) push[2])
                : intent.getIntExtra((String) push[2], 0));
    }

    /** The first screen of this class started since the last look, or null. */
    private Intent started(Class<?> screen) {
        // Each call takes intents off the started queue, dropping any that do not match and
        // skipping intents with no component. It returns null once the queue is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    private void drainStartedScreens() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what a push opens next counts
        }
    }

    /**
     * Returns the fragment currently in main_container; the tests compare its class to see where
     * MainActivity routed.
     */
    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
