/*
 * Shows one consultation question, picked by id from the cached consultations response, with its
 * author, like count and state, text, answer status and the response's ads text. onCreate reads
 * the id from the launch intent and calls loadCache, which stores the result and hands it to init
 * to render. A like tap runs inside AuthHelper, sends the toggled rating, reloads the current
 * event's questions through load and then re-reads the cache, so init runs again. Each request
 * shows the loader on subscribe and hides it on every notification.
 */
package pro.zensatro.zensatro.screens.consultation.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.consultations.ConsultationQuestion;
import pro.zensatro.zensatro.models.content.consultations.ConsultationsResponse;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ConsultationRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultationQuestionActivity extends BaseActivity implements Tracking {

    @BindView(R.id.question_user_name)
    TextView userNameView;

    @BindView(R.id.question_like_text)
    TextView likesCountView;

    @BindView(R.id.question_like_image)
    ImageView likesCountImage;

    @BindView(R.id.question_content)
    TextView contentView;

    @BindView(R.id.question_status)
    TextView statusView;

    @BindView(R.id.question_answer)
    TextView answerView;

    @BindView(R.id.question_ads)
    TextView adsView;

    /**
     * Taken from the intent extra, and 0 when the extra is absent.
     */
    private int questionId;
    /**
     * Set by init once a question with questionId is found, and read by onLikeClick for the id and
     * rated state.
     */
    private ConsultationQuestion question;
    /**
     * Latest cached response, from which init reads both the question list and the ads text.
     */
    private ConsultationsResponse response;
    private ConsultationRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        questionId = getIntent().getIntExtra(Extras.ExtrasConsultation.EXTRA_QUESTION_ID, 0);
        repository = RepositoryProvider.provideConsultationRepository();

        loadCache();
    }

    private void loadCache() {
        compositeSubscription.add(repository.loadCachedResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(
                        response -> {
                            // Stored before init runs, because init reads its questions and ads
                            // from this field.
                            this.response = response;
                            init();
                        },
                        e -> handleError(e)
                )
        );
    }

    private void init() {
        // This is a linear scan where the first question with a matching id wins. If ids are
        // duplicated, the earliest one is shown.
        for (final ConsultationQuestion q : response.getQuestions()) {
            if (q.getId() == questionId) {
                question = q;
                break;
            }
        }

        // When no question matches, the screen closes instead of showing empty views.
        if (question == null) {
            finish();
            return;
        }

        userNameView.setText(question.getUserName());

        likesCountView.setText(String.valueOf(question.getLikesCount()));
        likesCountImage.setImageResource(question.isRated() ? R.drawable.ic_like_fill : R.drawable.ic_like_stroke);

        contentView.setText(question.getContent());

        final String answer = question.getAnswer();
        // Null and empty answers both count as unanswered. For example, "" gives a red status and
        // a hidden answer view.
        final boolean hasAnswer = answer != null && !answer.equals("");
        final int color = ContextCompat.getColor(this, hasAnswer ? R.color.consultations_green : R.color.consultations_red);

        // wrap and mutate give a drawable whose tint does not change other users of the same
        // drawable resource.
        final Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_question_cloud));
        DrawableCompat.setTint(icon.mutate(), color);
        statusView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        statusView.setTextColor(color);
        statusView.setText(hasAnswer ? R.string.consultation_has_answer_extended : R.string.consultation_no_answer);

        if (hasAnswer) {
            answerView.setVisibility(View.VISIBLE);
            answerView.setText(answer);
        } else {
            answerView.setVisibility(View.GONE);
        }

        final String ads = response.getAds();
        // Ads use the same null-or-empty rule as the answer, so the view is shown only for
        // non-empty text.
        if (ads != null && !ads.equals("")) {
            adsView.setVisibility(View.VISIBLE);
            adsView.setText(ads);
        } else {
            adsView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.question_likes_panel)
    public void onLikeClick() {
        // The like request is built inside the callback passed to AuthHelper.call together with
        // this activity.
        AuthHelper.getInstance().call(this, () -> {
            // This toggles the rating: an already rated question sends 0 and an unrated one sends
            // 1.
            int val = question.isRated() ? 0 : 1;

            // On success the local question is not patched. The event's questions are reloaded, so
            // the count and icon are redrawn from repository data.
            compositeSubscription.add(repository.like(question.getId(), val)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doOnEach(notification -> hideLoading())
                    .subscribe(v -> loadQuestions(), e -> handleError(e))
            );
        });
    }

    private void loadQuestions() {
        // The event id comes from AccessManager's current event, not from the question.
        int eventId = AccessManager.getInstance().getCurrentEventId();

        compositeSubscription.add(repository.load(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(v -> loadCache(), e -> handleError(e))
        );
    }

    /**
     * fromNotification adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
     * started from a context that is not an activity.
     */
    public static void startActivity(Context context, int questionId, boolean fromNotification) {
        final Intent intent = new Intent(context, ConsultationQuestionActivity.class);
        intent.putExtra(Extras.ExtrasConsultation.EXTRA_QUESTION_ID, questionId);
        if(fromNotification) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Launches without the new-task flag, for callers that start it from an activity.
     */
    public static void startActivity(Context context, int questionId) {
        startActivity(context, questionId, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultation_question;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_consultation_question;
    }
}
