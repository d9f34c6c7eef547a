/*
 * Lists the general chat and the user's chats of the current event from the chat cache, each with
 * its last message and unread count. The chats are loaded from the server on start and on a pull;
 * the cache is read again on resume (a chat room may have read messages) and on each
 * ChatsUpdatedEvent of the chat service. A row opens its chat room; the menu's new chat opens the
 * attendee selection, which opens the room with the picked attendee itself.
 */
package pro.zensatro.zensatro.screens.chat.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.events.ChatsUpdatedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.chat.Chat;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ChatRepository;
import pro.zensatro.zensatro.screens.attendees.selection.SelectAttendeeActivity;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatFragment extends BaseRefreshableFragment<ChatsAdapter> implements ChatsAdapter.Listener {

    private ChatRepository repository;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_refreshing;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        repository = RepositoryProvider.provideChatRepository();
        setHasOptionsMenu(true);

        adapter = new ChatsAdapter();
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFromCache();
    }

    private void load() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(repository.loadChats(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(result -> loadFromCache(), this::handleError));
    }

    private void loadFromCache() {
        compositeSubscription.add(repository.getChatsFromCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chats -> {
                    // The general chat leads the list; the sort is stable, so the others keep the
                    // server's order.
                    Collections.sort(chats, (first, second) ->
                            Boolean.compare(second.getChatmateId() == 0, first.getChatmateId() == 0));
                    adapter.update(chats);
                    updateEmptyVisibility();
                }, this::handleError));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatsUpdated(ChatsUpdatedEvent event) {
        loadFromCache();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is dropped at once because load shows its own loading indicator.
        swipeRefreshLayout.setRefreshing(false);
        load();
    }

    @Override
    public void onChatClick(Chat chat) {
        if (chat.getChatmateId() == 0) {
            ChatRoomActivity.startActivity(getContext());
        } else {
            ChatRoomActivity.startActivity(getContext(), chat.getChatmateId());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new_chat) {
            startActivity(new Intent(getContext(), SelectAttendeeActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.ic_drawer_chat;
    }

    @Override
    public int getEmptyText() {
        return R.string.chat_empty;
    }
}
