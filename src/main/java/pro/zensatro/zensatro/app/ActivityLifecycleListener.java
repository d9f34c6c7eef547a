package pro.zensatro.zensatro.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ActivityLifecycleHandler.curActivity on the resumed activity, so that a push can show its
 * message over the screen the user sees.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityLifecycleHandler.curActivity = activity;
    }

    /**
     * Cleared only while it is still this activity, so a screen that resumed in between is kept.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (ActivityLifecycleHandler.curActivity == activity) {
            ActivityLifecycleHandler.curActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
