/*
 * Polls chats for the current event every five seconds while both an event and a user are signed
 * in, and posts ChatsUpdatedEvent for each result a load emits. On Android O and later it runs as
 * a foreground service. Its notification opens MainActivity on the chat list of the event that was
 * current when the service was created. The polling subscription starts from onStartCommand, is
 * not restarted while it runs, and is stopped in onDestroy.
 */
package pro.zensatro.zensatro.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.ChatsUpdatedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ChatRepository;
import pro.zensatro.zensatro.screens.main.MainActivity;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ChatService extends Service {

    private static final String TAG = "ChatService";

    public static final String PUSH_TYPE_CHAT_LIST = "chat_list";

    private ChatRepository repository;
    private Subscription subscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (subscription == null || subscription.isUnsubscribed()) {
            // The repository is fetched here, before loadChats, because the polling lambda reads
            // this field and the field stays null until the first start command.
            repository = RepositoryProvider.provideChatRepository();
            loadChats();
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // NotificationChannel and channel ids exist only from API 26, so below that the service
        // does not go to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("my_channel_01",
                    "Чат сервис",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Сервис автоматического получения новых сообщений чата");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            Intent pushIntent = new Intent(this, MainActivity.class);
            pushIntent.putExtra(Extras.ExtrasPush.EXTRA_PUSH_TYPE, PUSH_TYPE_CHAT_LIST);
            pushIntent.putExtra(Extras.ExtrasPush.EXTRA_PUSH_EVENT_ID, AccessManager.getInstance().getCurrentEventId());
            // A request code of its own: the pushes' notifications open MainActivity with request
            // code 0, and one PendingIntent for both would take the latest one's extras.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 11111, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(this, "my_channel_01")
                    .setSmallIcon(R.drawable.ic_push)
                    .setColor(ContextCompat.getColor(this, R.color.push_color))
                    .setColorized(false)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Чат сервис")
                    .setContentIntent(pendingIntent)
                    .build();
            // startForeground needs a non-zero notification id.
            startForeground(11111, notification);
        }
    }

    private void loadChats() {
        // flatMap merges each tick's load into one stream, so a load that takes longer than five
        // seconds can overlap the next tick's load.
        subscription = Observable.interval(5000, TimeUnit.MILLISECONDS)
                .flatMap(interval -> {
                    if (!AccessManager.getInstance().isEventSignedIn()
                            || !AccessManager.getInstance().isUserSignedIn()) {
                        // Unlike the other polling services, signed-out ticks return empty, so
                        // nothing reaches the subscriber and no ChatsUpdatedEvent is posted.
                        return Observable.empty();
                    }

                    final int eventId = AccessManager.getInstance().getCurrentEventId();
                    // openedChatIds collects the ids that checkChats delivers before its
                    // subscription is ended below, and it is handed to loadChats for this tick.
                    final List<Integer> openedChatIds = new ArrayList<>();

                    repository.checkChats(eventId)
                            .flatMap(chatIds -> {
                                openedChatIds.addAll(chatIds);
                                return Observable.just(null);
                            })
                            .subscribe(r -> {

                            }, e -> {

                            }).unsubscribe();

                    return repository.loadChats(eventId, openedChatIds)
                            .doOnSubscribe(() -> Log.d(TAG, "Chats loading..."));
                })
                .subscribeOn(Schedulers.io())
                .retry()
                .subscribe(r -> {
                    Log.d(TAG, "Chats success loaded");
                    // This is posted once for each item loadChats emits, so listeners refresh
                    // after every poll that returns data.
                    EventBus.getDefault().post(new ChatsUpdatedEvent());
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
