/*
 * Butter Knife binding for ConsultationsFragment. On top of the base fragment binding, it finds
 * the input field and wires the send button to onSendQuestionClick(); unbind() undoes both.
 */
package pro.zensatro.zensatro.screens.consultation.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment_ViewBinding;

public class ConsultationsFragment_ViewBinding<T extends ConsultationsFragment> extends BaseRefreshableFragment_ViewBinding<T> {
  /**
   * The button is kept so that unbind() can detach its listener.
   */
  private View sendActionView;

  @UiThread
  public ConsultationsFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.inputView = Utils.findRequiredViewAsType(source, R.id.send_input, "field 'inputView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_action, "method 'onSendQuestionClick'");
    sendActionView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been
    // processed, so a quick double tap does not start two posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendQuestionClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the field below can still be cleared
    // whatever the base method does.
    T target = this.target;
    super.unbind();

    target.inputView = null;

    // Detaching the listener means the button no longer references the fragment through the
    // anonymous listener.
    sendActionView.setOnClickListener(null);
    sendActionView = null;
  }
}
