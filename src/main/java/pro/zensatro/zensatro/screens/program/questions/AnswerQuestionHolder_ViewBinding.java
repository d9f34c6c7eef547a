/*
 * Finds the question_from and question_content views in a holder's layout, stores them in the
 * holder's fields and clears them again on unbind. Utils.findRequiredViewAsType fails when a view
 * is missing or of another type, so the layout must hold both ids as TextViews.
 */
package pro.zensatro.zensatro.screens.program.questions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class AnswerQuestionHolder_ViewBinding<T extends AnswerQuestionHolder> implements Unbinder {

    protected T target;

    @UiThread
    public AnswerQuestionHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.fromView = Utils.findRequiredViewAsType(source, R.id.question_from, "field 'fromView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'contentView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.fromView = null;
        target.contentView = null;

        this.target = null;
    }
}
