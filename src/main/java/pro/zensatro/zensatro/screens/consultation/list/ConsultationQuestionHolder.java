/*
 * Row holder for one consultation question. It shows the author name, the text and the like count,
 * and picks a filled or outlined like icon depending on whether the question is rated. It also
 * colours a status line by whether an answer exists. The adapter calls setData() on every bind,
 * and each displayed value is set on each call, so a recycled row never keeps the previous
 * question's values.
 */
package pro.zensatro.zensatro.screens.consultation.list;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.consultations.ConsultationQuestion;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class ConsultationQuestionHolder extends BaseViewHolder {

    @BindView(R.id.root)
    View root;

    @BindView(R.id.question_user_name)
    TextView userNameView;

    @BindView(R.id.question_likes_panel)
    View likesCountLayout;

    @BindView(R.id.question_like_text)
    TextView likesCountView;

    @BindView(R.id.question_like_image)
    ImageView likesCountImageView;

    @BindView(R.id.question_content)
    TextView contentView;

    @BindView(R.id.question_status)
    TextView statusView;

    public ConsultationQuestionHolder(View itemView) {
        super(itemView);
    }

    public void setData(ConsultationQuestion question) {
        userNameView.setText(question.getUserName());
        contentView.setText(question.getContent());

        // The count is converted with String.valueOf, because passing a bare int to setText would
        // be taken as a string resource id.
        likesCountView.setText(String.valueOf(question.getLikesCount()));

        int likeImage = question.isRated() ? R.drawable.ic_like_fill : R.drawable.ic_like_stroke;
        likesCountImageView.setImageResource(likeImage);

        // An answer counts only when its text is non-empty. This one flag drives the colour, the
        // icon tint and the status text.
        boolean hasAnswer = StringUtils.isNonEmpty(question.getAnswer());
        int colorId = hasAnswer ? R.color.consultations_green : R.color.consultations_red;
        int color = ContextCompat.getColor(getContext(), colorId);
        Drawable cloudDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_question_cloud);
        // wrap() plus mutate() give this row its own drawable state. Without them, tinting one row
        // green could recolour the shared cloud icon in rows that should be red.
        cloudDrawable = DrawableCompat.wrap(cloudDrawable);
        DrawableCompat.setTint(cloudDrawable.mutate(), color);
        // The tinted cloud goes on the left of the status text at its intrinsic size, and the text
        // takes the same colour.
        statusView.setCompoundDrawablesWithIntrinsicBounds(cloudDrawable, null, null, null);
        statusView.setTextColor(color);

        int statusId = hasAnswer ? R.string.consultation_has_answer : R.string.consultation_no_answer;
        statusView.setText(statusId);
    }

    /**
     * Inflates the question row layout under the given parent and wraps it in a new holder.
     */
    public static ConsultationQuestionHolder create(ViewGroup parent) {
        return new ConsultationQuestionHolder(generateView(parent, R.layout.item_list_consultation_question));
    }
}
