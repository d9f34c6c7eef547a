/*
 * List screen that shows partners read from the partner repository's cache, optionally limited to
 * favorites. onCreate copies the only-favorite argument into a filter, and onActivityCreated wires
 * the adapter, layout manager and separators into the recycler view. Each resume or update call
 * rereads the cache on an IO thread and passes the list to the adapter on the main thread.
 * Clicking an ordinary partner row opens that partner's screen by id.
 */
package pro.zensatro.zensatro.screens.partners.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.screens.partners.PartnerActivity;
import pro.zensatro.zensatro.support.filters.partner.PartnerFavoriteFilter;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PartnersFragment extends BaseListFragment<PartnersAdapter> implements Updating, PartnersAdapter.Listener {

    /**
     * The filter is set once in onCreate from the arguments and then passed to every cache query.
     */
    private PartnerFavoriteFilter favoriteFilter = new PartnerFavoriteFilter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments, the filter keeps the state it was constructed with.
        if (arguments != null) {
            final boolean onlyFavorite = arguments.getBoolean(Extras.EXTRA_ONLY_FAVORITE, false);
            favoriteFilter.update(onlyFavorite);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new PartnersAdapter();
        // Stable ids let the recycler view match rows by partner id when update replaces the whole
        // list.
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cache is reread on every resume, so changes made while the screen was hidden appear
        // when it returns.
        loadPartnersFromCache();
    }

    private void loadPartnersFromCache() {
        compositeSubscription.add(
                RepositoryProvider.providePartnerRepository()
                        .getCachedList(favoriteFilter)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                                    hideLoading();
                                    adapter.update(list);
                                    // This runs after the adapter update, so the empty placeholder
                                    // reflects the new list size.
                                    updateEmptyVisibility();
                                }, e -> {

                                    hideLoading();
                                    handleError(e);
                                }
                        )
        );
    }

    @Override
    public void update() {
        // Rereads the cache with the same favorite filter, just as onResume does.
        loadPartnersFromCache();
    }

    @Override
    public void onItemClick(Partner partner) {

        PartnerActivity.startActivity(getContext(), partner.getId());
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_partners;
    }

    @Override
    public int getEmptyText() {
        return R.string.partners_empty;
    }
}
