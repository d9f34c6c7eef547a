/*
 * Shows one survey as a list row: its title, a voted marker, and a state label whose text and
 * colour follow the survey's state code.
 */
package pro.zensatro.zensatro.screens.interview.surveys;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

class SurveyHolder extends BaseViewHolder {

    @BindView(R.id.survey_title)
    TextView titleView;

    @BindView(R.id.survey_state)
    TextView stateView;

    @BindView(R.id.survey_indicator)
    ImageView indicatorView;

    SurveyHolder(View itemView) {
        super(itemView);
    }

    public static SurveyHolder create(ViewGroup viewGroup) {
        return new SurveyHolder(generateView(viewGroup, R.layout.item_list_survey));
    }

    public void bind(Survey element) {
        final Context context = itemView.getContext();
        titleView.setText(element.getName());

        // Both stay 0 unless the state is 0, 1 or 2.
        @StringRes int stateString = 0;
        @ColorRes int colorString = 0;
        // states: 0 upcoming, 1 going, 2 stopped
        switch (element.getState()) {
            case 0:
                stateString = R.string.surveys_state_upcoming;
                colorString = R.color.survey_state_upcoming;
                break;
            case 1:
                stateString = R.string.surveys_state_going;
                colorString = R.color.survey_state_going;
                break;
            case 2:
                // Example: a stopped survey that allows custom answers and has an answer count of
                // 0 gets the custom-and-stopped label; any other stopped survey gets the plain
                // finished label, and both use the finished colour.
                if (element.isAllowCustomAnswer() && element.getAnswersCount() == 0)
                    stateString = R.string.surveys_state_finished_custom_and_stopped;
                else
                    stateString = R.string.surveys_state_finished;
                colorString = R.color.survey_state_finished;
                break;
        }

        // INVISIBLE keeps the marker's space, so titles line up in voted and unvoted rows.
        indicatorView.setVisibility(element.isVoted() ? View.VISIBLE : View.INVISIBLE);
        stateView.setText(stateString);
        // ContextCompat turns the colour resource into a colour value on all API levels.
        stateView.setTextColor(ContextCompat.getColor(context, colorString));
    }

}
