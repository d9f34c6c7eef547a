/*
 * Vertical list of ResultBar rows, one per answer, placed inside an inner LinearLayout taken from
 * the inflated layout. setAnswers stores the answer list and rebuilds all rows at once through
 * init. updateResults then matches each incoming result to a row by answer id and animates that
 * row's percentage. The row list and the answer list are shared state between these calls. As a
 * result, updateResults depends on init having run first, and init depends on answers being set.
 */
package pro.zensatro.zensatro.support.widgets.results;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.surveys.Answer;
import pro.zensatro.zensatro.models.content.surveys.Result;

public class ResultsBars extends LinearLayout {
    private ArrayList<ResultBar> resultBars;
    private LinearLayout llListResults;

    private ArrayList<Answer> answers;

    public ResultsBars(Context context) {
        this(context, null);
    }

    public ResultsBars(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultsBars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The cast requires the context to be an Activity; a wrapped or application context throws
        // a ClassCastException here.
        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        inflater.inflate(R.layout.view_results_bar, this, true);

        llListResults = (LinearLayout) findViewById(R.id.listResult);
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
        init();
    }

    /**
     * Returns 0 before setAnswers has been called, instead of failing on the null list.
     */
    public int getAnswerSize() {
        if (answers != null) return answers.size();
        return 0;
    }

    /**
     * Throws a NullPointerException if no answer list has been set. Old rows are removed from the
     * layout and the list is replaced, so repeated calls do not duplicate bars.
     */
    public void init() {
        llListResults.removeAllViews();
        resultBars = new ArrayList<>();
        // Rows are added in answer order, and each one gets a fresh ResultBar built from this
        // view's context.
        for (int i = 0; i < answers.size(); i++) {
            ResultBar bar = new ResultBar(getContext());
            bar.setAnswer(answers.get(i));

            this.resultBars.add(bar);

            llListResults.addView(bar);
        }
    }

    /**
     * Each result is checked against the rows in order, and only the first row with an equal
     * answer id is updated. Results with no matching row are ignored, and rows with no result keep
     * their last value. A NullPointerException occurs if init has not run.
     */
    public void updateResults(List<Result> resultList) {
        for (int i = 0; i < resultList.size(); i++) {
            for (int j = 0; j < resultBars.size(); j++) {
                Result result = resultList.get(i);
                if (result.getId() == resultBars.get(j).getAnswerId()) {
                    ResultBar resultBar = resultBars.get(j);
                    resultBar.updateRating(result.getPercent());
                    break;
                }
            }
        }
    }

}
