/*
 * Checks the refresh services that MainActivity starts by running each from its start intent under
 * Robolectric and moving a virtual clock instead of waiting. useVirtualTime swaps RxJava's
 * computation scheduler for one whose workers sit on the shared TestScheduler and count periodic
 * timers. run waits on that count so a service's timer exists before pass advances the clock on
 * its own thread. The tests change the server's data through StandInServer.data, let a service's
 * period pass, and then check the local cache or the open screen. stopServices destroys every
 * service built and resets the hooks.
 */
package pro.zensatro.zensatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.main.MainActivity;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import standin.server.StandInServer;

/**
 * The refresh services that MainActivity starts, each driven from the intent it was started with.
 * Their rx interval timers run on a virtual clock: a period passes at once, and the tick runs on
 * a worker thread as the real timer's does.
 */
public class BackgroundRefreshTest extends AppTestBase {

    /**
     * Shared by every worker, and used as the lock around all scheduling and advancing.
     */
    private final TestScheduler clock = new TestScheduler();
    /** Periodic timers started on the clock so far. */
    private final AtomicInteger timers = new AtomicInteger();
    /**
     * Every service built by run, kept so stopServices can destroy them after each test.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Before
    public void useVirtualTime() {
        // Interval timers without an explicit scheduler run on the computation scheduler, so
        // replacing it puts them on clock; the real scheduler passed in is ignored.
        RxJavaHooks.setOnComputationScheduler(real -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return new ClockWorker(clock.createWorker());
            }
        });
    }

    @After
    public void stopServices() {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        // Resetting the hooks gives later tests the real schedulers again.
        RxJavaHooks.reset();
    }

    @Test
    public void theServicesMainStartsBringNewMessagesAndAdvertsIntoTheOpenScreens() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // Signed in, MainActivity starts five services; here they are only recorded, and none runs
        // until run is called.
        Map<String, Intent> started = startedServices();
        assertEquals(started.keySet().toString(), 5, started.size());

        // Igor and Maksim write to Anna while she looks at her chats
        main.showFragment(R.id.id_drawer_item_chat);
        settle();
        addMessage(2, 1, "Анна, вы будете на закрытии?");
        addMessage(4, 1, "Спасибо за доклад!");
        // run returns once the chat timer is scheduled; nothing is fetched before pass moves the
        // clock.
        Service chat = run(started.get(ChatService.class.getName()));
        int rows = chatRows(main);
        assertFalse(cachedMessages(2).contains("Анна, вы будете на закрытии?"));
        // Five seconds is enough for a chat tick: the message is absent before and cached after.
        pass(5, TimeUnit.SECONDS);
        assertTrue(cachedMessages(2).contains("Анна, вы будете на закрытии?"));
        assertTrue(cachedMessages(4).contains("Спасибо за доклад!"));
        // Igor's chat is new; Maksim's shows his last message
        assertEquals(rows + 1, chatRows(main));
        String chats = texts(main.findViewById(R.id.main_container));
        assertTrue(chats, chats.contains("Спасибо за доклад!"));
        // The chat service runs in the foreground; its notification leads to the chat list
        Intent tap = shadowOf(shadowOf(chat).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(ChatService.PUSH_TYPE_CHAT_LIST, tap.getStringExtra(Extras.ExtrasPush.EXTRA_PUSH_TYPE));

        // The organisers post two adverts while the adverts screen is open
        main.showFragment(R.id.id_drawer_item_adverts);
        settle();
        addAdvert(505, "Трансфер до гостиницы");
        addAdvert(506, "Фотозона у главного входа");
        run(started.get(UpdateService.class.getName()));
        assertFalse(texts(main.findViewById(R.id.main_container)).contains("Трансфер до гостиницы"));
        // The adverts appear only after 30 seconds pass, both in the cache and in the open list,
        // and the advert already there stays.
        pass(30, TimeUnit.SECONDS);
        String adverts = texts(main.findViewById(R.id.main_container));
        assertTrue(adverts, adverts.contains("Трансфер до гостиницы") && adverts.contains("Фотозона у главного входа")
                && adverts.contains("Кофе-брейк"));
    }

    @Test
    public void theSlowServicesReloadTalksAttendeesAndKeepTheUserOnline() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        Map<String, Intent> started = startedServices();

        // The organisers rename the talks while the programme is open
        main.showFragment(R.id.id_drawer_item_program);
        settle();
        // StandInServer.data edits the server's data in place, and every talk gets the suffix.
        StandInServer.data(db -> {
            for (int i = 0; i < db.getAsJsonArray("speeches").size(); i++) {
                JsonObject speech = db.getAsJsonArray("speeches").get(i).getAsJsonObject();
                speech.addProperty("name", speech.get("name").getAsString() + " (новый зал)");
            }
            return null;
        });
        run(started.get(SpeechesService.class.getName()));
        // 59 minutes is one minute short of the hourly tick; the next minute reaches 60 and the
        // names refresh, e.g. talks 1001 and 1014.
        pass(59, TimeUnit.MINUTES);
        assertFalse(cachedName(1001).contains("(новый зал)"));
        pass(1, TimeUnit.MINUTES);
        assertTrue(cachedName(1001).endsWith("(новый зал)") && cachedName(1014).endsWith("(новый зал)"));
        String program = texts(main.findViewById(R.id.main_container));
        assertTrue(program, program.contains("(новый зал)"));

        // Two more attendees join the event
        StandInServer.data(db -> {
            for (int id : new int[]{11, 12}) {
                // Adding event 278 to users 11 and 12 makes them attendees of that event.
                userOf(db, id).getAsJsonArray("events").add(278);
            }
            return null;
        });
        assertFalse(RepositoryProvider.provideAttendeeRepository().hasAttendee(11));
        run(started.get(AttendeesService.class.getName()));
        // After 20 minutes the attendee tick has cached both users.
        pass(20, TimeUnit.MINUTES);
        assertTrue(RepositoryProvider.provideAttendeeRepository().hasAttendee(11));
        assertTrue(RepositoryProvider.provideAttendeeRepository().hasAttendee(12));

        // Anna is shown online to the others once the first keep-alive has gone out
        run(started.get(OnlineService.class.getName()));
        // onlineAt is absent until the online service's first keep-alive, which goes out within 9
        // minutes.
        assertNull(userValue(1, "onlineAt"));
        pass(9, TimeUnit.MINUTES);
        assertTrue(userValue(1, "onlineAt") != null);
    }

    @Test
    public void withNoUserNoChatRunsAndFailedTicksAreRetried() throws Exception {
        // Not signed in: the branded event's page stays open and no event is chosen
        Activity main = startApp();
        Map<String, Intent> started = startedServices();
        assertFalse(started.containsKey(ChatService.class.getName()));
        // Without a user, four services start and ChatService is not among them.
        assertEquals(4, started.size());
        run(started.get(UpdateService.class.getName()));
        pass(30, TimeUnit.SECONDS);
        // With no user, the update tick brings no adverts for event 278.
        assertTrue(RepositoryProvider.provideAdvertRepository().getCachedList(278).toBlocking().first().isEmpty());

        // Signed in to the event: a tick that finds no server is dropped and the timer restarts
        signIn(ANNA, ANNA_PASS);
        Activity event = openNext(main);
        event.findViewById(R.id.event_visit).performClick();
        waitFor("the visit", event::isFinishing);
        back(event);
        String host = System.getProperty("zensatro.host");
        // Pointing zensatro.host at an address where no server answers makes the next tick fail;
        // the old value is kept so it can be restored after.
        System.setProperty("zensatro.host", "http://127.0.0.1:9/");
        // Counting timers from here shows that the failed tick leads to a fresh periodic timer.
        int before = timers.get();
        addAdvert(505, "Трансфер до гостиницы");
        pass(30, TimeUnit.SECONDS);
        waitFor("the timer to restart", () -> timers.get() > before);
        System.setProperty("zensatro.host", host);
        // Another 30 seconds on the restored host brings the advert added during the failure.
        pass(30, TimeUnit.SECONDS);
        assertEquals("Трансфер до гостиницы", RepositoryProvider.provideAdvertRepository()
                .getCachedList(278).toBlocking().first().get(0).getName());
    }

    /** The services started so far, by class name. */
    private Map<String, Intent> startedServices() {
        Map<String, Intent> started = new HashMap<>();
        // Drains Robolectric's queue of started services; intents without a component are skipped,
        // and a class started twice keeps its last intent.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null) {
                started.put(intent.getComponent().getClassName(), intent);
            }
        }
        return started;
    }

    /** Creates the service and hands it the start intent, as the system does; waits for its timer. */
    private Service run(Intent intent) throws Exception {
        int before = timers.get();
        ServiceController<? extends Service> service = Robolectric.buildService(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent);
        services.add(service);
        // Flags are 0 and the start id equals the number of services built so far, so ids run 1,
        // 2, 3 in the order of run calls.
        service.create().startCommand(0, services.size());
        // Waiting for the count to rise means the service's interval is on the clock; advancing
        // before that would pass with no tick.
        waitFor("the service's timer", () -> timers.get() > before);
        return service.get();
    }

    /** Lets the time pass on the clock from a worker thread, and settles. */
    private void pass(long amount, TimeUnit unit) {
        // The advance runs on its own thread so ticks run off the main thread; it holds clock so
        // nothing schedules while it walks the queue, and actions that schedule again re-enter the
        // same lock.
        Thread ticker = new Thread(() -> {
            synchronized (clock) {
                clock.advanceTimeBy(amount, unit);
            }
        });
        ticker.start();
        // Waiting until the thread ends means every tick due in the span has run.
        waitFor("the ticks", () -> !ticker.isAlive());
    }

    private static int chatRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.main_container).findViewById(R.id.recycler_view);
        // Counts the adapter's items, not the rows laid out.
        return list.getAdapter().getItemCount();
    }

    /** The texts of the cached messages of the chat with this attendee. */
    private static List<String> cachedMessages(int chatmateId) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : RepositoryProvider.provideChatRepository().getMessagesFromCache(chatmateId, 0)
                .toBlocking().first().getMessages()) {
            texts.add(message.getMessage());
        }
        return texts;
    }

    private static String cachedName(int speechId) {
        Speech speech = RepositoryProvider.provideSpeechRepository().getCachedObject(speechId).toBlocking().first();
        return speech.getName();
    }

    private static void addAdvert(int id, String name) {
        // Advert dates use the default time zone, unlike chat dates, which addMessage formats in
        // UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        StandInServer.data(db -> {
            JsonObject advert = new JsonObject();
            advert.addProperty("id", id);
            advert.addProperty("eventId", 278);
            advert.addProperty("name", name);
            advert.addProperty("text", name + ": подробности у стойки регистрации.");
            advert.addProperty("date", format.format(new Date()));
            // readBy starts empty, so no user has read the advert yet.
            advert.add("readBy", new JsonArray());
            db.getAsJsonArray("adverts").add(advert);
            return null;
        });
    }

    private static void addMessage(int from, int to, String text) {
        // Chat dates travel as UTC wall time
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StandInServer.data(db -> {
            JsonArray messages = db.getAsJsonArray("messages");
            JsonObject message = new JsonObject();
            // Ids are 1000 plus the list's size, so with 12 messages the next gets 1012, and each
            // appended message gets a new id.
            message.addProperty("id", 1000 + messages.size());
            message.addProperty("eventId", 278);
            message.addProperty("senderId", from);
            message.addProperty("receiverId", to);
            message.addProperty("message", text);
            message.addProperty("date", format.format(new Date()));
            message.addProperty("parentMessageId", 0);
            messages.add(message);
            return null;
        });
    }

    private static String userValue(int userId, String key) {
        return StandInServer.data(db -> {
            JsonObject user = userOf(db, userId);
            // A missing key gives null rather than an error, so assertNull means the field was
            // never set.
            return user.has(key) ? user.get(key).getAsString() : null;
        });
    }

    private static JsonObject userOf(JsonObject db, int id) {
        return find(db.getAsJsonArray("users"), id);
    }

    private static JsonObject find(JsonArray items, int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                return items.get(i).getAsJsonObject();
            }
        }
        // A missing id fails the test at once instead of returning null.
        throw new AssertionError("no item " + id);
    }

    /** A worker on the virtual clock that counts the periodic timers started on it. */
    private class ClockWorker extends Scheduler.Worker {
        private final Scheduler.Worker worker;

        ClockWorker(Scheduler.Worker worker) {
            this.worker = worker;
        }

        @Override
        public Subscription schedule(Action0 action) {
            // Each scheduling call takes the clock lock, so it cannot run while pass advances on
            // another thread.
            synchronized (clock) {
                return worker.schedule(action);
            }
        }

        @Override
        public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            synchronized (clock) {
                return worker.schedule(action, delay, unit);
            }
        }

        @Override
        public Subscription schedulePeriodically(Action0 action, long initialDelay, long period, TimeUnit unit) {
            synchronized (clock) {
                // Only periodic timers are counted and one-off delays leave the count alone, so
                // run and the retry check see intervals only.
                Subscription timer = worker.schedulePeriodically(action, initialDelay, period, unit);
                timers.incrementAndGet();
                return timer;
            }
        }

        @Override
        public long now() {
            // now reports virtual time, so timer deadlines follow the clock rather than wall time.
            return worker.now();
        }

        @Override
        public void unsubscribe() {
            worker.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
        }
    }
}
