/*
 * ViewHolder for one top-level question row. bind fills the author, text, like icon and like count
 * from a SpeechQuestion, and create inflates the row layout. The fields are package-private so
 * that the generated binding can assign them and the adapter can attach click handlers and toggle
 * the top divider.
 */
package pro.zensatro.zensatro.screens.program.questions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class SpeechQuestionHolder extends BaseViewHolder {

    @BindView(R.id.question_like_image)
    ImageView likeView;
    @BindView(R.id.question_like_text)
    TextView likeCounterView;
    @BindView(R.id.question_content)
    TextView contentView;
    @BindView(R.id.question_from)
    TextView fromView;
    @BindView(R.id.answer_btn)
    TextView answerBtn;
    @BindView(R.id.item_divider_top)
    View itemDividerTop;

    public SpeechQuestionHolder(View itemView) {
        super(itemView);
    }

    public void bind(SpeechQuestion question) {
        fromView.setText(question.getFrom());
        contentView.setText(question.getContent());
        // A filled heart marks a question the user has liked, and an outline marks one they have
        // not.
        int likeResId = (question.isLiked()) ? R.drawable.ic_like_fill : R.drawable.ic_like_stroke;
        likeView.setImageResource(likeResId);
        int likeCount = question.getLikesCount();
        // String.valueOf is needed because a plain int passed to setText would be taken as a
        // string resource id.
        likeCounterView.setText(String.valueOf(likeCount));
    }

    public static SpeechQuestionHolder create(ViewGroup parent) {
        View view = generateView(parent, R.layout.item_list_speech_question);
        return new SpeechQuestionHolder(view);
    }
}
