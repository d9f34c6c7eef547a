/*
 * Binds ResetPasswordConfirmActivity's three input layouts and three inputs from the source view
 * and routes the confirm button's clicks to onSendClick. The button is kept only in view2131296342
 * because the activity has no field for it. unbind clears the six target fields, then detaches and
 * drops that listener.
 */
package pro.zensatro.zensatro.screens.authorization;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class ResetPasswordConfirmActivity_ViewBinding<T extends ResetPasswordConfirmActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131296342;

  @UiThread
  public ResetPasswordConfirmActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated class, so the
    // layout must provide all six views plus the button.
    target.codeInputLayout = Utils.findRequiredViewAsType(source, R.id.input_code_layout, "field 'codeInputLayout'", TextInputLayout.class);
    target.newPassLayout = Utils.findRequiredViewAsType(source, R.id.input_new_pass_layout, "field 'newPassLayout'", TextInputLayout.class);
    target.confirmInputLayout = Utils.findRequiredViewAsType(source, R.id.input_confirm_layout, "field 'confirmInputLayout'", TextInputLayout.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'codeInput'", TextView.class);
    target.newPassInput = Utils.findRequiredViewAsType(source, R.id.input_new_pass, "field 'newPassInput'", TextView.class);
    target.confirmInput = Utils.findRequiredViewAsType(source, R.id.input_confirm, "field 'confirmInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_send_confirm, "method 'onSendClick'");
    view2131296342 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, which keeps a
    // double tap from sending the confirm request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the local still points at the activity while its fields are
    // nulled; calling unbind a second time would fail on the already-null view2131296342.
    T target = this.target;
    super.unbind();

    target.codeInputLayout = null;
    target.newPassLayout = null;
    target.confirmInputLayout = null;
    target.codeInput = null;
    target.newPassInput = null;
    target.confirmInput = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
