/*
 * Lists the questionnaires of the current event and opens one for voting when tapped. Rows always
 * come from the repository's cache: load fetches from the server for the current event id and, on
 * success, reloads the cache into the adapter. A handler repeats a silent load every 10 seconds
 * while the fragment is resumed, and pull-to-refresh runs a load with the progress dialog.
 * Returning from a successful vote shows a thank-you toast.
 */
package pro.zensatro.zensatro.screens.interview.questionnaires;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.surveys.Questionnaire;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.support.utils.NetworkUtils;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionnairesFragment extends BaseListFragment<QuestionnairesAdapter> implements QuestionnairesAdapter.Listener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code that ties the voting screen's result back to onActivityResult.
     */
    private static final int REQUEST_VOTING = 41;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Handler handler = new Handler();

    /**
     * Polls silently: each run does a load without dialog or error messages and then posts itself
     * again 10 seconds later, until onPause removes it.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            load(false);
            handler.postDelayed(this, Constants.QUESTIONNAIRE_DELAY_UPDATING);
        }
    };

    public QuestionnairesFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        adapter = new QuestionnairesAdapter();
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        // The first load shows the dialog, so the user sees progress and errors on opening the
        // screen.
        load(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows cached rows at once on every resume, before any network reply, for instance after
        // returning from the voting screen.
        loadFromCache();

        handler.postDelayed(runnable, Constants.QUESTIONNAIRE_DELAY_UPDATING);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing null removes every pending post on this handler, which breaks the polling chain.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadFromCache() {
        compositeSubscription.add(RepositoryProvider.provideInterviewRepository().getCachedQuestionnairesList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(elements -> {
                    adapter.update(elements);
                    updateEmptyVisibility();
                }, this::handleError));
    }

    /**
     * showDialog decides both whether progress is shown and whether failures reach handleError;
     * polled loads fail quietly.
     */
    public void load(boolean showDialog) {
        final int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(RepositoryProvider.provideInterviewRepository().loadQuestionnaires(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (showDialog)
                        showLoading();
                })
                .doOnEach(notification -> {
                    // doOnEach fires on each item, on completion and on error, so the dialog is
                    // hidden however the request ends.
                    if (showDialog)
                        hideLoading();
                }).subscribe(
                        success -> loadFromCache(),
                        e -> {
                            if (showDialog)
                                handleError(e);
                        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_refreshing;
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_suveys;
    }

    @Override
    public int getEmptyText() {
        return R.string.surveys_empty;
    }

    @Override
    public void onItemClick(Questionnaire element) {
        // Finished and empty questionnaires are turned away with a toast before any network check.
        if (element.isFinished()) {
            showToast(R.string.questionnaire_already_voted);
            return;
        } else if (element.isEmpty()) {
            showToast(R.string.questionnaire_no_surveys);
            return;
        }

        // The voting screen opens only when the device is online, as judged by
        // NetworkUtils.isOnlineWithMessage.
        if (NetworkUtils.isOnlineWithMessage(getContext())) {
            final Intent intent = new Intent(getActivity(), QuestionnaireActivity.class);
            intent.putExtra(Extras.ExtrasInterview.EXTRA_QUESTIONNAIRE_ID, element.getId());
            startActivityForResult(intent, REQUEST_VOTING);

        }

    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped right away because load(true) shows its own progress dialog
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        load(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VOTING && resultCode == Activity.RESULT_OK)
            Toast.makeText(getContext(), R.string.questionnaire_thank, Toast.LENGTH_LONG).show();
    }
}
