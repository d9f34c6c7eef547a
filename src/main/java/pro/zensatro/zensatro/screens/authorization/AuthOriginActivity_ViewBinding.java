/*
 * Connects AuthOriginActivity's view fields and click handlers to the inflated layout. The
 * constructor finds each view in the source, stores it in the target's field and, for clickable
 * views, installs a listener that calls the matching handler. It also keeps each clickable view so
 * unbind can detach that listener. unbind clears the fields and listeners, so the activity no
 * longer refers to its views.
 */
package pro.zensatro.zensatro.screens.authorization;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class AuthOriginActivity_ViewBinding<T extends AuthOriginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove each listener; the target's own fields are cleared separately.
   */
  private View forgotPasswordClickTarget;
  private View loginClickTarget;
  private View loginSocialClickTarget;
  private View socialPdnClickTarget;
  private View registerClickTarget;

  @UiThread
  public AuthOriginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // A required lookup fails with an error naming the field when the view is missing or of the
    // wrong type, so a layout change shows up at bind time rather than as a null later.
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.input_email_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.input_password_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'passwordInput'", EditText.class);
    View view;
    // The description names both the field and the handler, so a failure message points at both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.button_forgot_password, "field 'forgotView' and method 'onForgotPasswordClick'");
    target.forgotView = Utils.castView(view, R.id.button_forgot_password, "field 'forgotView'", TextView.class);
    forgotPasswordClickTarget = view;
    // The debouncing listener drops a repeat click that comes right after an accepted one, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.button_login, "field 'loginButton'", Button.class);
    loginClickTarget = view;
    // For login, this keeps a double tap from sending two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login_social, "field 'loginSocialButton' and method 'onSocialLoginClick'");
    target.loginSocialButton = Utils.castView(view, R.id.button_login_social, "field 'loginSocialButton'", Button.class);
    loginSocialClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_social_pdn, "field 'socialPdnView' and method 'onSocialPdnCLick'");
    target.socialPdnView = Utils.castView(view, R.id.button_social_pdn, "field 'socialPdnView'", TextView.class);
    socialPdnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialPdnCLick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register, "field 'registerView' and method 'onRegisterClick'");
    target.registerView = Utils.castView(view, R.id.button_register, "field 'registerView'", Button.class);
    registerClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, and the fields below are cleared
    // through that local.
    AuthOriginActivity target = this.target;

    super.unbind();

    target.emailInputLayout = null;
    target.passwordInputLayout = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.forgotView = null;
    target.loginButton = null;
    target.loginSocialButton = null;
    target.socialPdnView = null;
    target.registerView = null;

    // Removing the listeners stops a click that arrives after unbind from calling into the
    // activity.
    forgotPasswordClickTarget.setOnClickListener(null);
    forgotPasswordClickTarget = null;
    loginClickTarget.setOnClickListener(null);
    loginClickTarget = null;
    loginSocialClickTarget.setOnClickListener(null);
    loginSocialClickTarget = null;
    socialPdnClickTarget.setOnClickListener(null);
    socialPdnClickTarget = null;
    registerClickTarget.setOnClickListener(null);
    registerClickTarget = null;
  }
}
