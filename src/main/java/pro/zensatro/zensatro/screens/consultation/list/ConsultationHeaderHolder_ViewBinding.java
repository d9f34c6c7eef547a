/*
 * Butter Knife binding for ConsultationHeaderHolder. The constructor looks up each view by id in
 * the item view and assigns it to the holder's fields. unbind() clears those fields and the stored
 * target.
 */
package pro.zensatro.zensatro.screens.consultation.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class ConsultationHeaderHolder_ViewBinding<T extends ConsultationHeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultationHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails at once when the layout has no view with this id, and its message
    // names the field.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'contentView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind() can run only once: the first call sets target to null, and any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.titleView = null;
    target.contentView = null;

    this.target = null;
  }
}
