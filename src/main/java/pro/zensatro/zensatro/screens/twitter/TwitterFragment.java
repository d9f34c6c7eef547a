/*
 * Shows the tweet feed from the Twitter repository. Loading runs on an io thread and results
 * arrive on the main thread. The loader is shown on subscribe and hidden, together with an
 * empty-state check, on every notification, so both the success path and the error path end it. A
 * pull to refresh drops the swipe spinner and reloads, and a tap on a tweet opens it in
 * TweetActivity.
 */
package pro.zensatro.zensatro.screens.twitter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.Tweet;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TwitterFragment extends BaseRefreshableFragment<TweetAdapter> implements TweetAdapter.Listener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_refreshing;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TweetAdapter();
        adapter.setListener(this);
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        compositeSubscription.add(RepositoryProvider.provideTwitterRepository()
                .load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> {
                    hideLoading();
                    updateEmptyVisibility();
                })
                .subscribe(items -> adapter.update(items), this::handleError));
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_twitter;
    }

    @Override
    public int getEmptyText() {
        return R.string.twitter_empty;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is dropped at once because load shows its own loading indicator.
        swipeRefreshLayout.setRefreshing(false);
        load();
    }

    @Override
    public void onItemClick(Tweet tweet) {
        TweetActivity.startActivity(getContext(), tweet);

    }
}
