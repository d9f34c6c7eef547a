/*
 * Shows the current event's surveys and keeps them fresh. load asks the interview repository to
 * refresh surveys for the event and, on success, loadFromCache reads the stored list and hands it
 * to the adapter; each subscription joins compositeSubscription and removes itself when it ends.
 * While resumed, a handler reloads quietly every 10 seconds, onPause cancels that chain, and pull
 * to refresh reloads with a spinner and error reporting. Taps open SurveyActivity only for surveys
 * whose state allows it.
 */
package pro.zensatro.zensatro.screens.interview.surveys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.support.utils.NetworkUtils;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveysFragment extends BaseListFragment<SurveysAdapter>
        implements SurveysAdapter.Listener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    private Handler handler = new Handler();
    // Reloads the surveys silently and reschedules itself every 10 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            load(false);
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_refreshing;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        adapter = new SurveysAdapter();
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        // First fill; onResume, which follows in the lifecycle, loads once more and starts
        // polling.
        load(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        load(false);
        handler.postDelayed(runnable, 10000);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops every pending post on this handler, ending the polling chain; without it each
        // resume would start another chain next to the old one.
        handler.removeCallbacksAndMessages(null);
    }

    /*
     * Data
     */

    public void load(boolean needsLoading) {
        // needsLoading true shows the spinner and reports errors; false reloads quietly and
        // ignores failures. Either way fresh data reaches the list only through loadFromCache.
        final int conferenceId = AccessManager.getInstance().getCurrentEventId();

        // A one-element array lets the terminate action reach a subscription that is only assigned
        // once subscribe returns, since a lambda cannot capture a variable assigned later.
        final Subscription[] subscription = new Subscription[1];
        subscription[0] = RepositoryProvider.provideInterviewRepository().loadSurveys(
                conferenceId,
                0,
                0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            if (needsLoading) {
                                showLoading();
                            }
                        })
                        .doOnEach(notification -> {
                            // Runs for every notification, item, error or completion, so the
                            // spinner is hidden whatever the outcome.
                            if (needsLoading) {
                                hideLoading();
                            }
                        })
                        .doAfterTerminate(() -> compositeSubscription.remove(subscription[0]))
                        .subscribe(aVoid -> loadFromCache(),
                                throwable -> {
                                    if (needsLoading) {
                                        handleError(throwable);
                                    }
                                });
        compositeSubscription.add(subscription[0]);
    }

    /**
     * Reads the stored survey list off the main thread, then replaces the adapter data and updates
     * the empty placeholder; unlike load, errors here always go to handleError.
     */
    public void loadFromCache() {
        final Subscription[] subscription = new Subscription[1];
        subscription[0] = RepositoryProvider.provideInterviewRepository().getCachedSurveysList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> compositeSubscription.remove(subscription[0]))
                .subscribe(items -> {
                            adapter.update(items);
                            updateEmptyVisibility();
                        },
                        this::handleError);
        compositeSubscription.add(subscription[0]);
    }

    /*
     * Listeners
     */

    @Override
    public void onItemClick(Survey item) {

        if (!NetworkUtils.isOnlineWithMessage(getContext())) {
            return;
        }

        // State 0 surveys only get a toast. For custom-answer surveys with no answers, state 2 or
        // an existing vote also blocks opening. Example: state 1, custom answers allowed, 0
        // answers, not voted passes every check and opens SurveyActivity.
        if (item.getState() == 0) {
            showToast(R.string.surveys_state_upcoming);
            return;
        }
        if (item.isAllowCustomAnswer() && item.getAnswersCount() == 0) {
            if (item.getState() == 2) {
                showToast(R.string.survey_state_custom_and_stopped);
                return;
            }
            if (item.isVoted()) {
                showToast(R.string.survey_state_custom_and_voted);
                return;
            }
        }

        Intent i = new Intent(getActivity(), SurveyActivity.class);
        i.putExtra(Extras.ExtrasInterview.EXTRA_SURVEY_ID, item.getId());
        startActivity(i);
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is dropped at once; load(true) shows its own loading view instead.
        swipeRefreshLayout.setRefreshing(false);
        load(true);
    }

    /*
     * Empty
     */

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_suveys;
    }

    @Override
    public int getEmptyText() {
        return R.string.surveys_empty;
    }

}
