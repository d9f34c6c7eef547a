/*
 * Application subclass that sets up process-wide services once at startup. It stores itself as a
 * static instance and starts Firebase and Yandex analytics, plus Crashlytics when configured. It
 * then initializes Hawk storage and the default Realm and repositories, the language manager and
 * an activity lifecycle listener. getCurrentActivity reads a static field of another class, and
 * trackScreenView reports a screen name to both analytics services.
 */
package pro.zensatro.zensatro.app;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;
import com.squareup.leakcanary.LeakCanary;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;

public class zensaTroApp extends MultiDexApplication {

    private static zensaTroApp instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // This is set before the init steps so that code they call can already use getInstance.
        instance = this;

        initAnalytics();
        // Storage must precede later steps, because RepositoryProvider.initialize runs only after
        // Realm has its default configuration.
        initInternalStorage();
        initManagers();
        initActivityLifecycleListener();
    }

    public static zensaTroApp getInstance() {
        return instance;
    }

    /**
     * Returns whatever ActivityLifecycleHandler last stored in its static curActivity; nothing in
     * this class sets that field.
     */
    public static Activity getCurrentActivity() {
        return ActivityLifecycleHandler.curActivity;
    }

    private void initActivityLifecycleListener() {
        ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener();
        registerActivityLifecycleCallbacks(lifecycleListener);
    }

    private void initManagers() {
        LanguageManager.getInstance().init(this);
    }

    private void initAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        YandexMetrica.activate(getApplicationContext(),
                YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_metric_api_key)).build());
        YandexMetrica.enableActivityAutoTracking(this);

        // Crashlytics is registered with Fabric only when ConfigurationManager reports it enabled,
        // so crash reporting can be off.
        if (ConfigurationManager.getInstance().isCrashlyticsEnabled()) {
            Fabric.with(this, new Crashlytics());
        }
    }

    private void initLeakCanary() {
        LeakCanary.install(this);
    }

    private void initInternalStorage() {
        Hawk.init(this).build();
        Realm.init(this);

        // deleteRealmIfMigrationNeeded makes a schema change wipe the local database instead of
        // migrating it, so stored Realm data is lost at that point.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(0)
                .build();

        Realm.setDefaultConfiguration(config);

        RepositoryProvider.initialize();
    }

    /**
     * Call this only after onCreate, because mFirebaseAnalytics is assigned in initAnalytics. The
     * same name goes to Firebase as both screen name and screen class.
     */
    public void trackScreenView(Activity activity, String screenName) {
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenName);
        YandexMetrica.reportEvent(screenName);
    }
}
