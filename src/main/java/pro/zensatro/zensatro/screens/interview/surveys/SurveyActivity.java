/*
 * Shows a single survey, lets the user vote and then shows live results. onCreate takes the survey
 * from the repository by the id in the intent and loads its answers; doOnLoadSurvey then chooses
 * between the voting buttons and the results, depending on whether the user has voted or the
 * survey is stopped. A successful vote marks the survey voted, saves it and switches to results,
 * which a shared handler refreshes every 20 seconds while the screen is resumed.
 */
package pro.zensatro.zensatro.screens.interview.surveys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.surveys.Answer;
import pro.zensatro.zensatro.models.content.surveys.Result;
import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.InterviewRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.widgets.results.ResultsBars;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyActivity extends BaseActivity {

    @BindView(R.id.text_name)
    TextView textViewName;

    @BindView(R.id.text_question)
    TextView textViewQuestion;

    @BindView(R.id.ll_answers)
    LinearLayout linearLayoutAnswers;

    @BindView(R.id.ll_results)
    LinearLayout linearLayoutResults;

    @BindView(R.id.results_bars)
    ResultsBars resultsBars;

    private InterviewRepository repository;

    private Survey survey;

    /**
     * Static, so one handler is shared by every instance of this screen; stopUpdate clears
     * everything queued on it.
     */
    private static Handler timerHandler = new Handler();

    /**
     * Reloads results and posts itself again, forming a 20 second polling chain.
     */
    private Runnable timerRunnable;

    private LayoutInflater layoutInflater;

    /**
     * The server's answers plus, when custom answers are allowed, an extra entry with id 0 that
     * stands for the custom answer.
     */
    private ArrayList<Answer> answers;

    public SurveyActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RepositoryProvider.provideInterviewRepository();
        int surveyId = getIntent().getIntExtra(Extras.ExtrasInterview.EXTRA_SURVEY_ID, 0);
        survey = repository.survey(surveyId);
        initViews();
        loadSurvey(survey.getId());

        // Assigned after loadSurvey is started, yet in time: the reply is delivered on the main
        // thread only after onCreate has returned.
        timerRunnable = () -> {
            loadSurveyResults(survey.getId());
            startUpdate();
        };

    }

    @Override
    protected void onResume() {
        // Polling resumes only for surveys whose results are on screen, those voted on or stopped.
        super.onResume();
        // state 2: the survey is stopped
        if (survey.isVoted() || survey.getState() == 2)
            startUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause means results are not refreshed in the background; onResume restarts
        // the chain when needed.
        stopUpdate();
    }

    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    private void initViews() {
        setTitle(getString(R.string.survey_question));

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textViewName.setText(survey.getName());
        textViewQuestion.setText(survey.getDesc());
    }


    private void initAnswers() {
        linearLayoutAnswers.setVisibility(View.VISIBLE);
        linearLayoutResults.setVisibility(View.GONE);

        linearLayoutAnswers.removeAllViews();

        // A size of 1 with custom answers allowed means the server returned no answers and only
        // the id 0 entry exists, so a text field with a reply button is shown instead of a list.
        if (survey.isAllowCustomAnswer() && answers.size() == 1) {

            LinearLayout linearLayoutCustom = (LinearLayout) layoutInflater.inflate(R.layout.layout_custom_answer, linearLayoutAnswers, false);
            final EditText editAnswer = (EditText) linearLayoutCustom.findViewById(R.id.edit_answer);
            final Button buttonReply = (Button) linearLayoutCustom.findViewById(R.id.button_reply);
            buttonReply.setOnClickListener(v -> {
                // Answer id 0 together with the typed text marks a custom vote.
                vote(survey.getId(), 0, editAnswer.getText().toString());
            });

            linearLayoutAnswers.addView(linearLayoutCustom);
        } else {
            for (int i = 0; i < answers.size(); i++) {
                LinearLayout linearLayoutSurvey = (LinearLayout) layoutInflater.inflate(R.layout.item_list_surveys_answer, linearLayoutAnswers, false);

                final TextView textViewAnswer = (TextView) linearLayoutSurvey.findViewById(R.id.text_answer);
                textViewAnswer.setText(answers.get(i).getName());

                // Copy of the loop index for the lambda, which needs an effectively final value;
                // it is an index into answers, not an answer id.
                final int answerIndex = i;
                textViewAnswer.setOnClickListener(v -> {
                    // Example: three server answers with custom allowed give four rows; tapping
                    // the fourth (id 0) opens the dialog, and the others vote directly with their
                    // id.
                    if (answers.get(answerIndex).getId() == 0)
                        showCustomAnswerDialog();
                    else
                        vote(survey.getId(), answers.get(answerIndex).getId(), null);
                });

                linearLayoutAnswers.addView(linearLayoutSurvey);
            }
        }
    }

    private void initResults() {
        setTitle(getString(R.string.survey_question_results));
        linearLayoutAnswers.setVisibility(View.GONE);
        linearLayoutResults.setVisibility(View.VISIBLE);

        // The answer bars are filled only once; later calls from the polling chain just switch the
        // visible layouts.
        if (resultsBars.getAnswerSize() == 0)
            resultsBars.setAnswers(answers);
    }

    private void startUpdate() {
        // onResume and the first load both start it for a voted or stopped survey: one chain only
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 20_000);
    }

    private void stopUpdate() {
        timerHandler.removeCallbacksAndMessages(null);
    }

    private void updateResults(List<Result> results) {
        resultsBars.updateResults(results);
    }

    //region Callbacks
    private void doOnLoadSurvey(List<Answer> answers) {
        // Copied into a new list, so appending the custom entry leaves the received list
        // untouched.
        this.answers = new ArrayList<>(answers);
        if (survey.isAllowCustomAnswer()) {
            final Answer answer = new Answer();
            answer.setId(0);
            answer.setName(getString(R.string.survey_custom_answer));
            this.answers.add(answer);
        }

        // Voted or stopped surveys go straight to results and polling; open ones get the answer
        // buttons.
        if (survey.isVoted() || survey.getState() == 2) {
            loadSurveyResults(survey.getId());
            startUpdate();
        } else {
            initAnswers();
        }
    }

    private void doOnSuccessVoting() {
        // When custom answers are allowed and the answer count is 0, the screen closes after the
        // vote is saved instead of switching to results.
        if (survey.isAllowCustomAnswer() && survey.getAnswersCount() == 0) {
            showToast(R.string.survey_vote_for_custom);
            survey.setVoted(1);
            repository.save(survey);
            // Hidden here because no results request follows on this path to do it.
            hideLoading();
            finish();
        } else {
            survey.setVoted(1);
            repository.save(survey);
            initResults();
            // In this branch the loading dialog shown by vote stays up until loadSurveyResults
            // hides it.
            loadSurveyResults(survey.getId());
            startUpdate();
        }
    }
    //endregion

    //region REST requests
    private void loadSurvey(int surveyId) {

        // doOnEach hides the dialog on the answers, on completion or on error.
        compositeSubscription.add(repository.loadSurvey(surveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading()).subscribe(
                        this::doOnLoadSurvey,
                        e -> handleError(e)));
    }

    private void loadSurveyResults(int surveyId) {
        // No loading dialog is shown here, so polled refreshes run silently; hideLoading closes
        // any dialog left by vote.
        compositeSubscription.add(repository.loadSurveyResults(surveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> hideLoading())
                .subscribe(
                        resultsList -> {
                            // Every reply switches to the results layout before the new figures go
                            // into the bars.
                            initResults();
                            updateResults(resultsList);
                        },
                        e -> handleError(e)));
    }

    private void vote(int surveyId, int answerId, String customAnswer) {
        compositeSubscription.add(repository.vote(surveyId, answerId, customAnswer, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading).subscribe(
                        success -> {
                            doOnSuccessVoting();
                        },
                        e -> {
                            // On error the dialog is hidden here; on success doOnSuccessVoting or
                            // the results request that follows hides it.
                            handleError(e);
                            hideLoading();
                        }));
    }
    //endregion

    //region Inner methods
    private void showCustomAnswerDialog() {
        final EditText editText = new EditText(this);
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Eight lines with top gravity make the field a multi-line text box whose text starts at
        // the top.
        editText.setLines(8);
        editText.setHint(R.string.survey_input_custom_answer);
        editText.setGravity(Gravity.TOP);
        new MaterialDialog.Builder(this)
                .title(getString(R.string.survey_custom_answer))
                .customView(editText, false)
                .positiveText(R.string.dialog_yes)
                .onPositive((dialog, which) -> {
                    vote(survey.getId(), 0, editText.getText().toString());
                })
                .negativeText(R.string.dialog_no)
                .build().show();
    }
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey;
    }
}
