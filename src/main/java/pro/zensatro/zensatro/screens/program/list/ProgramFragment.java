/*
 * Shows the speech program of the current event as a list filtered by date, parent speech and,
 * once setFilter is called, one more filter. On each resume or update() it first asks the
 * repository to load favourites for the current event id. It then reads the cached speech list
 * through compositeFilter and hands it to SpeechAdapter, whether the favourites load succeeded or
 * failed. Every repository call runs on the io scheduler, delivers on the main thread, calls
 * hideLoading on each notification and is added to compositeSubscription. Toggling a favourite
 * goes through AuthHelper and then forces a fresh favourites load.
 */
package pro.zensatro.zensatro.screens.program.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import java.util.Date;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.screens.program.SpeechActivity;
import pro.zensatro.zensatro.screens.program.parallel.ParallelSpeechActivity;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.filters.specific.CompositeFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechDateFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechFavoriteFilter;
import pro.zensatro.zensatro.support.filters.speech.SpeechParentFilter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProgramFragment extends BaseListFragment<SpeechAdapter> implements SpeechAdapter.Listener, Updating {

    /**
     * Set in onCreate; every load and favourite toggle below goes through it.
     */
    private SpeechRepository repository;

    private SpeechDateFilter dateFilter = new SpeechDateFilter();
    private SpeechParentFilter parentFilter = new SpeechParentFilter();
    /**
     * The default composite holds only the date and parent filters; setFilter swaps in a new
     * composite built around the same two instances, so the date set in onCreate is kept.
     */
    private CompositeFilter<Speech> compositeFilter = new CompositeFilter<>(dateFilter, parentFilter);

    /**
     * Stays true until the first successful cache load, so the list jumps to the current speech
     * only once per fragment instance.
     */
    private boolean firstStart = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RepositoryProvider.provideSpeechRepository();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getSerializable returns null when the key is absent, and that null is passed
            // straight to the date filter.
            Date date = (Date) arguments.getSerializable(Extras.ExtrasSpeech.EXTRA_SPEECH_DATE);
            dateFilter.update(date);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_list;
    }

    @Override
    public int getEmptyImage() {
        return isOnlyFavorite() ? R.drawable.placeholder_favorite : R.drawable.placeholder_program;
    }

    @Override
    public int getEmptyText() {
        // The plain "empty" texts are used only when isEmptyExcept reports no filters besides
        // favourite, date and parent; anything else gets the "no results for filters" text.
        if (compositeFilter.isEmptyExcept(SpeechFavoriteFilter.class, SpeechDateFilter.class, SpeechParentFilter.class)) {
            return isOnlyFavorite() ? R.string.program_empty_favorites : R.string.program_empty;
        }
        return R.string.program_empty_filters;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SpeechAdapter();
        // Stable ids work because SpeechAdapter.getItemId returns the speech id.
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setFilter(Filter<Speech> filter) {
        // Does not reload; the new filter takes effect at the next loadProgramFromCache.
        compositeFilter = new CompositeFilter<>(filter, dateFilter, parentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavourites(false);
    }

    private void loadFavourites(boolean force) {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        // Success and failure both lead to loadProgramFromCache, so the cached list is shown even
        // when the favourites request fails.
        compositeSubscription.add(repository.loadFavourites(eventId, force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(isFavourite -> loadProgramFromCache(false), throwable -> {
                    // The cached list is loaded before the error is reported.
                    loadProgramFromCache(false);
                    handleError(throwable);
                }));
    }

    /**
     * force only suppresses the first-load scroll; every call in this file passes false.
     */
    private void loadProgramFromCache(boolean force) {
        compositeSubscription.add(repository.getCachedList(compositeFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(speeches -> {
                    adapter.update(speeches);
                    updateEmptyVisibility();
                    // firstStart is cleared after any successful load, so later reloads keep the
                    // user's scroll position.
                    if (firstStart && !force) {
                        scrollToCurrentItem();
                    }
                    firstStart = false;
                }, this::handleError));
    }

    private void scrollToCurrentItem() {
        int index = adapter.getFirstCurrentItem();
        // Index 0 means either the first row is current or none is; both cases leave the list at
        // the top.
        if (index > 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    private boolean isOnlyFavorite() {
        // True when the composite holds a non-empty SpeechFavoriteFilter; drives both the
        // placeholder image and text.
        return !compositeFilter.isEmpty(SpeechFavoriteFilter.class);
    }

    @Override
    public void onSpeechClick(Speech speech) {
        SpeechActivity.startActivity(getContext(), speech.getId());
    }

    @Override
    public void onParallelCountClick(Speech speech) {
        ParallelSpeechActivity.startActivity(getContext(), speech.getId());
    }

    @Override
    public void onFavoriteClick(Speech speech, int position) {
        // The toggle runs as the callback handed to AuthHelper.call along with the base activity.
        AuthHelper.getInstance().call(getBaseActivity(), () -> {
                    // The current favourite flag picks removal or addition, each keyed by speech
                    // id and event id.
                    if (speech.isFavorite()) {
                        compositeSubscription.add(repository.removeFromFavourites(speech.getId(), speech.getEventId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnEach(notification -> hideLoading())
                                .subscribe(new Subscriber<Boolean>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        handleError(throwable);
                                        // A failed request reports the error and then forces a
                                        // favourites reload, so the list is redrawn from stored
                                        // state.
                                        setFavourite();
                                    }

                                    @Override
                                    public void onNext(Boolean isFavorite) {
                                        // A successful request also forces a favourites reload,
                                        // which then reloads the cached list.
                                        setUnFavourite();
                                    }
                                }));
                    } else {
                        compositeSubscription.add(repository.addToFavorites(speech.getId(), speech.getEventId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnEach(notification -> hideLoading())
                                .subscribe(new Subscriber<Boolean>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        handleError(throwable);
                                        setFavourite();
                                    }

                                    @Override
                                    public void onNext(Boolean isFavorite) {
                                        setUnFavourite();
                                    }
                                }));
                    }
                    // Runs right after subscribing, without waiting for the request, so the list
                    // is redrawn once now and again after the forced reload.
                    loadProgramFromCache(false);
                }
        );
    }

    /**
     * setFavourite and setUnFavourite both do the same forced reload.
     */
    private void setFavourite() {
        loadFavourites(true);
    }

    private void setUnFavourite() {
        loadFavourites(true);
    }

    @Override
    public void update() {
        loadFavourites(false);
    }
}
