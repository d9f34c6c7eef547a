/*
 * Screen that lists the current event's consultation questions and has a text box for posting a
 * new one. The list is always drawn from repository.loadCachedResponse(); network loads, posts and
 * likes only trigger another cache read once they succeed. While the fragment is resumed, a
 * Handler runnable reloads silently every ten seconds. An incoming ConsultationsLoadedEvent
 * re-reads the cache and restarts that timer. Posting and liking go through AuthHelper first, and
 * every subscription is added to compositeSubscription.
 */
package pro.zensatro.zensatro.screens.consultation.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.api.response.ApiError;
import pro.zensatro.zensatro.events.ConsultationsLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.consultations.ConsultationQuestion;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ConsultationRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.consultation.pages.ConsultationInfoActivity;
import pro.zensatro.zensatro.screens.consultation.pages.ConsultationQuestionActivity;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultationsFragment extends BaseRefreshableFragment<ConsultationAdapter>
        implements SwipeRefreshLayout.OnRefreshListener, ConsultationAdapter.ItemClickListener, Tracking {

    /**
     * Polling interval for the refresh runnable, in milliseconds.
     */
    private static final int DELAY_UPDATING = 10000;

    @BindView(R.id.send_input)
    EditText inputView;

    private ConsultationRepository repository;
    private Handler handler = new Handler();
    /**
     * Each run starts a silent load, with no spinner, and schedules itself again. Polling
     * therefore continues until the handler's callbacks are removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadQuestions(false, false);
            handler.postDelayed(runnable, DELAY_UPDATING);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = RepositoryProvider.provideConsultationRepository();

        adapter = new ConsultationAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Shows cached data right away. The first network load comes from the runnable that
        // onResume posts.
        loadFromCache(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing every callback stops the polling loop while the fragment is not visible;
        // onResume starts it again.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadFromCache(boolean needScroll) {
        compositeSubscription.add(repository.loadCachedResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    adapter.update(response);
                    updateEmptyVisibility();
                    if (needScroll) {
                        // Scrolls to the last row. Only the post flow asks for this.
                        recyclerView.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
                    }
                }, this::handleError));
    }

    private void loadQuestions(boolean showLoading, boolean needScroll) {
        // Loads for whichever event AccessManager reports as current at the moment of the call.
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(repository.load(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (showLoading) showLoading();
                })
                .doOnEach(notification -> {
                    // doOnEach fires on next, on error and on completion, so the spinner is hidden
                    // however a visible load ends.
                    if (showLoading) hideLoading();
                })
                .subscribe(response -> loadFromCache(needScroll), throwable -> {
                    if (showLoading) {
                        hideLoading();
                        handleError(throwable);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is dismissed at once; progress shows through showLoading() inside
        // loadQuestions instead.
        swipeRefreshLayout.setRefreshing(false);
        loadQuestions(true, false);
    }

    @OnClick(R.id.send_action)
    public void onSendQuestionClick() {
        AuthHelper.getInstance().call(getBaseActivity(), this::send);
    }

    private void send() {
        String input = inputView.getText().toString();
        // Ignores empty or whitespace-only input.
        if (StringUtils.isEmpty(input.trim())) {
            return;
        }
        // Posts the trimmed text. The spinner shown on subscribe is hidden by the follow-up load
        // on success, or by the error handler on failure.
        compositeSubscription.add(repository.post(input.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(response -> {
                    inputView.setText("");
                    // Clears the box and reloads with a spinner, then scrolls to the bottom once
                    // the cache read finishes.
                    loadQuestions(true, true);
                }, throwable -> {
                    handleError(throwable);
                    hideLoading();
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsultationsLoaded(ConsultationsLoadedEvent event) {
        loadFromCache(false);
        // Dropping pending runs before posting again resets the ten-second timer and leaves a
        // single runnable chain in the queue.
        handler.removeCallbacksAndMessages(null);
        handler.post(runnable);
    }

    @Override
    public void handleApiError(ApiError error) {
        // Code 1001 gets its own dialog, which cannot be dismissed by cancelling, with the
        // server's description. Every other code goes to the base handling.
        if (error.getCode() == 1001) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.dialog_error)
                    .content(error.getDescription())
                    .positiveText(R.string.dialog_ok)
                    .cancelable(false)
                    .show();
        } else {
            super.handleApiError(error);
        }
    }

    @Override
    public void onHeaderClick() {
        startActivity(new Intent(getContext(), ConsultationInfoActivity.class));
    }

    @Override
    public void onQuestionClick(ConsultationQuestion question) {
        ConsultationQuestionActivity.startActivity(getContext(), question.getId());
    }

    @Override
    public void onLikeClick(ConsultationQuestion question) {
        AuthHelper.getInstance().call(getBaseActivity(), () -> {
            // Toggles the rating: an already rated question is sent 0, and an unrated one is sent
            // 1.
            int evaluate = question.isRated() ? 0 : 1;
            compositeSubscription.add(repository.like(question.getId(), evaluate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doOnEach(notification -> hideLoading())
                    .subscribe(response -> loadQuestions(true, false), this::handleError));
        });
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_consultation;
    }

    @Override
    public int getEmptyText() {
        return R.string.consultation_empty;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultations;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_consultations;
    }
}
