/*
 * Shows the current event's quest as a refreshable list of answered or always-shown questions, or
 * as an info panel when there are none. Each load fetches the event's quest through the repository
 * and then re-reads the cache, and update decides between list and panel from that data. update
 * also sets the options menu and decides whether to show the one-time completion dialog, using
 * per-event flags stored in Hawk. A handler loop repeats silent loads from resume to pause. Row
 * taps open a question, and the cup tap reopens the dialog.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.widgets.SeparatorDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own adapter click listener and swipe refresh listener, so row taps, cup taps and
 * pull gestures all come back into this fragment.
 */
public class QuestFragment extends BaseListFragment<QuestQuestionAdapter> implements QuestQuestionAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, Tracking {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.quest_info_layout)
    LinearLayout questInfoLayout;

    @BindView(R.id.quest_info_title)
    TextView titleView;

    @BindView(R.id.quest_info_content)
    TextView contentView;

    /**
     * Shared by the polling loop; onPause clears everything queued on it.
     */
    private Handler handler = new Handler();
    // Silently reloads the quest every 10 seconds while the fragment is resumed
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Passes false so the periodic reload shows no loading state; posting itself again
            // keeps the loop alive until onPause removes it.
            load(false, null);
            handler.postDelayed(runnable, Constants.QUEST_DELAY_UPDATING);
        }
    };
    /**
     * Starts true and is set false only in update once some question is listed;
     * onCreateOptionsMenu reads it to reveal the info action.
     */
    private boolean infoIsVisible = true;
    /**
     * Event whose dialog flag update reads and writes; it is taken once here, while load reads the
     * current event afresh on each call.
     */
    private int eventId;
    private int requestQuestionId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        // Per-event flags, persisted in Hawk, telling whether the completion dialog may still be
        // shown for that event.
        SparseBooleanArray showCupDialog = Hawk.get(Constants.QUEST_PRIZE_SHOW, new SparseBooleanArray());
        eventId = AccessManager.getInstance().getCurrentEventId();

        // Seeds true only for an event seen for the first time, so a stored false (dialog already
        // shown) survives reopening the screen; update later reads this map without a default.
        if (showCupDialog.indexOfKey(eventId) < 0) {
            showCupDialog.put(eventId, true);
            Hawk.put(Constants.QUEST_PRIZE_SHOW, showCupDialog);
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        adapter = new QuestQuestionAdapter();
        adapter.setItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        // Cached questions are drawn at once, then a forced load shows the loading state and
        // redraws from the cache when it finishes.
        loadFromCache(null);
        load(true, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quest;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the runnable at once, so every resume triggers a silent reload immediately and then
        // restarts the periodic loop.
        handler.post(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A null token removes every pending callback and message on this handler, which stops the
        // polling loop while the fragment is paused.
        handler.removeCallbacksAndMessages(null);
    }

    private void update(List<QuestQuestion> questions) {
        // Keeps answered and always-shown questions in their incoming order; an empty result shows
        // the info panel instead of the list.
        List<QuestQuestion> answeredQuestions = getAnsweredQuestions(questions);

        if (!answeredQuestions.isEmpty()) {
            infoIsVisible = false;

            // Rebuilds the options menu so onCreateOptionsMenu sees infoIsVisible as false and
            // shows the info action.
            getActivity().invalidateOptionsMenu();

            // The cup needs every question answered, the unlisted ones too: the list holds only the
            // answered and the always-shown ones.
            boolean allAnswered = areAllAnswered(questions);
            adapter.update(answeredQuestions, allAnswered);
            updateEmptyVisibility();

            SparseBooleanArray showCupDialog = Hawk.get(Constants.QUEST_PRIZE_SHOW);

            // Any unanswered counted question re-arms the flag, so the dialog appears again once
            // the quest is completed, even after an earlier completion turned it off.
            if (!allAnswered) {
                showCupDialog.put(eventId, true);
                Hawk.put(Constants.QUEST_PRIZE_SHOW, showCupDialog);
            }

            hideQuestInfo();

            // Example for event 7: a load with 3 of 4 counted questions answered stores true; a
            // later load with all 4 answered shows the dialog and stores false; further loads
            // while all stay answered show nothing. SparseBooleanArray.get returns false for a
            // missing key.
            if (adapter.getItemCount() > 0 && allAnswered && showCupDialog.get(eventId)) {
                showCompleteDialog();

                showCupDialog.put(eventId, false);
                Hawk.put(Constants.QUEST_PRIZE_SHOW, showCupDialog);
            }

            // The menu exists only while questions are listed; with none, the info panel replaces
            // both the list and the menu.
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
            showQuestInformation();
        }
    }

    /**
     * Questions with negative points are never listed (see QuestQuestionAdapter), so they don't
     * count here either.
     */
    private static boolean areAllAnswered(List<QuestQuestion> questions) {
        // An empty list gives true; update only calls this when at least one question is listed.
        for (QuestQuestion q : questions) {
            if (q.isAnswered() == 0 && q.getPoints() >= 0) {
                return false;
            }
        }
        return true;
    }

    private List<QuestQuestion> getAnsweredQuestions(List<QuestQuestion> questions) {
        List<QuestQuestion> answeredQuestions = new ArrayList<>();
        for (QuestQuestion q : questions) {
            // Example: answered 1 with alwaysShow 0 is kept, answered 0 with alwaysShow 2 is kept,
            // and answered 0 with alwaysShow 0 is dropped.
            if (q.isAnswered() == 1 || q.isAlwaysShow() > 0) {
                answeredQuestions.add(q);
            }
        }
        return answeredQuestions;
    }

    private void showQuestInformation() {
        // Reads the cached quest again for its title and info text; the panel only becomes visible
        // once that read delivers.
        compositeSubscription.add(
                RepositoryProvider.provideQuestRepository()
                        .loadFromCache()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            showQuestInfo();

                            titleView.setText(response.getTitle());
                            contentView.setText(response.getInfo());
                        }));
    }

    private void showQuestInfo() {
        swipeRefreshLayout.setVisibility(View.GONE);
        questInfoLayout.setVisibility(View.VISIBLE);
    }

    private void hideQuestInfo() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        questInfoLayout.setVisibility(View.GONE);
    }

    private void loadFromCache(String message) {
        compositeSubscription.add(
                RepositoryProvider.provideQuestRepository()
                        .loadFromCache()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach(notification -> hideLoading())
                        .subscribe(response -> {

                            update(response.getQuestions());

                            // A message is shown only after the list is redrawn, and the pending
                            // question id is cleared along with it.
                            if (message != null) {
                                showQuestMessage(message);
                                requestQuestionId = 0;
                            }
                        }, this::handleError));
    }

    private void showQuestMessage(String message) {
        if (message != null) {
            new MaterialDialog.Builder(getActivity())
                    .content(message)
                    .cancelable(true)
                    .show();
        }
    }

    private void load(boolean isForced, String message) {
        // This local shadows the field and is read on each call, so the next poll fetches
        // whichever event is current by then.
        int eventId = AccessManager.getInstance().getCurrentEventId();

        compositeSubscription.add(
                RepositoryProvider.provideQuestRepository()
                        .load(eventId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            if (isForced) {
                                showLoading();
                            }
                        })
                        .doOnEach(notification -> hideLoading())
                        .subscribe(next -> {
                            // The emitted value is ignored; the screen is redrawn from a fresh
                            // cache read, which also carries any message.
                            loadFromCache(message);
                        }, this::handleError));
    }

    @Override
    public void onRefresh() {
        // Stops the gesture's own indicator at once; the forced load below shows the fragment's
        // loading state instead.
        swipeRefreshLayout.setRefreshing(false);
        load(true, null);
    }

    public void showCompleteDialog() {
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_quest_complete, null);
        // Passing false to customView keeps the layout out of a scroll wrapper, and building the
        // dialog before wiring the cross lets that listener dismiss this same instance.
        final MaterialDialog materialDialog = new MaterialDialog.Builder(getContext())
                .customView(dialogView, false)
                .build();

        dialogView.findViewById(R.id.quest_complete_cross).setOnClickListener(v -> {
            materialDialog.dismiss();
        });
        materialDialog.show();
    }

    private void showInfo() {
        startActivity(new Intent(getContext(), QuestInfoActivity.class));
    }

    @Override
    public void onItemClick(QuestQuestion question) {
        // Opens the question screen by id; the reload that runs when this fragment resumes fetches
        // the quest again afterwards.
        QuestQuestionActivity.startActivity(getContext(), question.getId());
    }

    @Override
    public void onCupClick() {
        // Tapping the cup reopens the dialog regardless of the stored per-event flag.
        showCompleteDialog();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.quest, menu);
        // The info action is only ever made visible here, never hidden, so until questions are
        // listed it keeps the state the menu resource gives it.
        if (!infoIsVisible) {
            menu.findItem(R.id.action_quest_info).setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_quest_info) {
            showInfo();
        }
        // Selection is still passed to the superclass, including after the info screen has been
        // started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the image, with the text below, for the base list fragment's empty state.
     */
    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_quest;
    }

    @Override
    public int getEmptyText() {
        return R.string.quest_empty;
    }

    /**
     * Screen name used for tracking.
     */
    @Override
    public int getSimpleName() {
        return R.string.track_quest;
    }
}
