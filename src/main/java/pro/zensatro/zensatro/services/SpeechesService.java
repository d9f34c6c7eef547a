/*
 * Reloads the current event's speeches every hour while the service runs, and posts
 * SpeechesLoadedEvent for each item a round yields. One timer subscription is shared across start
 * commands and stopped in onDestroy.
 */
package pro.zensatro.zensatro.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.events.SpeechesLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SpeechesService extends Service {

    private static final String TAG = "SpeechesService";
    private Subscription subscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (subscription == null || subscription.isUnsubscribed()) {
            loadData();
        }
        // START_STICKY lets the system recreate the service after killing it, which starts a fresh
        // timer.
        return START_STICKY;
    }


    private void loadData() {
        // The first tick comes an hour after start; retry resubscribes after errors, which
        // restarts the hour.
        subscription = Observable.interval(3600000, TimeUnit.MILLISECONDS) // 60 min
                .flatMap(interval -> {
                    if (!AccessManager.getInstance().isEventSignedIn()) {
                        // This null item still reaches the subscriber, so SpeechesLoadedEvent is
                        // posted every hour even with no event signed in.
                        return Observable.just(null);
                    }

                    final int eventId = AccessManager.getInstance().getCurrentEventId();
                    List<Observable<?>> loaders = new ArrayList<>();
                    loaders.add(RepositoryProvider.provideSpeechRepository().load(eventId));
                    // zip over the one-element list emits a null for each result of the speech
                    // load, the same item that the signed-out branch produces.
                    return Observable.zip(loaders, results -> null);
                })
                .subscribeOn(Schedulers.io())
                .retry()
                .subscribe(r -> EventBus.getDefault().post(new SpeechesLoadedEvent()), e -> {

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
