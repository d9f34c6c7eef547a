/*
 * Single result row that shows an answer's name, a progress bar and a percentage label. All three
 * constructors inflate the same layout into this view and look up the three children once.
 * setAnswer must be called before getAnswerId, because the id is read from the stored answer.
 * updateRating animates the bar toward the new value and also sets the label text; rows are
 * grouped and matched to results by answer id.
 */
package pro.zensatro.zensatro.support.widgets.results;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.surveys.Answer;

public class ResultBar extends LinearLayout {
    private final static int PROGRESS_DURATION = 500; //длительность заполнения bar-а в милисекундах

    /**
     * Null until setAnswer is called, so getAnswerId throws a NullPointerException before that.
     */
    private Answer answer;
    private TextView textViewAnswer;
    private TextView textViewPercent;
    private ProgressBar progressBar;

    public ResultBar(Context context) {
        super(context, null);
        initialize(context);
    }

    public ResultBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initialize(context);
    }

    public ResultBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_result_bar, this, true);

        textViewAnswer = findViewById(R.id.text_answer);
        textViewPercent = findViewById(R.id.text_percent);
        progressBar = findViewById(R.id.progress_bar);
    }


    public void setAnswer(Answer answer) {
        this.answer = answer;
        textViewAnswer.setText(answer.getName());
    }

    public int getAnswerId() {
        return answer.getId();
    }

    public void updateRating(double percent) {
        // The cast truncates toward zero, so 66.67 animates the bar to 66. With a single target
        // value, the animator starts from the bar's current progress.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", (int) percent);
        progressAnimator.setDuration(PROGRESS_DURATION);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

        // percent % 1 is zero only for whole values: 50.0 shows "50%", and 33.333 shows "33.33%".
        // String.format uses the default locale, so the decimal separator may be a comma.
        String format = ((percent % 1) == 0) ? "%.0f%%" : "%.2f%%";
        textViewPercent.setText(String.format(format, percent));
    }
}
