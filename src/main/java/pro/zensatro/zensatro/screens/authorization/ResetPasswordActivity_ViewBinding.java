/*
 * Binds ResetPasswordActivity's email layout and input fields from the source view and routes
 * clicks on the send button to onSendClick through a DebouncingOnClickListener; unbind reverses
 * all of it.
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

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131296343;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.input_email_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailInput'", TextView.class);
    // The button has no field on the target, so view2131296343 is the only reference unbind can
    // use to remove its listener.
    view = Utils.findRequiredView(source, R.id.button_send_mail, "method 'onSendClick'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind must follow the constructor and run only once; a second call would find
    // view2131296343 null.
    super.unbind();

    target.emailInputLayout = null;
    target.emailInput = null;

    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}
