/*
 * Refreshes adverts and banners for the current event every 30 seconds and posts
 * AdvertsLoadedEvent for each item a round yields. A single timer subscription is started by the
 * first start command, reused by later ones, and stopped in onDestroy.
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

import pro.zensatro.zensatro.events.AdvertsLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class UpdateService extends Service {

    private static final String TAG = "UpdateService";
    private Subscription subscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (subscription == null || subscription.isUnsubscribed()) {
            loadData();
        }
        return START_STICKY;
    }


    private void loadData() {
        // The first tick comes 30 seconds after start. retry resubscribes after any error, so a
        // failed load restarts the 30-second wait instead of ending the polling.
        subscription = Observable.interval(30000, TimeUnit.MILLISECONDS) // 30 sec
                .flatMap(interval -> {
                    if (!AccessManager.getInstance().isEventSignedIn()) {
                        // The null item reaches the subscriber, so AdvertsLoadedEvent is posted on
                        // each tick even with no event signed in.
                        return Observable.just(null);
                    }

                    final int eventId = AccessManager.getInstance().getCurrentEventId();
                    List<Observable<?>> loaders = new ArrayList<>();
                    loaders.add(RepositoryProvider.provideAdvertRepository().load(eventId, 0));
                    loaders.add(RepositoryProvider.provideEventRepository().loadBanners(eventId));
                    // zip emits a null only after both the advert load and the banner load have
                    // produced a result, so the event follows the pair and not either one alone.
                    return Observable.zip(loaders, results -> null);
                })
                .subscribeOn(Schedulers.io())
                .retry()
                .subscribe(r -> {
                    EventBus.getDefault().post(new AdvertsLoadedEvent());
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
