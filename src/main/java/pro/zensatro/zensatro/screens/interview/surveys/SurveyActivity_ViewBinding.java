/*
 * Attaches the survey screen's name, question, answers, results and result bars views to the
 * activity's fields after the base binding has attached its own, and clears them after the base
 * unbinding. Every view is looked up in the given root by id and must exist with the stated type.
 */
package pro.zensatro.zensatro.screens.interview.surveys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;
import pro.zensatro.zensatro.support.widgets.results.ResultsBars;

public class SurveyActivity_ViewBinding<T extends SurveyActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SurveyActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textViewName'", TextView.class);
    target.textViewQuestion = Utils.findRequiredViewAsType(source, R.id.text_question, "field 'textViewQuestion'", TextView.class);
    target.linearLayoutAnswers = Utils.findRequiredViewAsType(source, R.id.ll_answers, "field 'linearLayoutAnswers'", LinearLayout.class);
    target.linearLayoutResults = Utils.findRequiredViewAsType(source, R.id.ll_results, "field 'linearLayoutResults'", LinearLayout.class);
    target.resultsBars = Utils.findRequiredViewAsType(source, R.id.results_bars, "field 'resultsBars'", ResultsBars.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local first keeps it available for the field clearing after
    // super.unbind() has run.
    SurveyActivity target = (SurveyActivity) this.target;
    super.unbind();

    target.textViewName = null;
    target.textViewQuestion = null;
    target.linearLayoutAnswers = null;
    target.linearLayoutResults = null;
    target.resultsBars = null;
  }
}
