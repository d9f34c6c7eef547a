/*
 * Keeps the signed-in user marked online by calling keepOnline every nine minutes from a single
 * background timer. The timer starts on the first start command, is reused by later ones, and is
 * stopped in onDestroy.
 */
package pro.zensatro.zensatro.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class OnlineService extends Service {

    private static final String TAG = "OnlineService";
    private UserRepository repository = RepositoryProvider.provideUserRepository();
    private Subscription subscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (subscription == null || subscription.isUnsubscribed()) {
            loadData();
        }
        // START_STICKY lets the system recreate the service, and with it the timer, after killing
        // it.
        return START_STICKY;
    }


    private void loadData() {
        // The first call comes one full period, nine minutes, after start; retry resubscribes
        // after any error and so restarts that wait.
        subscription = Observable.interval(540000, TimeUnit.MILLISECONDS) // 9 min
                .flatMap(interval -> {
                    if (!AccessManager.getInstance().isUserSignedIn()) {
                        // When no user is signed in, a single null item is emitted, which the
                        // empty subscriber ignores like any other result.
                        return Observable.just(null);
                    }
                    return repository.keepOnline();
                })
                .subscribeOn(Schedulers.io())
                .retry()
                .subscribe(r -> {

                }, e -> {

                });
    }

    private void clearSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSubscription();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
