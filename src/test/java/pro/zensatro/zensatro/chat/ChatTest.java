package pro.zensatro.zensatro.chat;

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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.notifications.push.MyFcmListenerService;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.attendees.AttendeeActivity;
import pro.zensatro.zensatro.screens.attendees.selection.SelectAttendeeActivity;
import pro.zensatro.zensatro.screens.chat.list.ChatFragment;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.screens.chat.room.holders.ChatMessageMineHolder;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.services.ChatService;
import pro.zensatro.zensatro.support.utils.DateUtils;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The chat's jobs from the app's start: a room read and written, a private chat started, new
 * messages polled while the app runs, and a chat push. The chat service's polls run on a clock of
 * the test's own, one poll a step; other users write through the stand-in server as the app does.
 */
public class ChatTest extends AppTestBase {
    private static final String ELENA_FIRST = "Коллеги, добрый день! Кто едет на форум из Казани?";
    private static final String DMITRY_LAST = "Отличный пленарный доклад, спасибо организаторам!";

    private final TestScheduler ticks = new TestScheduler();

    @Test
    public void aRoomOpensOnTheFirstUnreadAndSendsAReplyThatQuotesItsMessage() throws Exception {
        MainActivity main = enterEvent();
        startChatService(main);
        poll();
        ChatRoomActivity room = openRoom(main, "Общий чат");
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        LinearLayoutManager layout = (LinearLayoutManager) messages.getLayoutManager();
        RecyclerView.Adapter<?> adapter = messages.getAdapter();
        assertEquals(5, adapter.getItemCount());

        // All the general chat is new: it opens at the top, under the divider and the first day's
        // header, which stays pinned while that day is on top
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
        String top = drawn(messages);
        assertTrue(top, top.startsWith("Новые сообщения|"));
        assertTrue(top, top.endsWith("|" + header(messages, 0) + "|"));
        assertTrue(top, top.contains("|Елена Кузнецова|" + ELENA_FIRST + "|Ответить|"));

        // The unread counter counts the others' messages below the screen; it takes the reader down
        View fab = room.findViewById(R.id.chat_scroll_fab);
        int unreadBelow = 0;
        for (int i = layout.findLastCompletelyVisibleItemPosition() + 2; i < adapter.getItemCount(); i++) {
            // Message 3 is Anna's own
            unreadBelow += adapter.getItemId(i) == 3 ? 0 : 1;
        }
        int expected = unreadBelow;
        waitFor("the unread count", () -> drawn(fab).equals(expected + "|"));
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        settle();
        assertEquals(adapter.getItemCount() - 1, layout.findLastCompletelyVisibleItemPosition());
        waitFor("all read", () -> drawn(fab).isEmpty());
        assertEquals(View.GONE, fab.getVisibility());
        String bottom = drawn(messages);
        assertTrue(bottom, bottom.endsWith("|" + header(messages, adapter.getItemCount() - 1) + "|"));
        assertFalse(bottom, header(messages, 0).equals(header(messages, adapter.getItemCount() - 1)));

        // Back at the top, a reply to the first message quotes it, and goes with its id
        messages.scrollToPosition(0);
        settle();
        messageRow(messages, ELENA_FIRST).findViewById(R.id.answer_btn).performClick();
        View quote = room.findViewById(R.id.quest_for_answer_view);
        assertEquals("«" + ELENA_FIRST + "»\nОтмена\n", texts(quote));
        EditText input = room.findViewById(R.id.send_input);
        input.setText("  Я тоже из Казани!\n\n");
        room.findViewById(R.id.send_action).performClick();
        settle();
        JsonObject sent = lastMessage(0);
        assertEquals("Я тоже из Казани!", sent.get("message").getAsString());
        assertEquals(1, sent.get("senderId").getAsInt());
        assertEquals(1, sent.get("parentMessageId").getAsInt());
        assertEquals(View.GONE, quote.getVisibility());
        assertEquals("", input.getText().toString());
        assertEquals(5, layout.findLastCompletelyVisibleItemPosition());
        // It is mine: no reply button
        View mine = messageRow(messages, "Я тоже из Казани!");
        assertTrue(messages.getChildViewHolder(mine) instanceof ChatMessageMineHolder);
        String reply = "Елена Кузнецова\n«" + ELENA_FIRST + "»\nЯ тоже из Казани!\n";
        assertTrue(texts(mine), texts(mine).startsWith(reply) && !texts(mine).contains("Ответить"));

        // A blank message is not sent
        input.setText("  \n ");
        room.findViewById(R.id.send_action).performClick();
        settle();
        assertEquals(sent.get("id"), lastMessage(0).get("id"));
        assertEquals(6, adapter.getItemCount());

        // The next poll reloads the room from the cache, which keeps no quote: it is looked up again
        poll();
        View replyRow = messageRow(messages, "Я тоже из Казани!");
        assertTrue(texts(replyRow), texts(replyRow).startsWith(reply));
        // A tap on the quote goes to the quoted message
        replyRow.findViewById(R.id.chat_message_parent_view).performClick();
        settle();
        assertEquals(0, layout.findFirstVisibleItemPosition());

        room.finish();
        back(room);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("Общий чат\nЯ тоже из Казани!\n", texts(rowShowing(list, "Общий чат")));
    }

    @Test
    public void aPrivateChatStartsWithAnAttendeePickedForItOrFromTheirPage() throws Exception {
        MainActivity main = enterEvent();
        startChatService(main);
        main.showFragment(R.id.id_drawer_item_chat);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertFalse(texts(list).contains("Игорь Петров"));

        shadowOf(main).clickMenuItem(R.id.action_new_chat);
        Activity select = openNext(main);
        assertEquals(SelectAttendeeActivity.class, select.getClass());
        RecyclerView attendees = select.findViewById(R.id.recycler_view);
        waitFor("the attendees", () -> texts(attendees).contains("Игорь Петров"));
        // One can't write to oneself
        assertFalse(texts(attendees).contains("Анна Смирнова"));
        rowShowing(attendees, "Игорь Петров").performClick();
        assertTrue(select.isFinishing());
        ChatRoomActivity room = (ChatRoomActivity) openNext(select);
        assertEquals("Игорь Петров", room.getTitle());
        assertEquals(0, ((RecyclerView) room.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        send(room, "Игорь, добрый день! Есть минута?");
        JsonObject sent = lastMessage(2);
        assertEquals("Игорь, добрый день! Есть минута?", sent.get("message").getAsString());
        assertEquals(1, sent.get("senderId").getAsInt());
        assertEquals(2, sent.get("receiverId").getAsInt());
        assertTrue(texts(room.findViewById(R.id.recycler_view)).contains("Игорь, добрый день! Есть минута?"));

        // Back in the list, the next poll brings the new chat
        room.finish();
        back(room);
        back(select);
        poll();
        assertEquals("Игорь Петров\nИгорь, добрый день! Есть минута?\n", texts(rowShowing(list, "Игорь Петров")));

        // From the general chat, an author's avatar opens their page, and its button a chat with them
        ChatRoomActivity general = openRoom(main, "Общий чат");
        RecyclerView messages = general.findViewById(R.id.recycler_view);
        messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
        settle();
        messageRow(messages, DMITRY_LAST).findViewById(R.id.chat_message_avatar).performClick();
        Activity page = openNext(general);
        assertEquals(AttendeeActivity.class, page.getClass());
        page.findViewById(R.id.attendee_send_message).performClick();
        ChatRoomActivity dmitry = (ChatRoomActivity) openNext(page);
        assertEquals("Дмитрий Соколов", dmitry.getTitle());
        send(dmitry, "Дмитрий, спасибо за отзыв!");
        assertEquals(8, lastMessage(8).get("receiverId").getAsInt());
    }

    @Test
    public void newMessagesReachTheListTheOpenRoomAndTheDrawerAsThePollsBringThem() throws Exception {
        MainActivity main = enterEvent();
        startChatService(main);
        poll();
        main.showFragment(R.id.id_drawer_item_chat);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Four of the general chat and one from each of three chatmates
        assertEquals(badge(7), drawerChat(main));

        String igor = session(IGOR, IGOR_PASS);
        post(igor, 1, "Анна, вы сегодня на секции по гипертензии?");
        post(igor, 0, "Коллеги, секция по гипертензии переносится в зал Б");
        poll();
        assertEquals("Игорь Петров\nАнна, вы сегодня на секции по гипертензии?\n1\n",
                texts(rowShowing(list, "Игорь Петров")));
        assertEquals("Общий чат\nКоллеги, секция по гипертензии переносится в зал Б\n5\n",
                texts(rowShowing(list, "Общий чат")));
        assertEquals(badge(9), drawerChat(main));

        // In the open room a new message comes in below and is read
        rowShowing(list, "Игорь Петров").performClick();
        ChatRoomActivity room = (ChatRoomActivity) openNext(main);
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        post(igor, 1, "Буду в зале Б с 14:00");
        poll();
        assertEquals(2, messages.getAdapter().getItemCount());
        assertTrue(texts(messages), texts(messages).contains("Буду в зале Б с 14:00"));
        // A poll with nothing new changes nothing
        poll();
        assertEquals(2, messages.getAdapter().getItemCount());

        waitFor("the messages read", () -> unreadTotal() == 8);
        room.finish();
        back(room);
        assertEquals("Игорь Петров\nБуду в зале Б с 14:00\n", texts(rowShowing(list, "Игорь Петров")));
        assertEquals(badge(8), drawerChat(main));
    }

    @Test
    public void aChatPushShowsABarThatOpensTheRoomOrANotificationBesideTheChatServices() throws Exception {
        MainActivity main = enterEvent();
        ServiceController<ChatService> service = startChatService(main);
        post(session(IGOR, IGOR_PASS), 1, "Анна, вы сегодня на секции по гипертензии?");

        // Over the app: the action of the bar at the top opens the room with the new message
        push(chatPush(2, "Анна, вы сегодня на секции по гипертензии?"));
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ChatRoomActivity room = (ChatRoomActivity) open(shadowOf(app).getNextStartedActivity());
        assertEquals("Игорь Петров", room.getTitle());
        assertTrue(texts(room.findViewById(R.id.recycler_view)).contains("Анна, вы сегодня на секции по гипертензии?"));

        // Away from the app, a notification, which opens the room over the list
        home(room);
        push(chatPush(2, "Жду ответа"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(0);
        MainActivity fromPush = (MainActivity) open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(shownFragment(fromPush) instanceof ChatFragment);
        assertEquals(2, startedRoom(fromPush).getIntExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, 0));

        // The chat service's own notification still opens the list alone
        Notification polling = shadowOf(service.get()).getLastForegroundNotification();
        MainActivity listed = (MainActivity) open(shadowOf(polling.contentIntent).getSavedIntent());
        assertTrue(shownFragment(listed) instanceof ChatFragment);
        assertNull(startedRoom(listed));
    }

    @Test
    public void signingOutStopsTheChatService() throws Exception {
        MainActivity main = enterEvent();
        startChatService(main);
        // The drawer's exit, confirmed
        main.onSimpleItemClick(R.id.id_drawer_item_profile_exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        Intent stopped = shadowOf(main).getNextStoppedService();
        assertTrue("the chat service was not stopped", stopped != null
                && stopped.getComponent().getClassName().equals(ChatService.class.getName()));
    }

    /** Starts the app as a signed-in user who visits the branded event from its page. */
    private MainActivity enterEvent() throws Exception {
        signIn(ANNA, ANNA_PASS);
        return (MainActivity) visitEvent();
    }

    /** Starts the chat service that the main screen asked for, as the system does, on the test's clock. */
    private ServiceController<ChatService> startChatService(Activity main) {
        Intent started = null;
        for (Intent intent : shadowOf(main).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ChatService.class.getName())) {
                started = intent;
            }
        }
        assertTrue("the chat service was not started", started != null);
        // Its polls are set on the clock at once, not from a thread of the io pool
        RxJavaHooks.setOnComputationScheduler(scheduler -> ticks);
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            return Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /** Lets the chat service poll once. */
    private void poll() {
        ticks.advanceTimeBy(5, TimeUnit.SECONDS);
        settle();
    }

    /** Opens the chat list from the drawer and the room of the row with this title. */
    private ChatRoomActivity openRoom(MainActivity main, String title) throws Exception {
        main.showFragment(R.id.id_drawer_item_chat);
        settle();
        rowShowing(main.findViewById(R.id.recycler_view), title).performClick();
        return (ChatRoomActivity) openNext(main);
    }

    private void send(Activity room, String text) {
        ((EditText) room.findViewById(R.id.send_input)).setText(text);
        room.findViewById(R.id.send_action).performClick();
        settle();
    }

    /** Delivers a push as the push service does, on a thread of its own. */
    private void push(RemoteMessage message) throws Exception {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        Thread thread = new Thread(() -> service.onMessageReceived(message));
        thread.start();
        // Glide starts the avatar's load on the main thread while the push waits for it
        waitFor("the push", () -> !thread.isAlive());
    }

    private static RemoteMessage chatPush(int chatmateId, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("push_type", "chat");
        data.put("title", "Игорь Петров");
        data.put("message", text);
        data.put("event_id", "278");
        data.put("chatmate", String.valueOf(chatmateId));
        return new RemoteMessage("chat", data);
    }

    /** The chat room among the screens that a screen started, or null. */
    private static Intent startedRoom(Activity from) {
        Intent started;
        while ((started = shadowOf(from).getNextStartedActivity()) != null) {
            if (started.getComponent().getClassName().equals(ChatRoomActivity.class.getName())) {
                return started;
            }
        }
        return null;
    }

    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The text of the drawer's chat row, scrolled into view. */
    private String drawerChat(MainActivity main) {
        RecyclerView drawer = main.findViewById(R.id.drawer_recycler_view);
        int position = 0;
        while (drawer.getAdapter().getItemId(position) != R.id.id_drawer_item_chat) {
            position++;
        }
        drawer.scrollToPosition(position);
        idleFor(100);
        return texts(drawer.getLayoutManager().findViewByPosition(position)).trim();
    }

    private static int unreadTotal() {
        return RepositoryProvider.provideChatRepository().getUnreadCount().toBlocking().first();
    }

    private String badge(int count) {
        return app.getString(R.string.common_badge_template, app.getString(R.string.drawer_chat), count);
    }

    /** The day header of a message of the room, as the app words it. */
    private static String header(RecyclerView messages, int position) {
        Realm realm = Realm.getDefaultInstance();
        try {
            int id = (int) messages.getAdapter().getItemId(position);
            return DateUtils.formatChatHeaderDate(realm.where(ChatMessage.class).equalTo("id", id).findFirst().getDate());
        } finally {
            realm.close();
        }
    }

    /** The row of a list that shows this text, scrolled into view. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(position);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The row on screen of the message with this text. */
    private static View messageRow(RecyclerView messages, String text) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            if (((TextView) row.findViewById(R.id.chat_message_content)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no message " + text + " on screen:\n" + texts(messages));
    }

    /** The texts a view draws, decorations included, in order. */
    private static String drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            out.append(shadow.getDrawnTextEvent(i).text).append('|');
        }
        return out.toString();
    }

    /** Signs a user in on the stand-in server, as another device would, for their session. */
    private static String session(String email, String password) throws Exception {
        return call("getAuthentication", "login=" + email + "&pass=" + password + "&udid=other")
                .getAsJsonObject().get("sessionId").getAsString();
    }

    /** A message written in event 278 by the session's user, through the stand-in server. */
    private static void post(String session, int receiverId, String text) throws Exception {
        call("chatPost", "eventId=278&sessionId=" + session + "&receiverId=" + receiverId
                + "&message=" + URLEncoder.encode(text, "UTF-8"));
    }

    /** The last message of Anna's chat with the chatmate (0: the general chat), as the server keeps it. */
    private static JsonObject lastMessage(int chatmateId) throws Exception {
        String anna = RepositoryProvider.provideUserRepository().getCurrentUserSession(null).getSessionId();
        JsonArray messages = call("chatGet", "eventId=278&sessionId=" + anna + "&chatmateId=" + chatmateId
                + "&latestMessageIdIHave=0").getAsJsonObject().getAsJsonArray("messages");
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    private static com.google.gson.JsonElement call(String method, String query) throws Exception {
        URL url = new URL(System.getProperty("zensatro.host") + "api2/" + method + "?" + query);
        try (InputStream in = url.openStream()) {
            JsonObject answer = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            assertTrue(answer.toString(), answer.get("error").isJsonNull());
            return answer.get("data");
        }
    }
}
