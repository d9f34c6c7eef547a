/*
 * Wires the questionnaire screen's views into the activity's fields and clears them again. The
 * constructor first lets the base binding attach the shared views, then looks up each view by its
 * id in the given root. unbind runs the base unbinding and then sets each field back to null, so
 * the activity holds no views afterwards.
 */
package pro.zensatro.zensatro.screens.interview.questionnaires;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class QuestionnaireActivity_ViewBinding<T extends QuestionnaireActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public QuestionnaireActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textViewName'", TextView.class);
        target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.text_question, "field 'textViewQuestion'", TextView.class);
        target.linearLayoutAnswers = Utils.findRequiredViewAsType(source, R.id.ll_answers, "field 'linearLayoutAnswers'", LinearLayout.class);
        target.nextSurveyButton = Utils.findRequiredViewAsType(source, R.id.questionnaire_next_question, "field 'nextSurveyButton'", Button.class);
        target.allowMultipleAnswers = Utils.findRequiredViewAsType(source, R.id.allow_multiple_answers_hint_layout, "field 'allowMultipleAnswers'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below are cleared
        // through that reference whatever the base unbinding does with its own.
        QuestionnaireActivity target = (QuestionnaireActivity) this.target;
        super.unbind();
        target.textViewName = null;
        target.textViewQuestion = null;
        target.linearLayoutAnswers = null;
        target.nextSurveyButton = null;
        target.allowMultipleAnswers = null;
    }
}
