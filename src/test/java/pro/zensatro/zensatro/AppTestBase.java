package pro.zensatro.zensatro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import butterknife.internal.DebouncingOnClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.app.ActivityLifecycleHandler;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.map.MapFragment;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;

import rx.schedulers.Schedulers;

import standin.server.StandInServer;

/**
 * Runs each test as a fresh install of the app under Robolectric, against the stand-in server
 * started in-process on a free port, and does the host's part that Robolectric leaves out: the
 * androidx.startup provider that initialises WorkManager, screens opened from the intents the app
 * starts, results handed back, and the process's singletons dropped between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String ANNA = "anna.smirnova@example.ru";
    public static final String ANNA_PASS = "anna2027";
    public static final String IGOR = "igor.petrov@example.ru";
    public static final String IGOR_PASS = "igor2027";

    protected zensaTroApp app;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** For each screen opened by another: the opener and the intent, to hand its result back. */
    private final Map<Activity, Object[]> openers = new HashMap<>();

    @Before
    public void startHost() throws Exception {
        System.setProperty("zensatro.host", StandInServer.start(0));
        Robolectric.setupContentProvider(InitializationProvider.class,
                "pro.zensatro.cardioevent.androidx-startup");
        app = (zensaTroApp) RuntimeEnvironment.getApplication();
        // A device always has one; the sign-in screens send it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void stopHost() throws Exception {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            close(controllers.get(i));
        }
        // Ends the polling chains the screens and services left behind, as the end of a process would
        Schedulers.shutdown();
        Schedulers.start();
        StandInServer.stop();
        for (Class<?> type : new Class<?>[]{AccessManager.class, AuthHelper.class,
                ConfigurationManager.class, LanguageManager.class, AvatarGenerator.class}) {
            clearStatic(type, "instance");
        }
        clearStatic(ActivityLifecycleHandler.class, "curActivity");
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        // The file provider keeps each authority's roots, and every test has its own folders
        // A click through ButterKnife blocks the next until the main looper runs its re-enable,
        // which a test that ends right after the click leaves queued
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the app from its launcher, as the home screen does, and lets it settle. */
    protected Activity startApp() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launcher);
    }

    /** Opens the screen an intent names, through its whole start, and lets it settle. */
    protected Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    /** Opens the screen that the given one started last, as the system would: the opener stops. */
    protected Activity openNext(Activity from) throws Exception {
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = forResult != null ? forResult.intent : shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        ActivityController<? extends Activity> opener = controllerOf(from);
        if (opener != null && !from.isFinishing()) {
            opener.pause().stop();
        }
        Activity opened = open(intent);
        // A forwarded result goes to whoever opened the screen that started this one
        boolean forward = (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
        openers.put(opened, forward && openers.containsKey(from) ? openers.get(from) : new Object[]{from, intent});
        return opened;
    }

    /**
     * Hands the result of a screen that finished back to the one that opened it, closes it, and
     * brings the opener back to the front.
     */
    protected Activity back(Activity finished) throws Exception {
        assertTrue("the screen did not finish", finished.isFinishing());
        Object[] opener = openers.remove(finished);
        Activity from = (Activity) opener[0];
        ShadowActivity shadow = shadowOf(finished);
        close(controllerOf(finished));
        ActivityController<? extends Activity> fromController = controllerOf(from);
        if (!from.isFinishing() && fromController != null) {
            fromController.restart();
        }
        shadowOf(from).receiveResult((Intent) opener[1], shadow.getResultCode(), shadow.getResultIntent());
        if (!from.isFinishing() && fromController != null) {
            fromController.resume();
        }
        settle();
        return from;
    }

    /** Leaves the app from this screen, as the home button does: the screen pauses and stops. */
    protected void home(Activity activity) {
        controllerOf(activity).pause().stop();
        settle();
    }

    /**
     * Opens the app and visits the event that its start shows (the branded one) with the Visit
     * button: the main screen, in the event. Sign in first where the visit needs it.
     */
    protected Activity visitEvent() throws Exception {
        Activity main = startApp();
        Activity event = openNext(main);
        event.findViewById(R.id.event_visit).performClick();
        waitFor("the visit", event::isFinishing);
        return back(event);
    }

    /**
     * Takes a screen to the background and back to the front, as when another screen covered it
     * for a while: it pauses, stops, restarts (which starts it) and resumes, then settles.
     */
    protected void reenter(Activity activity) {
        controllerOf(activity).pause().stop().restart().resume();
        settle();
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /** Types into the search box of the screen's toolbar menu and waits out the search's debounce. */
    protected void search(Activity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        sleep(Constants.SEARCH_DELAY + 100);
        settle();
    }

    /** Taps a toolbar menu item, then the given row of the list dialog that it opened. */
    protected void chooseFromMenu(Activity activity, int itemId, int row) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
    }

    /** Taps the drawer's row of the item, as the user does, and lets the section settle. */
    protected void tapDrawerItem(MainActivity main, int itemId) {
        RecyclerView drawer = main.findViewById(R.id.drawer_recycler_view);
        int position = 0;
        while (drawer.getAdapter().getItemId(position) != itemId) {
            position++;
        }
        drawer.scrollToPosition(position);
        idleFor(100);
        drawer.getLayoutManager().findViewByPosition(position).performClick();
        settle();
    }

    /** The page of the section's tabs that is of the type. */
    protected static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The map page that the screen shows now, or null. */
    protected static View shownMap(FragmentActivity activity) {
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof MapFragment && page.getUserVisibleHint()) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    /** Whether the shown map has its plan, drawn. */
    protected static boolean planShown(FragmentActivity activity) {
        View map = shownMap(activity);
        return map != null && ((ImageView) map.findViewById(R.id.map_image)).getDrawable() != null;
    }

    /** Taps the shown plan at a point of the plan, as a finger does. */
    protected static void tapPlan(View map, float x, float y) {
        ImageView image = map.findViewById(R.id.map_image);
        float[] point = {x, y};
        Matrix matrix = image.getImageMatrix();
        matrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    /** The row of a list that shows the text. */
    protected static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + texts(list));
    }

    /** A row of the stand-in server's data by its id. */
    protected static JsonObject serverItem(JsonObject db, String collection, int id) {
        for (int i = 0; i < db.getAsJsonArray(collection).size(); i++) {
            JsonObject item = db.getAsJsonArray(collection).get(i).getAsJsonObject();
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        throw new AssertionError("no " + collection + " " + id);
    }

    /** Taps the positive button of the dialog shown last. */
    protected void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** Signs in through the app's own repository, as the sign-in screen does. */
    protected User signIn(String email, String password) {
        return RepositoryProvider.provideUserRepository().auth(email, password, "test-device")
                .toBlocking().first();
    }

    /**
     * Runs the main looper until the app's calls to the server have answered and nothing is left
     * to run now: rx chains answer on Schedulers.io() and post back to the main thread.
     */
    protected void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            boolean busy = !looper.isIdle() || runningCalls() > 0;
            looper.idle();
            quiet = busy ? 0 : quiet + 1;
            sleep(25);
        }
    }

    /** Lets time pass on the main looper (delayed posts, debounces), then settles. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Settles until the condition holds, or fails after a while. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            settle();
        }
    }

    /** Taps the shown view with this text, or the nearest view around it that takes taps. */
    protected void tapText(View root, String text) {
        View view = viewWithText(root, text);
        assertTrue("nothing shows " + text, view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The first shown TextView under the root with exactly this text, or null. */
    protected static TextView viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text shown under a view, in order, for assertions on what a screen shows. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    /**
     * Taps the view and settles: ButterKnife's click handlers take no second tap until the main
     * looper has run once.
     */
    protected void tap(View view) {
        assertTrue("cannot tap " + view, view.performClick());
        settle();
    }

    /**
     * The drawer's rows by item id (the first of each id), as its list shows them: the list is
     * laid out at its full length, so that each row is there, bound and tappable.
     */
    protected static Map<Integer, View> drawerRows(Activity main) {
        RecyclerView list = main.findViewById(R.id.drawer_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 600), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        Map<Integer, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.putIfAbsent((int) list.getAdapter().getItemId(list.getChildAdapterPosition(row)), row);
        }
        return rows;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static int runningCalls() {
        try {
            Field field = ApiFactory.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(ActivityController<? extends Activity> controller) {
        // A screen may already be paused, stopped or destroyed: each step is tried on its own
        for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
            try {
                step.run();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
