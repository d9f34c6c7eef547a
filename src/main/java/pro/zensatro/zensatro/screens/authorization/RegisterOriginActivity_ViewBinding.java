/*
 * Binds the registration screen's views to RegisterOriginActivity fields and wires its three
 * buttons to handler methods. The constructor looks up each view by resource id in the source view
 * and assigns it into the target's package-visible fields. For the register, social and
 * already-registered buttons, it installs a DebouncingOnClickListener that calls the matching
 * target method. The same button views are kept in private fields so unbind can detach their
 * listeners and null every bound field.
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

public class RegisterOriginActivity_ViewBinding<T extends RegisterOriginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the register button so unbind can remove its listener; the two fields below do the same
   * for the pdn and already-registered buttons.
   */
  private View view2131296339;

  private View view2131296340;

  private View view2131296335;

  @UiThread
  public RegisterOriginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error message.
    target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.input_name_layout, "field 'nameInputLayout'", TextInputLayout.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.input_email_layout, "field 'emailInputLayout'", TextInputLayout.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.input_password_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'nameInput'", EditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'passwordInput'", EditText.class);
    // One lookup serves both the registerView field and the click handler, so the field and the
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.button_register, "field 'registerView' and method 'onRegisterClick'");
    target.registerView = Utils.castView(view, R.id.button_register, "field 'registerView'", Button.class);
    view2131296339 = view;
    // The listener captures the final target, so the activity stays reachable from this view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register_pdn, "field 'pdnView' and method 'onSocialPdnCLick'");
    target.pdnView = Utils.castView(view, R.id.button_register_pdn, "field 'pdnView'", TextView.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialPdnCLick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_already_registered, "field 'alreadyRegisteredView' and method 'onAuthClick'");
    target.alreadyRegisteredView = Utils.castView(view, R.id.button_already_registered, "field 'alreadyRegisteredView'", Button.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind() runs, so the fields below can still be
    // cleared whatever the base does to this.target.
    T target = this.target;
    super.unbind();

    target.nameInputLayout = null;
    target.emailInputLayout = null;
    target.passwordInputLayout = null;
    target.nameInput = null;
    target.emailInput = null;
    target.passwordInput = null;
    target.registerView = null;
    target.pdnView = null;
    target.alreadyRegisteredView = null;

    // Detaching the listeners drops the captured target. This requires the constructor to have run
    // and unbind to be called once, since a second call finds these fields null and throws
    // NullPointerException.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
