/*
 * Lists the quest purchases of the current event and keeps that list current. After the activity
 * is created, the list is shown from the cache first. A repository load for the current event then
 * runs, and on success the cache is read again to refresh the adapter. While the fragment is
 * resumed, a Handler repeats this load every 10 seconds without a spinner, and a swipe repeats it
 * with one. Tapping a row opens PurchaseActivity, and the info menu item opens QuestInfoActivity.
 */
package pro.zensatro.zensatro.screens.quest.purchases;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.quest.quests.QuestInfoActivity;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchasesFragment extends BaseListFragment<PurchasesAdapter> implements PurchasesAdapter.ItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, Tracking {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private int eventId;
    private int requestPurchaseId;
    private final Handler handler = new Handler();
    /**
     * Reloads quietly and schedules itself again after 10000 ms, giving a poll every 10 seconds
     * until onPause clears the queue.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            load(false, null);
            handler.postDelayed(runnable, Constants.QUEST_DELAY_UPDATING);
        }
    };

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; the load below shows the fragment's own loading
        // indicator instead.
        swipeRefreshLayout.setRefreshing(false);
        load(true, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
        adapter = new PurchasesAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        // Shows whatever is cached right away; the load that follows then refreshes it.
        loadFromCache(null);
        load(true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted without a delay, so the first poll starts immediately and the loop restarts on
        // every resume.
        handler.post(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback, which stops the polling loop while the
        // fragment is paused.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadFromCache(String message) {
        compositeSubscription.add(
                RepositoryProvider.providePurchasesRepository().loadFromCache()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach(notification -> hideLoading())
                        .subscribe(response -> {
                            update(response.getPurchases());
                            // The message is shown once, after the list has refreshed, and
                            // requestPurchaseId is reset along with it.
                            if (message != null) {
                                showPurchaseMessage(message);
                                requestPurchaseId = 0;
                            }
                        },
                                this::handleError));
    }

    private void update(List<Purchase> purchases) {
        // An empty response keeps the rows already shown instead of clearing the adapter.
        if (!purchases.isEmpty()) {
            adapter.update(purchases);
        }
    }

    private void showPurchaseMessage(String message) {
        if (message != null) {
            new MaterialDialog.Builder(getActivity())
                    .content(message)
                    .cancelable(true)
                    .show();
        }
    }

    private void load(boolean withLoading, String message) {
        // withLoading is false for the timer, so polling shows no indicator, but hideLoading still
        // runs on every notification.
        int eventId = AccessManager.getInstance().getCurrentEventId();
        // The response value is ignored; a successful load only triggers a cache read, and that
        // read is what updates the list.
        compositeSubscription.add(
                RepositoryProvider.providePurchasesRepository().load(eventId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            if (withLoading) {
                                showLoading();
                            }
                        })
                        .doOnEach(notification -> hideLoading())
                        .subscribe(v -> loadFromCache(message), this::handleError));
    }

    @Override
    public void onItemClick(Purchase purchase) {
        // Only the id is passed, and the detail screen looks the purchase up again.
        PurchaseActivity.startActivity(getContext(), purchase.getId());
    }

    private void showInfo() {
        startActivity(new Intent(getContext(), QuestInfoActivity.class));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.quest, menu);
        // The info item is made visible explicitly after the shared quest menu is inflated.
        menu.findItem(R.id.action_quest_info).setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_quest_info) {
            showInfo();
        }
        // The super result is returned even when the info item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_quest;
    }

    @Override
    public int getEmptyText() {
        return R.string.quest_purchases_empty;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchases;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_purchases;
    }

}
