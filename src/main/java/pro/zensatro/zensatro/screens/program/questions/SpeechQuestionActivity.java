/*
 * Screen for the questions about one speech, where the user can post a question, answer an
 * existing one or like one. Every repository call ends by reading the cached questions back into
 * SpeechQuestionAdapter, so the list is always drawn from the cache. While the activity is
 * resumed, a Handler repeats a silent reload every 10 seconds; swipe-to-refresh starts a reload
 * with the loader shown. parentId holds the question being answered, is sent with each post and
 * goes back to 0 through closeQuestForAnswerView.
 */
package pro.zensatro.zensatro.screens.program.questions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dinuscxj.ellipsize.EllipsizeTextView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.EmptyLayout;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeechQuestionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        EmptyLayout, SpeechQuestionAdapter.ItemClickListener, Tracking {

    /**
     * Delay in milliseconds between background reloads: 10000 ms, or 10 seconds.
     */
    private static final int DELAY_UPDATING = 10000;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    public View emptyLayout;
    @BindView(R.id.empty_image)
    public ImageView emptyImage;
    @BindView(R.id.empty_text)
    public TextView emptyText;

    @BindView(R.id.quest_for_answer_view)
    LinearLayout questForAnswerView;
    @BindView(R.id.quest_for_answer_field)
    EllipsizeTextView questForAnswerField;

    @BindView(R.id.send_input)
    EditText inputView;

    private SpeechQuestionAdapter adapter;
    private int speechId;
    /**
     * Question to scroll to once after loading; 0 means none, and scrollToQuestion resets it to 0
     * after the first scroll.
     */
    private int questionId;
    /**
     * Question the next post answers; 0 makes the next post a top-level question.
     */
    private int parentId;
    private SpeechRepository repository;

    private Handler handler = new Handler();
    /**
     * Reloads without the loader and reschedules itself, so polling goes on until onPause removes
     * all callbacks from handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadQuestions(false);
            handler.postDelayed(runnable, DELAY_UPDATING);
        }
    };

    public static void startActivity(Context context, int speechId) {
        Intent intent = new Intent(context, SpeechQuestionActivity.class);
        intent.putExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, speechId);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument version, but also asks the screen to scroll to questionId once the
     * list is loaded.
     */
    public static void startActivity(Context context, int speechId, int questionId) {
        Intent intent = new Intent(context, SpeechQuestionActivity.class);
        intent.putExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, speechId);
        intent.putExtra(Extras.ExtrasSpeech.EXTRA_QUESTION_ID, questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        speechId = intent.getIntExtra(Extras.ExtrasSpeech.EXTRA_SPEECH_ID, 0);
        questionId = intent.getIntExtra(Extras.ExtrasSpeech.EXTRA_QUESTION_ID, 0);
        repository = RepositoryProvider.provideSpeechRepository();

        swipeRefreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);

        emptyImage.setImageResource(getEmptyImage());
        emptyText.setText(getEmptyText());

        adapter = new SpeechQuestionAdapter();
        adapter.setItemClickListener(this);
        adapter.setHasStableIds(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, manager.getOrientation()) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Only the last row gets the divider offset, and only while the list has fewer
                // than 10 items; every other row gets none. With 6 items only position 5 gets it;
                // with 12 items no row does.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1
                        && parent.getAdapter().getItemCount() < 10) {
                    super.getItemOffsets(outRect, view, parent, state);
                } else {
                    outRect.setEmpty();
                }
            }
        });

        updateEmpty();

        // With a question id, a network reload runs first, so that question is in the cache before
        // the cache read scrolls to it. Otherwise only the cache is shown here, and the poll
        // started in onResume fetches fresh data.
        if (questionId != 0) {
            loadQuestions();
        } else {
            loadFromCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting the runnable at once starts a reload on every resume, which then repeats every
        // DELAY_UPDATING ms.
        handler.post(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message on handler, which stops the
        // polling loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is turned off at once; loadQuestions shows its own loader instead.
        swipeRefreshLayout.setRefreshing(false);
        loadQuestions();
    }

    private void loadFromCache() {
        // Each cache read updates the adapter, scrolls to any pending question and then sets the
        // empty layout, in that order, so visibility matches the new item count.
        compositeSubscription.add(repository
                .getCachedQuestions(speechId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> {
                    adapter.update(questions);
                    scrollToQuestion();
                    updateEmptyVisibility();
                }, this::handleError));
    }

    protected void updateEmpty() {
        emptyImage.setImageResource(getEmptyImage());
        emptyText.setText(getEmptyText());
    }

    private void updateEmptyVisibility() {
        emptyLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void scrollToQuestion() {
        // Runs once per requested id: clearing questionId keeps later polls from jumping back to
        // that question.
        if (questionId != 0) {
            recyclerView.scrollToPosition(adapter.getItemPosition(questionId));
            questionId = 0;
        }
    }

    private void loadQuestions() {
        loadQuestions(true);
    }

    /**
     * When showLoader is false, as in the poll, no loader is shown and errors are not reported. In
     * both modes the cache is read again after success or failure, so cached questions stay on
     * screen when the network call fails.
     */
    private void loadQuestions(boolean showLoader) {
        compositeSubscription.add(repository
                .loadQuestions(speechId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (showLoader) showLoading();
                })
                .doOnEach(notification -> {
                    if (showLoader) hideLoading();
                })
                .subscribe(ignore -> loadFromCache(), throwable -> {
                    if (showLoader) handleError(throwable);
                    loadFromCache();
                }));
    }

    @OnClick(R.id.send_action)
    public void onSendQuestionClick() {
        // send is not called directly; it is handed to AuthHelper.call together with this
        // activity.
        AuthHelper.getInstance().call(this, this::send);
    }

    private void send() {
        final String content = inputView.getText().toString();
        // Input that StringUtils.isEmpty rejects is dropped without a request; otherwise the
        // trimmed text is posted with the current parentId.
        if (StringUtils.isEmpty(content)) return;
        compositeSubscription.add(repository.postQuestion(speechId, content.trim(), parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(ignore -> {
                    // On success the field is cleared and a full reload follows, which shows and
                    // hides its own loader; hideLoading is called here only on failure.
                    inputView.setText("");
                    loadQuestions();
                }, throwable -> {
                    hideLoading();
                    handleError(throwable);
                }));

        // The answer banner closes as soon as the request is built, not when it finishes; parentId
        // has already been read into the call above.
        closeQuestForAnswerView();
    }

    @Override
    public void onLikeClick(SpeechQuestion question) {
        AuthHelper.getInstance().call(this, () -> {
            // The value sent flips the current state: 1 when the question is not liked yet, 0 when
            // it already is.
            final int value = !question.isLiked() ? 1 : 0;
            compositeSubscription.add(repository.likeQuestion(question.getId(), value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doOnEach(notification -> hideLoading())
                    .subscribe(ignore -> loadQuestions(), this::handleError));
        });
    }

    @Override
    public void onAnswerBtnClick(SpeechQuestion question) {
        // Remembers which question the next post answers and shows that question's text, in
        // quotation marks, in the banner above the input.
        parentId = question.getId();
        inputView.setHint(R.string.speech_questions_answer_hint);
        questForAnswerView.setVisibility(View.VISIBLE);
        questForAnswerField.setText(String.format("«%s»", question.getContent()));

        // open keyboard
        inputView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        inputView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

        // The scroll waits 300 ms and uses parentId as it stands when the delay ends.
        new Handler().postDelayed(() -> {
            int position = adapter.getItemPosition(parentId);
            recyclerView.scrollToPosition(position);
        }, 300);
    }

    @OnClick(R.id.quest_for_answer_cancel)
    public void onCancelAnswerClick() {
        closeQuestForAnswerView();
    }

    private void closeQuestForAnswerView() {
        inputView.setHint(R.string.speech_questions_your);
        questForAnswerView.setVisibility(View.GONE);
        // Resetting parentId makes the next post a top-level question again.
        parentId = 0;
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.placeholder_speech_questions;
    }

    @Override
    public int getEmptyText() {
        return R.string.speech_questions_empty;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speech_questions;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_speech_questions;
    }
}
