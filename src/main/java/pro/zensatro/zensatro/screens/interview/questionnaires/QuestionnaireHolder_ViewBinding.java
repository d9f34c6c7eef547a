/*
 * Attaches a questionnaire row's title and indicator views to the holder's fields, and detaches
 * them on unbind.
 */
package pro.zensatro.zensatro.screens.interview.questionnaires;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class QuestionnaireHolder_ViewBinding<T extends QuestionnaireHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionnaireHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.questionnaire_name, "field 'titleView'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.questionnaire_indicator, "field 'indicatorView'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is an error: the first call sets target to null, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.indicatorView = null;

    // Dropping the reference is what marks these bindings as cleared.
    this.target = null;
  }
}
