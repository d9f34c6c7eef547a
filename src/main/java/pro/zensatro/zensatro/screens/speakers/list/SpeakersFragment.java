/*
 * Shows the speaker list, loaded from the repository's cache through a composite filter and the
 * current sorter. It reloads on resume, on update, on a user reset, and when another instance
 * posts a favorite change. The favorite-only flag comes from the arguments, and setFilter can add
 * one more filter beside it. A row tap opens the speaker page. A star tap toggles the favorite
 * through the repository inside AuthHelper.call, redraws that row and posts a FavoriteSpeakerEvent
 * so other instances reload.
 */
package pro.zensatro.zensatro.screens.speakers.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.events.FavoriteSpeakerEvent;
import pro.zensatro.zensatro.events.ResetUserEvent;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.SpeakerRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.screens.speakers.page.SpeakerActivity;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.filters.speaker.SpeakerFavoriteFilter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.sorters.SorterCollection;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeakersFragment extends BaseListFragment<SpeakersAdapter> implements SpeakersAdapter.Listener, Updating {

    private SpeakerRepository repository;

    private SpeakerFavoriteFilter favoriteFilter = new SpeakerFavoriteFilter();
    /**
     * compositeFilter holds this same favoriteFilter, so the update in onCreate changes what every
     * load applies. setFilter keeps it when rebuilding the composite.
     */
    private CompositeFilter<Speaker> compositeFilter = new CompositeFilter<>(favoriteFilter);
    /**
     * A default collection until setSorterCollection replaces it; its current sorter is read at
     * each load.
     */
    private SorterCollection<Person> sorterCollection = new SorterCollection<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = RepositoryProvider.provideSpeakerRepository();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing flag reads as false. With no arguments, the filter keeps its initial
            // state.
            boolean onlyFavorite = arguments.getBoolean(Extras.EXTRA_ONLY_FAVORITE, false);
            favoriteFilter.update(onlyFavorite);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_list;
    }

    @Override
    public int getEmptyText() {
        // speaker_empty is used when the composite reports itself empty apart from the favorite
        // filter, and speaker_empty_filters otherwise.
        return compositeFilter.isEmptyExcept(SpeakerFavoriteFilter.class)
                ? R.string.speaker_empty : R.string.speaker_empty_filters;
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_speakers;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new SpeakersAdapter();
        // Stable ids come from getItemId, which returns speaker ids.
        adapter.setHasStableIds(true);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFromCache();
    }

    private void loadFromCache() {
        // Reads on an io thread and delivers on the main thread. doOnEach hides the loading state
        // on each item, on error and on completion, and the subscription is kept in
        // compositeSubscription.
        compositeSubscription.add(repository.getCachedList(compositeFilter, sorterCollection.getCurrentSorter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(items -> {
                    adapter.update(items);
                    updateEmptyVisibility();
                }, this::handleError));
    }

    public void setFilter(Filter<Speaker> filter) {
        // Takes effect at the next load; nothing is reloaded here.
        compositeFilter = new CompositeFilter<>(filter, favoriteFilter);
    }

    public void setSorterCollection(SorterCollection<Person> sorterCollection) {
        this.sorterCollection = sorterCollection;
    }

    @Override
    public void onItemClick(Speaker speaker) {
        SpeakerActivity.startActivity(getContext(), speaker.getId());
    }

    @Override
    public void onFavoriteClick(Speaker speaker, int position) {
        AuthHelper.getInstance().call(getBaseActivity(), () -> {
            // A favorite is removed and any other speaker is added. For example, isFavorite true
            // calls removeFromFavorites, and on success the flag turns false.
            boolean success = speaker.isFavorite()
                    ? repository.removeFromFavorites(speaker.getId())
                    : repository.addToFavorites(speaker.getId());

            if (success) {
                speaker.setFavorite(!speaker.isFavorite());
            }

            // The row is redrawn and the event posted even when the repository call fails, in
            // which case the flag is unchanged.
            adapter.notifyItemChanged(position);

            // The event carries this fragment's identity (getId() is the pager's, the same for
            // both tabs), so only its own handler skips a reload that would repeat the change.
            EventBus.getDefault().post(new FavoriteSpeakerEvent(hashCode(), speaker));
        });
    }

    @Subscribe
    public void onFavoriteSpeakerEvent(FavoriteSpeakerEvent event) {
        // Events from other senders reload this list from the cache.
        if (event.getSenderId() != hashCode()) {
            loadFromCache();
        }
    }

    @Override
    public void update() {
        loadFromCache();
    }

    @Subscribe
    public void onResetUser(ResetUserEvent event) {
        // After a user reset, the list is reloaded from the cache.
        loadFromCache();
    }
}
