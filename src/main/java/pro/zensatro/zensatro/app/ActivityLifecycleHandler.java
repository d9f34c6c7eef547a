package pro.zensatro.zensatro.app;

import android.app.Activity;

/**
 * Holds the activity in the foreground, kept by ActivityLifecycleListener; null while the app is
 * in the background.
 */
public class ActivityLifecycleHandler {
    public static Activity curActivity;
}
