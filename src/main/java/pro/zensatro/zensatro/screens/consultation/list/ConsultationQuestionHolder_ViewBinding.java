/*
 * Butter Knife binding for ConsultationQuestionHolder. It resolves the seven views by id in the
 * row and assigns them to the holder's package-visible fields. unbind() sets them back to null so
 * the holder stops referencing the row's views.
 */
package pro.zensatro.zensatro.screens.consultation.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class ConsultationQuestionHolder_ViewBinding<T extends ConsultationQuestionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultationQuestionHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.question_user_name, "field 'userNameView'", TextView.class);
    // The likes panel is bound as a plain View because the adapter only sets a like click listener
    // on it.
    target.likesCountLayout = Utils.findRequiredView(source, R.id.question_likes_panel, "field 'likesCountLayout'");
    target.likesCountView = Utils.findRequiredViewAsType(source, R.id.question_like_text, "field 'likesCountView'", TextView.class);
    // findRequiredViewAsType also checks the class of the found view. It fails, naming the field,
    // if the id is missing or the view has the wrong type.
    target.likesCountImageView = Utils.findRequiredViewAsType(source, R.id.question_like_image, "field 'likesCountImageView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'contentView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.question_status, "field 'statusView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind() can run only once: after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.userNameView = null;
    target.likesCountLayout = null;
    target.likesCountView = null;
    target.likesCountImageView = null;
    target.contentView = null;
    target.statusView = null;

    this.target = null;
  }
}
