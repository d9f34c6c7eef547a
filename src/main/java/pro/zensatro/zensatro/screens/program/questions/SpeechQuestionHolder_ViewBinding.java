/*
 * ButterKnife binding for SpeechQuestionHolder. The constructor finds each annotated view by id
 * inside the row view and stores it in the holder's field, and unbind later clears those fields.
 * The two steps must come in that order, and each happens once per instance.
 */
package pro.zensatro.zensatro.screens.program.questions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SpeechQuestionHolder_ViewBinding<T extends SpeechQuestionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SpeechQuestionHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted description names the field in the error.
    target.fromView = Utils.findRequiredViewAsType(source, R.id.question_from, "field 'fromView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'contentView'", TextView.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.question_like_image, "field 'likeView'", ImageView.class);
    target.likeCounterView = Utils.findRequiredViewAsType(source, R.id.question_like_text, "field 'likeCounterView'", TextView.class);
    target.answerBtn = Utils.findRequiredViewAsType(source, R.id.answer_btn, "field 'answerBtn'", TextView.class);
    target.itemDividerTop = Utils.findRequiredView(source, R.id.item_divider_top, "field 'itemDividerTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fromView = null;
    target.contentView = null;
    target.likeView = null;
    target.likeCounterView = null;
    target.answerBtn = null;
    target.itemDividerTop = null;

    this.target = null;
  }
}
