/*
 * Keeps the attendee list of the current event refreshed in the background while an event is
 * signed in. A single timer subscription, started from onStartCommand and stopped in onDestroy,
 * reloads it from the repository every 20 minutes. Later start commands reuse the running timer.
 */
package pro.zensatro.zensatro.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AttendeesService extends Service {

    private static final String TAG = "AttendeesService";
    private AttendeeRepository repository = RepositoryProvider.provideAttendeeRepository();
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
        // interval with only a period first fires after one full period, so the first reload comes
        // 20 minutes after start. retry resubscribes after any error, which restarts that wait;
        // results and errors are otherwise ignored.
        subscription = Observable.interval(1200000, TimeUnit.MILLISECONDS) // 20 min
                .flatMap(interval -> {
                    if (!AccessManager.getInstance().isEventSignedIn()) {
                        return Observable.just(null);
                    }
                    final int eventId = AccessManager.getInstance().getCurrentEventId();
                    return repository.load(eventId);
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
