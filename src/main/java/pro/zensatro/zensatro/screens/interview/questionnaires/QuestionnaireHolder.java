/*
 * Shows one questionnaire as a list row: create inflates the row layout into a holder, and bind
 * fills it with the questionnaire's name and a finished marker.
 */
package pro.zensatro.zensatro.screens.interview.questionnaires;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.surveys.Questionnaire;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class QuestionnaireHolder extends BaseViewHolder {

    @BindView(R.id.questionnaire_name)
    TextView titleView;

    @BindView(R.id.questionnaire_indicator)
    ImageView indicatorView;

    public QuestionnaireHolder(View itemView) {
        super(itemView);
    }

    public static QuestionnaireHolder create(ViewGroup viewGroup) {
        return new QuestionnaireHolder(generateView(viewGroup, R.layout.item_list_questionnaire));
    }

    public void bind(Questionnaire element) {
        titleView.setText(element.getName());
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not the
        // questionnaire is finished.
        indicatorView.setVisibility(element.isFinished() ? View.VISIBLE : View.INVISIBLE);
    }

}
