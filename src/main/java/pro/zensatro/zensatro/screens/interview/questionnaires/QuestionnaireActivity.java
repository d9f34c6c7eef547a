/*
 * Walks the user through the surveys of one questionnaire, one screen per survey, then submits the
 * answers and marks the questionnaire complete. onCreate reads the questionnaire and its surveys
 * for the current event and loads the first survey's answers. Each load rebuilds the answer list
 * and appends an extra custom answer with id 0 when the survey allows free text. Choices are kept
 * per survey in three maps while the user moves forward with the next button or back with the back
 * key. On the last survey, send issues vote requests, and the questionnaire is completed once the
 * successful vote count equals the survey count.
 */
package pro.zensatro.zensatro.screens.interview.questionnaires;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.surveys.Answer;
import pro.zensatro.zensatro.models.content.surveys.Questionnaire;
import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.InterviewRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.utils.KeyboardUtils;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity for passing a questionnaire survey by survey
 */
public class QuestionnaireActivity extends BaseActivity implements View.OnClickListener {

    // HashMap для хранения результатов по опросам
    private HashMap<Survey, Boolean> resultIsCustomAnswers = new HashMap<>();
    /**
     * Holds the single answer for each survey: an Integer answer id for a regular choice or the
     * String typed for a custom answer.
     */
    private HashMap<Survey, Object> resultAnswers = new HashMap<>();
    /**
     * Selected ids for multiple-choice surveys, one list per survey; a list that becomes empty is
     * removed.
     */
    private HashMap<Integer, List<Integer>> resultMultipleAnswers = new HashMap<>();

    @BindView(R.id.text_question)
    TextView textViewQuestion;
    @BindView(R.id.text_name)
    TextView textViewName;
    @BindView(R.id.questionnaire_next_question)
    Button nextSurveyButton;
    @BindView(R.id.ll_answers)
    LinearLayout linearLayoutAnswers;
    @BindView(R.id.allow_multiple_answers_hint_layout)
    LinearLayout allowMultipleAnswers;

    private InterviewRepository repository;

    private ArrayList<Answer> answers;
    private LayoutInflater layoutInflater;
    /**
     * Last answer tapped; onClick treats null the same way as the custom answer.
     */
    private Answer selectedAnswer;
    private View selectedAnswerView;
    /**
     * Index into surveys of the survey on screen; next and back move it by one.
     */
    private int currentSurveyPosition;
    private Questionnaire questionnaire;
    private List<Survey> surveys;
    /**
     * Free-text field, inflated only for surveys that allow a custom answer; it stays null until
     * the first such survey is shown.
     */
    private EditText customAnswerEditText;
    /**
     * Counts successful vote responses and is compared with the number of surveys to decide when
     * to complete.
     */
    private int votedCount;
    /**
     * Guards the vote counter and the completion check in the vote callback.
     */
    private final Object lock = new Object();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int eventId = AccessManager.getInstance().getCurrentEventId();
        int questionnareId = getIntent().getIntExtra(Extras.ExtrasInterview.EXTRA_QUESTIONNAIRE_ID, 0);

        repository = RepositoryProvider.provideInterviewRepository();
        questionnaire = repository.questionnaire(questionnareId);
        surveys = repository.surveys(eventId, questionnareId);

        initViews();

        // An empty survey list makes getCurrentSurvey throw here.
        loadSurvey(getCurrentSurvey().getId());
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hideSoftKeyboard(this);
        super.onDestroy();
    }

    private Survey getCurrentSurvey() {
        return surveys.get(currentSurveyPosition);
    }

    private void initViews() {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        nextSurveyButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the answer rows for the current survey from answers and restores earlier choices,
     * so going back shows what was picked before.
     */
    private void initAnswers() {
        Survey currentSurvey = getCurrentSurvey();

        if (!currentSurvey.getAllowMultipleAnswers()) {
            allowMultipleAnswers.setVisibility(View.GONE);
        } else {
            allowMultipleAnswers.setVisibility(View.VISIBLE);
        }


        // Passes the position plus one and the total, so index 1 of five surveys gives 2 and 5.
        textViewName.setText(getString(R.string.questionnaire_survey_name_template,
                currentSurveyPosition + 1, surveys.size()));
        textViewQuestion.setText(currentSurvey.getDesc());

        linearLayoutAnswers.removeAllViews();
        // Stays -1 when the survey has no saved single answer, which skips the restore at the end
        // of this method.
        int savedAnswerId = -1;

        //check if were saved answers and restore selection(
        //0 if custom answer exist, positive value if regular answer)
        String answerCustomText = null;
        if (resultIsCustomAnswers.containsKey(currentSurvey)) {
            // An Integer means a regular answer was saved; otherwise the stored value is the
            // custom text.
            if (resultAnswers.get(currentSurvey) instanceof Integer) {
                savedAnswerId = (int) resultAnswers.get(currentSurvey);
            } else {
                answerCustomText = (String) resultAnswers.get(currentSurvey);
                savedAnswerId = 0;
            }

        }
        TextView selectedTextView = null;
        for (int i = 0; i < answers.size(); i++) {
            Answer answer = answers.get(i);

            LinearLayout radioLayoutRoot = (LinearLayout) layoutInflater.inflate(R.layout.item_list_questionnaire_answer,
                    linearLayoutAnswers, false);
            TextView textViewAnswer = (TextView) radioLayoutRoot.findViewById(R.id.text_answer);
            textViewAnswer.setText(answer.getName());
            // restore saved answers
            if (answer.getId() == savedAnswerId) {
                selectedAnswer = answer;
                selectedTextView = textViewAnswer;
            } else {
                // Saved multiple-choice ids are replayed through selectAnswer, so each matching
                // row is toggled on again.
                if (resultMultipleAnswers.containsKey(currentSurvey.getId())) {
                    List<Integer> multiAnswers = resultMultipleAnswers.get(currentSurvey.getId());
                    for (Integer multiAnswer : multiAnswers) {
                        if (answer.getId() == multiAnswer) {
                            selectAnswer(textViewAnswer, answer);
                        }
                    }
                }
            }

            textViewAnswer.setOnClickListener(v -> selectAnswer(textViewAnswer, answer));

            linearLayoutAnswers.addView(radioLayoutRoot);
        }


        if (currentSurvey.isAllowCustomAnswer()) {

            // When the custom answer is the only entry, the text field is shown alone and the next
            // button is enabled at once.
            if (answers.size() == 1) {
                linearLayoutAnswers.removeAllViews();
                nextSurveyButton.setSelected(true);

            }

            LinearLayout layoutInputAnswer = (LinearLayout) layoutInflater.inflate(R.layout.layout_questionnaire_custom_answer, linearLayoutAnswers, false);

            customAnswerEditText = (EditText) layoutInputAnswer.findViewById(R.id.edit_answer);
            linearLayoutAnswers.addView(layoutInputAnswer);

            // With regular answers present, the field stays hidden until the custom answer row is
            // picked.
            if (answers.size() > 1) {
                customAnswerEditText.setVisibility(View.GONE);
            } else {
                customAnswerEditText.requestFocus();
                KeyboardUtils.showSoftKeyboard(this);
            }

        } else {
            if (customAnswerEditText != null) {
                customAnswerEditText.setVisibility(View.GONE);

            }

        }

        updateNextButton();
        // For savedAnswerId 0 the custom row is re-selected, and the field is shown and filled
        // with the saved text with the cursor at its end.
        if (savedAnswerId >= 0) {
            selectAnswer(selectedTextView, selectedAnswer);

            if (savedAnswerId == 0) {
                customAnswerEditText.setVisibility(View.VISIBLE);
                customAnswerEditText.setText(answerCustomText);
                customAnswerEditText.setSelection(answerCustomText.length());
            }

        }
    }

    /**
     * Toggles a row's selection and sets the next button to match. Shows the text field only for
     * the custom answer. Records the choice in resultMultipleAnswers for multiple-choice surveys,
     * or in resultAnswers for a regular answer on a single-choice survey.
     */
    private void selectAnswer(TextView textAnswer, Answer answer) {
        Survey survey = getCurrentSurvey();
        //set background for selected item
        if (selectedAnswerView != null) {
            // For single choice the previous row is cleared first, so only one row stays selected,
            // and tapping the selected row again leaves it selected.
            if (!survey.getAllowMultipleAnswers()) {
                selectedAnswerView.setSelected(false);
            }
            textAnswer.setSelected(!textAnswer.isSelected());
        } else {
            textAnswer.setSelected(true);
        }
        selectedAnswerView = textAnswer;
        selectedAnswer = answer;
        nextSurveyButton.setSelected(textAnswer.isSelected());


        List<Integer> answerIds = resultMultipleAnswers.get(survey.getId());

        // When two or more ids are already saved, the button stays enabled even if this tap clears
        // a row, because others remain selected.
        if (answerIds != null && answerIds.size() > 1) {
            nextSurveyButton.setSelected(true);
        }


        //the custom answer field is shown only for the custom answer item (id 0)
        if ((selectedAnswer.getId() == 0)) {
            if (customAnswerEditText != null) {
                customAnswerEditText.setVisibility(View.VISIBLE);
            }
        } else if (customAnswerEditText != null) {
            customAnswerEditText.setVisibility(View.GONE);
        }

        //save selected items if multiple answers allowed, keyed by survey id
        if (survey.getAllowMultipleAnswers()) {
            if (selectedAnswerView.isSelected()) {
                if (answerIds == null) {
                    answerIds = new ArrayList<>();
                    resultMultipleAnswers.put(survey.getId(), answerIds);
                }
                if (!answerIds.contains(selectedAnswer.getId())) {
                    answerIds.add(selectedAnswer.getId());
                }

            } else {
                if (answerIds != null) {
                    answerIds.remove(Integer.valueOf(selectedAnswer.getId()));
                    if (answerIds.isEmpty()) {
                        resultMultipleAnswers.remove(Integer.valueOf(survey.getId()));
                    }
                }

            }
        } else {
            // Only positive ids are stored here; the custom answer (id 0) is saved by onClick or
            // onBackPressed once its text is known.
            if (selectedAnswer != null && selectedAnswer.getId() > 0) {
                resultAnswers.put(survey, selectedAnswer.getId());
                resultIsCustomAnswers.put(survey, false);
            }
        }


    }

    /**
     * Copies the loaded answers so the extra custom answer can be appended to the copy.
     */
    private void doOnLoadSurvey(List<Answer> answerList) {
        this.answers = new ArrayList<>(answerList);
        if (getCurrentSurvey().isAllowCustomAnswer()) {
            Answer answer = new Answer();
            answer.setId(0);
            answer.setName(getString(R.string.survey_custom_answer));
            answers.add(answer);
        }
        initAnswers();
    }

    /**
     * The loading indicator appears on subscribe and hides on any result or error; answers are
     * applied on the main thread.
     */
    private void loadSurvey(int surveyId) {
        compositeSubscription.add(repository.loadSurvey(surveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(this::doOnLoadSurvey,
                        e -> handleError(e)));
    }

    private void updateNextButton() {
        if (isLastSurvey()) {
            nextSurveyButton.setText(getString(R.string.questionnaire_send));
        } else {
            nextSurveyButton.setText(getString(R.string.questionnaire_next_question));
        }
    }

    /**
     * Clears the current pick and disables the next button before the new survey's answers arrive,
     * and sets the button label from the new position right away.
     */
    private void loadCurrentSurvey() {
        KeyboardUtils.hideSoftKeyboard(this);
        selectedAnswer = null;
        nextSurveyButton.setSelected(false);
        loadSurvey(getCurrentSurvey().getId());
        updateNextButton();
    }

    private void loadNextSurvey() {
        currentSurveyPosition++;
        loadCurrentSurvey();
    }

    private void loadPrevSurvey() {
        currentSurveyPosition--;
        loadCurrentSurvey();
    }

    /**
     * Multiple-choice surveys pass their id list, plus the custom text when id 0 is among the ids.
     * Single-choice surveys pass either answer id 0 with the custom text or the saved answer id.
     */
    private void send() {
        KeyboardUtils.hideSoftKeyboard(this);
        votedCount = 0;
        for (Survey survey : surveys) {

            if (survey.getAllowMultipleAnswers()) {
                List<Integer> multiResult = resultMultipleAnswers.get(survey.getId());
                // A multiple-choice survey with no saved selection sends no vote.
                if (multiResult != null) {
                    String customAnswer = multiResult.contains(0) && resultAnswers.get(survey) instanceof String
                            ? (String) resultAnswers.get(survey) : null;
                    vote(survey.getId(), null, customAnswer, multiResult);
                }

            } else {
                // A survey with no saved flag is sent as a custom answer, with answer id 0 and
                // whatever text is stored.
                if (!resultIsCustomAnswers.containsKey(survey)
                        || resultIsCustomAnswers.get(survey)) {
                    String customAnswer = (String) resultAnswers.get(survey);

                    vote(survey.getId(), 0, customAnswer, null);
                } else {
                    int answerId = (int) resultAnswers.get(survey);

                    vote(survey.getId(), answerId, null, null);
                }
            }


        }

    }

    @Override
    public void onClick(View v) {
        if (v == nextSurveyButton) {
            // A disabled button ignores taps, so an answer must be picked or typed first.
            if (!nextSurveyButton.isSelected()) {
                return;
            }

            // With no tapped answer or with the custom answer picked, the typed text is the
            // answer, and empty text shows a hint and keeps the user on this survey.
            if (selectedAnswer == null || (selectedAnswer.getId() == 0)) {
                String customAnswer = customAnswerEditText.getText().toString();

                if (StringUtils.isEmpty(customAnswer)) {
                    Toast.makeText(this, getString(R.string.survey_input_custom_answer), Toast.LENGTH_SHORT).
                            show();
                    return;
                }

                resultAnswers.put(getCurrentSurvey(), customAnswer);
                resultIsCustomAnswers.put(getCurrentSurvey(), true);
            }

            if (isLastSurvey()) {
                send();
            } else {
                loadNextSurvey();
            }
        }
    }

    private boolean isLastSurvey() {
        // True for the final index, for example index 4 of five surveys.
        return currentSurveyPosition == surveys.size() - 1;
    }

    /**
     * Each successful response marks the survey voted in the repository and increments votedCount
     * under the lock. If the count then equals the survey count, the questionnaire is completed;
     * otherwise the loading indicator is hidden. An error hides the indicator and goes to
     * handleError.
     */
    private void vote(int surveyId, Integer surveyAnswerId, String customAnswer, List<Integer> surveyAnswerIds) {
        compositeSubscription.add(repository.vote(surveyId, surveyAnswerId, customAnswer, surveyAnswerIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(res -> {
                    synchronized (lock) {
                        votedCount++;
                        Survey survey = repository.survey(surveyId);
                        survey.setVoted(1);
                        repository.save(survey);
                        // Completion waits for one success per survey, for example the third
                        // response when there are three surveys.
                        if (votedCount == surveys.size()) {
                            complete();
                        } else {
                            hideLoading();
                        }
                    }

                }, e -> {

                    hideLoading();
                    handleError(e);
                }));
    }

    /**
     * On success the activity returns RESULT_OK to its caller and finishes.
     */
    private void complete() {
        compositeSubscription.add(repository.completeQuestionnaire(questionnaire.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(res -> {
                    setResult(Activity.RESULT_OK);
                    finish();

                }, e -> handleError(e)));
    }

    @Override
    public void onBackPressed() {
        // Back on the first survey leaves the activity; on any later survey, typed custom text is
        // saved first so it is restored when the user returns.
        if (currentSurveyPosition == 0) {
            super.onBackPressed();
        } else {
            //(selectedAnswer.getId() == 0) - if custom answer selected for survey with list of answers
            if ((selectedAnswer != null && selectedAnswer.getId() == 0)
                    || (getCurrentSurvey().isAllowCustomAnswer() && answers.size() == 1)) {
                String customAnswer = customAnswerEditText.getText().toString();

                resultAnswers.put(getCurrentSurvey(), customAnswer);
                resultIsCustomAnswers.put(getCurrentSurvey(), true);
            }
            loadPrevSurvey();
        }
    }


}
