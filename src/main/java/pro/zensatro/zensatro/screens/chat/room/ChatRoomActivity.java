/*
 * Runs one chat conversation, where chatmate id 0 is the general chat. Messages come from a cache
 * repository and are shown through ChatMessagesAdapter, with sticky day headers and an unread
 * divider. Scroll events collect the ids of messages that came into view; a 300 ms debounce then
 * sends them to repository.readMessages, and the returned unread count drives the fab badge. The
 * list reloads on create (jumping to the first unread), after a send (jumping to the bottom), and
 * on ChatMessagesLoadedEvent for this chatmate (following the bottom only if the user was already
 * there). Every subscription goes into compositeSubscription.
 */
package pro.zensatro.zensatro.screens.chat.room;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dinuscxj.ellipsize.EllipsizeTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.ChatMessagesLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ChatRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.CounterFab;
import pro.zensatro.zensatro.support.widgets.chat.ChatNewMessagesDecoration;
import pro.zensatro.zensatro.support.widgets.chat.StickyHeaderDecoration;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatRoomActivity extends BaseActivity implements Tracking, ChatMessagesAdapter.OnReplyClickListener, ChatMessagesAdapter.OnQuoteClickListener {

    /**
     * Values of ScrollBehavior, which tell loadFromCache where to move the list after new data is
     * shown.
     */
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_BOTTOM = 1;
    private static final int SCROLL_BOTTOM_SMOOTH = 2;
    private static final int SCROLL_FIRST_UNREAD = 3;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.send_input)
    EditText inputView;
    @BindView(R.id.chat_scroll_fab)
    CounterFab fab;
    @BindView(R.id.quest_for_answer_view)
    LinearLayout questForAnswerView;
    @BindView(R.id.quest_for_answer_field)
    EllipsizeTextView questForAnswerField;

    /**
     * A value of -1 means the next onScrolled takes the first fully visible item as its start.
     * onFabClick sets it ahead of time so that messages jumped over are also marked read.
     */
    private int startReadPosition = -1;
    /**
     * Synchronized because the scroll callback adds to it while readMessages copies it and the
     * read request clears it.
     */
    private final List<Integer> idsForRead = Collections.synchronizedList(new ArrayList<>());

    private int chatmateId;
    /**
     * Passed to getMessagesFromCache. It starts at 0, is taken from the first-unread load, and is
     * set to -1 after this user sends a message.
     */
    private int firstUnreadId;
    private int unreadCount;
    /**
     * 0 means the next message is not a reply; onReplyClick sets it and closeQuestForAnswerView
     * resets it.
     */
    private int parentId;
    private String questionOriginalText;

    private ChatMessagesAdapter adapter;
    private ChatRepository repository;
    private LinearLayoutManager layoutManager;
    /**
     * Guarded by lock, so that only one send request is in flight at a time.
     */
    private volatile boolean busy;
    private final Object lock = new Object();
    /**
     * Created on the thread that builds the activity, and used to post fab show and hide calls.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chatmateId = getIntent().getIntExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, 0);
        String title = getIntent().getStringExtra(Extras.ExtrasChat.EXTRA_CHAT_TITLE);
        setTitle(title);

        repository = RepositoryProvider.provideChatRepository();

        adapter = new ChatMessagesAdapter();
        adapter.setHasStableIds(true);
        adapter.setOnReplyClickListener(this);
        adapter.setOnQuoteClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation anchored to the bottom of the screen.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);

        ChatNewMessagesDecoration newMessagesDecoration = new ChatNewMessagesDecoration(adapter);
        recyclerView.addItemDecoration(newMessagesDecoration);

        recyclerView.setAdapter(adapter);

        inputView.requestFocus();

        // Must run after the layout manager and adapter are set, because the scroll listener it
        // registers uses both.
        initReadMessagesObservable();

        // The first load jumps to the first unread message and shows the loading indicator.
        loadFromCache(SCROLL_FIRST_UNREAD, true);
    }

    @OnClick(R.id.chat_scroll_fab)
    public void onFabClick() {
        // Records the first fully visible position before jumping. The next onScrolled then marks
        // everything from there to the new end as read, not just what is visible after the jump.
        // For example, if item 10 is visible in a 50-item list, positions 10 to 49 are covered.
        startReadPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void initReadMessagesObservable() {
        Observable<Void> observable =
                Observable.create(subscriber -> {
                    // The observable only registers a scroll listener and never completes, so it
                    // lasts until compositeSubscription is cleared.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            if (startReadPosition == -1) {
                                startReadPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            }
                            int end = layoutManager.findLastCompletelyVisibleItemPosition();
                            // Reaches one item past the last fully visible one, so a partly shown
                            // next message counts, capped at the last index. With 20 items, a last
                            // visible index of 17 gives 18, and 19 stays 19.
                            end = Math.min(end + 1, adapter.getItemCount() - 1);
                            for (int i = startReadPosition; i <= end; i++) {
                                // When nothing is fully visible, startReadPosition is -1
                                // (RecyclerView.NO_POSITION) and every index is skipped.
                                if (startReadPosition < 0 || adapter.isMessageRead(i)) {
                                    continue;
                                }
                                int messageId = (int) adapter.getItemId(i);
                                idsForRead.add(messageId);
                                adapter.setMessageRead(i);
                            }
                            // Reset so the next scroll starts from whatever is then first visible.
                            startReadPosition = -1;
                            // Emits on every scroll event; the debounce below passes only the
                            // emission that is followed by 300 ms without scrolling.
                            subscriber.onNext(null);
                            // The fab stays visible while the last message lies beyond the range
                            // just handled.
                            if(end < adapter.getItemCount() - 1){
                                handler.post(()-> fab.show());
                            } else {
                                handler.post(()-> fab.hide());
                            }
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }
                    });
                    // One initial emission, so a read request also runs once on the first screen,
                    // even without scrolling.
                    subscriber.onNext(null);
                });
        Subscription scrollSubscription = observable
                .debounce(300, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> readMessages(), this::handleError);
        compositeSubscription.add(scrollSubscription);
    }

    private void readMessages() {
        // Copies the collected ids, which are cleared when the request subscribes. The server's
        // reply is the new unread count, which goes to updateUnreadCount.
        Integer[] messageIds = idsForRead.toArray(new Integer[idsForRead.size()]);
        compositeSubscription.add(
                repository.readMessages(messageIds, chatmateId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(idsForRead::clear)
                        .subscribe(this::updateUnreadCount, this::handleError));
    }

    /**
     * Loads the conversation from the cache, replaces the adapter data and then scrolls according
     * to scrollBehavior. The loading indicator is shown only for manual refreshes, but doOnEach
     * hides it on every notification, including errors.
     */
    private void loadFromCache(@ScrollBehavior int scrollBehavior, boolean isManualRefresh) {
        Subscription subscription = repository
                .getMessagesFromCache(chatmateId, firstUnreadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (isManualRefresh) {
                        showLoading();
                    }
                })
                .doOnEach(notification -> hideLoading())
                .subscribe(data -> {
                    if (scrollBehavior == SCROLL_FIRST_UNREAD) {
                        // firstUnreadId is captured only on the first-unread load, so later
                        // reloads query with the same value.
                        firstUnreadId = data.getFirstUnreadId();
                    }
                    adapter.update(data);
                    int unreadCount = data.getUnreadCount();
                    // The sound plays only when the unread count has grown since the last update,
                    // and never on the initial load. For example, going from 2 to 3 plays it,
                    // while going from 3 to 3 does not.
                    if (unreadCount > this.unreadCount && scrollBehavior != SCROLL_FIRST_UNREAD) {
                        playNotificationSound();
                    }
                    updateUnreadCount(unreadCount);
                    if (scrollBehavior == SCROLL_BOTTOM || scrollBehavior == SCROLL_BOTTOM_SMOOTH) {
                        // This is simply the last message index; it is -1 for an empty list, and
                        // then no scroll happens.
                        int lastUnreadPos = data.getMessages().size() - 1;
                        if (lastUnreadPos >= 0) {
                            if (scrollBehavior == SCROLL_BOTTOM) {
                                recyclerView.scrollToPosition(lastUnreadPos);
                            } else {
                                recyclerView.smoothScrollToPosition(lastUnreadPos);
                            }
                        }
                    } else if (scrollBehavior == SCROLL_FIRST_UNREAD) {
                        int unreadPos = data.getFirstUnreadIndex();
                        // With no unread messages, the list lands on the last message instead.
                        if (unreadPos == -1) {
                            unreadPos = data.getMessages().size() - 1;
                        }
                        // Offset 0 puts the first unread message at the top of the view.
                        layoutManager.scrollToPositionWithOffset(unreadPos, 0);
                    }
                }, this::handleError);
        compositeSubscription.add(subscription);
    }

    private void updateUnreadCount(@SuppressWarnings("SameParameterValue") int unreadCount) {
        fab.setCount(unreadCount);
        // Kept so the next cache load can tell whether the unread count rose.
        this.unreadCount = unreadCount;
    }

    @OnClick(R.id.send_action)
    public void onSendClick() {
        String inputText = inputView.getText().toString();
        // Blank input is ignored, and the text is trimmed by StringUtils.trimMessage before it is
        // sent.
        if (StringUtils.isEmpty(inputText)) {
            return;
        }
        // The check and the set happen together under lock, so a second tap during a send returns
        // at once.
        synchronized (lock) {
            if (busy) {
                return;
            }
            busy = true;
        }
        Subscription subscription = repository.send(chatmateId, StringUtils.trimMessage(inputText), parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(o -> {
                    inputView.setText("");
                    firstUnreadId = -1;
                    // Reloads and jumps to the bottom so the sent message is visible;
                    // releaseSending runs on both the success path and the error path.
                    loadFromCache(SCROLL_BOTTOM, true);
                    releaseSending();
                }, throwable -> {
                    handleError(throwable);
                    hideLoading();
                    releaseSending();
                });
        compositeSubscription.add(subscription);

        // parentId has already been passed to send, so closing the reply bar here does not change
        // the request that was just built.
        closeQuestForAnswerView();
    }

    private void releaseSending() {
        synchronized (lock) {
            busy = false;
        }
    }

    @Subscribe
    public void onMessagesLoaded(ChatMessagesLoadedEvent event) {
        // Events for other conversations are ignored.
        if (event.getChatmateId() == chatmateId) {
            int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
            // The list follows new messages smoothly only if the last message was fully visible;
            // otherwise it stays where the user left it.
            int behavior = lastPos == adapter.getItemCount() - 1 ? SCROLL_BOTTOM_SMOOTH : SCROLL_NONE;
            loadFromCache(behavior, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @IntDef({SCROLL_NONE, SCROLL_BOTTOM, SCROLL_BOTTOM_SMOOTH, SCROLL_FIRST_UNREAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollBehavior {
    }

    private void playNotificationSound() {
        try {
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notificationUri);
            // Any failure to get or play the ringtone is printed and otherwise ignored.
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the title from the cached attendee. If that attendee is not cached, it starts a
     * background load whose result is not used here, and the title falls back to
     * chat_unknown_user. withNewStack adds FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from a non-activity context.
     */
    public static void startActivity(Context context, int chatmateId, boolean withNewStack) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        Attendee chatmate = RepositoryProvider.provideAttendeeRepository().getCachedObjectSync(chatmateId);
        intent.putExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, chatmateId);
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        if (chatmate == null) {
            int eventId = AccessManager.getInstance().getCurrentEventId();
            compositeSubscription.add(RepositoryProvider.provideAttendeeRepository()
                    .load(eventId, chatmateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                    }, Throwable::printStackTrace));
        }
        String chatTitle = chatmate == null ? context.getString(R.string.chat_unknown_user) : chatmate.getName();
        intent.putExtra(Extras.ExtrasChat.EXTRA_CHAT_TITLE, chatTitle);
        if (withNewStack) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public static void startActivity(Context context, Attendee attendee) {
        startActivity(context, attendee.getId(), false);
    }
    public static void startActivity(Context context, int chatmateId) {
        startActivity(context, chatmateId, false);
    }
    /**
     * Opens the general chat, which uses chatmate id 0 and a fixed title.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, 0);
        intent.putExtra(Extras.ExtrasChat.EXTRA_CHAT_TITLE, context.getString(R.string.chat_general_title));
        context.startActivity(intent);
    }

    @Override
    public int getSimpleName() {
        // Chatmate id 0 is tracked as the common chat and any other id as a private chat.
        return chatmateId == 0 ? R.string.track_common_chat : R.string.track_private_chat;
    }

    @Override
    public void onReplyClick(ChatMessage parentMessage) {
        // Remembers which message is being answered and shows its text in guillemets, with line
        // breaks turned into spaces. For example, "a\nb" becomes «a b».
        parentId = parentMessage.getId();
        questForAnswerView.setVisibility(View.VISIBLE);
        questionOriginalText = String.format("«%s»", parentMessage.getMessage());
        questionOriginalText = questionOriginalText.replaceAll("\\n", " ");
        questForAnswerField.setText(questionOriginalText);

        // Open keyboard
        inputView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A synthetic tap at (0, 0), sent as a down event followed by an up event, focuses the
        // input.
        inputView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @OnClick(R.id.quest_for_answer_cancel)
    public void onCancelAnswerClick() {
        closeQuestForAnswerView();
    }

    private void closeQuestForAnswerView() {
        questForAnswerView.setVisibility(View.GONE);
        parentId = 0;
    }

    @Override
    public void onQuoteClick(int messageId) {
        // If that message is not in the loaded list, nothing happens.
        int pos = adapter.getMessagePositionById(messageId);
        if (pos != -1) {
            recyclerView.scrollToPosition(pos);
        }
    }
}
