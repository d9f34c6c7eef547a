/*
 * Hosts the drawer list: it creates the DrawerAdapter, forwards the adapter's callbacks to an
 * outer Listener, and refreshes the list, auth button and badge counts whenever event data,
 * sign-in or language may have changed. A selection can be deferred: setTempItemId or
 * setNeedSelectDefaultItem stores a request that refreshSelection applies on resume, after update
 * has rebuilt the items. Badge counts are read from repositories off the main thread and applied
 * on it, and bus events reload the matching badge. Pull to refresh and a language switch reload
 * data in parallel and call update once every load has emitted.
 */
package pro.zensatro.zensatro.screens.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.events.AdvertsLoadedEvent;
import pro.zensatro.zensatro.events.ChatMessagesLoadedEvent;
import pro.zensatro.zensatro.events.EventInfoLoadedEvent;
import pro.zensatro.zensatro.events.InvitesLoadedEvent;
import pro.zensatro.zensatro.events.PhotosLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrawerFragment extends BaseFragment implements DrawerAdapter.DrawerListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.drawer_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.drawer_auth)
    Button authButton;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Item id to select on the next refreshSelection call. 0 means none; a positive id takes
     * priority over the default-item flag.
     */
    private int tempItemId;

    /**
     * When set, the next refreshSelection selects the default item, and the flag is cleared once
     * used.
     */
    private boolean needSelectDefaultItem;

    private Listener listener;
    private DrawerAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
        // The adapter is created here, so update, collapse, confirmAction and the badge loaders
        // must not run before this method.
        adapter = new DrawerAdapter();
        adapter.setDrawerListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The default item is selected once at creation; onResume may replace that selection.
        selectDefaultItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // update runs first because it rebuilds the item lists and collapses to the event list,
        // and the selection then looks up positions in that new list.
        update();
        refreshSelection();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drawer;
    }

    /**
     * Swipe refresh is enabled only while the event is signed in. The badge loads start after
     * adapter.update so the counts land on the new items, and the adapter stores them so later
     * rebuilds keep them.
     */
    public void update() {
        boolean isSignedIn = AccessManager.getInstance().isEventSignedIn();
        swipeRefreshLayout.setEnabled(isSignedIn);
        adapter.update();
        updateAuthButton();
        loadAdvertsUnreadCount();
        loadChatUnreadCount();
        loadVendorInvitesCount();
        loadPhotoUnreadCount();
    }

    public void refreshSelection() {
        // A pending id is used up first and the default flag is left for a later call.
        if (tempItemId > 0) {
            adapter.selectItem(tempItemId);
            tempItemId = 0;
        } else if (needSelectDefaultItem) {
            needSelectDefaultItem = false;
            selectDefaultItem();
        }
    }

    public void selectDefaultItem() {
        adapter.selectItem(DrawerItemsFactory.getDefaultDrawerItemId());
    }

    public void collapse() {
        adapter.collapse();
    }

    @Override
    public void onSimpleItemClick(int id) {
        if (listener != null) {
            listener.onSimpleItemClick(id);
        }
    }

    @Override
    public void onSimpleItemSelected(int id) {
        if (listener != null) {
            listener.onSimpleItemSelected(id);
        }
    }

    public void confirmAction() {
        adapter.confirmAction();
    }

    /**
     * Toggles the language: ru becomes en and any other code becomes ru. The change is provisional
     * until the event, plus the event data when the event is signed in, has reloaded. Only then is
     * the language confirmed, the owner told and the drawer updated; any failure resets the
     * language.
     */
    @Override
    public void onLanguageClick() {
        LanguageManager languageManager = LanguageManager.getInstance();
        if (languageManager.getLangCode().equals("ru")) {
            languageManager.setEnLang();
        } else {
            languageManager.setRuLang();
        }
        int eventId = AccessManager.getInstance().getCurrentEventId();
        List<Observable<?>> loaders = new ArrayList<>();
        loaders.add(RepositoryProvider.provideEventRepository().load());
        if (AccessManager.getInstance().isEventSignedIn()) {
            loaders.addAll(getBaseActivity().getEventDataObservables(eventId));
        }
        // zip waits for one value from every loader and discards the values, so the success branch
        // runs once, after all loads have emitted.
        compositeSubscription.add(Observable.zip(loaders, args -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(o -> {
                    languageManager.confirm(getContext());
                    if (listener != null) {
                        listener.onLanguageChanged();
                    }
                    update();
                }, throwable -> languageManager.reset()));
    }

    @Override
    public void onAuthClick() {
        AuthHelper.getInstance().call(getBaseActivity(), null);
    }

    public void setNeedSelectDefaultItem(boolean needSelectDefaultItem) {
        this.needSelectDefaultItem = needSelectDefaultItem;
    }

    /**
     * The owner is told first. update is then passed to AuthHelper as the callback for this auth
     * call.
     */
    @OnClick(R.id.drawer_auth)
    public void onAuthButtonClick() {
        if (listener != null) {
            listener.onAuthButtonClick();
        }
        AuthHelper.getInstance().call(getBaseActivity(), this::update);
    }

    private void updateAuthButton() {
        boolean needAuth = ConfigurationManager.getInstance().needAuthForVisit();
        boolean isUserSignedIn = AccessManager.getInstance().isUserSignedIn();
        boolean isEventSignedIn = AccessManager.getInstance().isEventSignedIn();
        // The button appears only when a visit needs auth and neither the user nor the event is
        // signed in. For example, needAuth true with both sign-ins false makes it visible, and
        // either sign-in hides it.
        authButton.setVisibility(needAuth && !isUserSignedIn && !isEventSignedIn ? View.VISIBLE : View.GONE);
        authButton.setText(R.string.drawer_button_auth);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Pull-to-refresh path: the activity's event data loaders and the event info load, which is
     * subscribed on its own new thread, are zipped so that update runs once after all of them
     * emit. Errors go to handleError.
     */
    private void loadEventInfo() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        List<Observable<?>> loaders = getBaseActivity().getEventDataObservables(eventId);
        loaders.add(RepositoryProvider.provideEventRepository()
                .loadEventInfo(eventId)
                .subscribeOn(Schedulers.newThread()));
        compositeSubscription.add(Observable.zip(loaders, args -> null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(
                        event -> update(),
                        this::handleError
                ));
    }

    /**
     * Bus events re-read the matching badge count on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvertsLoaded(AdvertsLoadedEvent event) {
        loadAdvertsUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagesLoaded(ChatMessagesLoadedEvent event) {
        loadChatUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitesLoaded(InvitesLoadedEvent event) {
        loadVendorInvitesCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotosLoaded(PhotosLoadedEvent event) {
        loadPhotoUnreadCount();
    }

    private void loadAdvertsUnreadCount() {
        compositeSubscription.add(RepositoryProvider.provideAdvertRepository().getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        count -> adapter.updateItemBadge(R.id.id_drawer_item_adverts, count),
                        this::handleError
                ));
    }

    private void loadChatUnreadCount() {
        compositeSubscription.add(RepositoryProvider.provideChatRepository().getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        count -> adapter.updateItemBadge(R.id.id_drawer_item_chat, count),
                        this::handleError
                ));
    }

    private void loadPhotoUnreadCount() {
        compositeSubscription.add(RepositoryProvider.providePhotoRepository().getUnreadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        count -> adapter.updateItemBadge(R.id.id_drawer_item_gallery, count),
                        this::handleError
                ));
    }

    /**
     * The invites count is read directly on the calling thread rather than through an observable,
     * unlike the other badges.
     */
    private void loadVendorInvitesCount() {
        int count = RepositoryProvider.provideVendorRepository().getInvitesCount();
        adapter.updateItemBadge(R.id.id_drawer_item_vendors, count);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; the loading indicator from loadEventInfo shows progress
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        loadEventInfo();
    }

    /**
     * Rebuilds the drawer after any event info load posted on the bus. With no thread mode given,
     * it runs on the thread that posted the event.
     */
    @Subscribe
    public void onEventInfoLoaded(EventInfoLoadedEvent event) {
        update();
    }

    public void setTempItemId(int tempItemId) {
        this.tempItemId = tempItemId;
    }

    /**
     * Callbacks to the drawer's owner. Clicks and selections are passed on from the adapter
     * unchanged.
     */
    public interface Listener {
        void onSimpleItemClick(int id);

        void onSimpleItemSelected(int id);

        void onAuthButtonClick();

        void onLanguageChanged();

        void onEventDataLoaded();
    }
}
