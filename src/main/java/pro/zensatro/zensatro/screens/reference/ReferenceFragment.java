/*
 * Shows the list of references and opens ReferenceActivity for the tapped one. Data is always
 * drawn from the repository's cache: onStart reads it, and a swipe refresh first loads the current
 * event from the repository and then reads the cache again. The list, adapter and swipe layout
 * come from BaseRefreshableFragment, and subscriptions collect in compositeSubscription.
 */
package pro.zensatro.zensatro.screens.reference;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.reference.Reference;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ReferenceRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReferenceFragment extends BaseRefreshableFragment<ReferenceAdapter> implements SwipeRefreshLayout.OnRefreshListener, ReferenceAdapter.Listener, Tracking {

    private ReferenceRepository repository;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = RepositoryProvider.provideReferenceRepository();
        // Set up after the base fragment's onActivityCreated has run. setListener routes row taps
        // to onItemClick.
        adapter = new ReferenceAdapter();
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from ReferenceActivity reads the cache again.
        loadFromCache();
    }

    private void load() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(repository
                .load(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(v -> loadFromCache(), e -> {
                    // On failure the error is reported and the cached list is still shown, so a
                    // failed refresh leaves whatever was stored before.
                    hideLoading();
                    handleError(e);
                    loadFromCache();
                }));
    }

    @SuppressWarnings("unchecked")
    private void loadFromCache() {
        compositeSubscription.add(repository
                .loadCachedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(references -> {
                    adapter.update(references);
                    updateEmptyVisibility();
                }, this::handleError));
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        load();
    }

    @Override
    public void onItemClick(Reference reference) {
        Intent intent = new Intent(getContext(), ReferenceActivity.class);
        // These two extras are what ReferenceActivity reads to pick its records and set its title.
        intent.putExtra(Extras.ExtrasReferences.EXTRA_REFERENCE_ID, reference.getId());
        intent.putExtra(Extras.ExtrasReferences.EXTRA_REFERENCE_TITLE, reference.getName());
        startActivity(intent);
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_catalog;
    }

    @Override
    public int getEmptyText() {
        return R.string.reference_empty;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_refreshing;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_references;
    }

}
