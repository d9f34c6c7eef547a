/*
 * View holder that shows one SpeechQuestion as an answer row. create inflates
 * item_list_speech_question_answer, and bind fills the author and content text views from the
 * question's getFrom and getContent values.
 */
package pro.zensatro.zensatro.screens.program.questions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class AnswerQuestionHolder extends BaseViewHolder {

    @BindView(R.id.question_content)
    TextView contentView;
    @BindView(R.id.question_from)
    TextView fromView;

    public AnswerQuestionHolder(View itemView) {
        super(itemView);
    }

    /**
     * Both views are overwritten on every bind, so a recycled holder keeps no text from its
     * previous question.
     */
    public void bind(SpeechQuestion question) {
        fromView.setText(question.getFrom());
        contentView.setText(question.getContent());
    }

    public static AnswerQuestionHolder create(ViewGroup parent) {
        return new AnswerQuestionHolder(generateView(parent, R.layout.item_list_speech_question_answer));
    }
}
