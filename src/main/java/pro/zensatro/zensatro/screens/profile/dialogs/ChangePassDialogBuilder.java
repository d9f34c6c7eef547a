/*
 * Builds a dialog asking for the current and a new password, and hands both to a callback only
 * when both pass validation. The constructor inflates the layout, binds the four views with
 * ButterKnife, then fills the inherited builder fields directly because the base class ignores the
 * setters. Each validator shows or clears an error on its field's layout and writes autoDismiss.
 * Text watchers rerun the same validators as the user types, so errors update live while the
 * positive button decides whether the dialog closes.
 */
package pro.zensatro.zensatro.screens.profile.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.ValidateTextWatcher;

public class ChangePassDialogBuilder extends BasePassDialogBuilder {

    @BindView(R.id.input_old_pass_layout)
    TextInputLayout oldPassInputLayout;
    @BindView(R.id.input_new_pass_layout)
    TextInputLayout newPassInputLayout;
    @BindView(R.id.input_new_pass)
    EditText newPassInput;
    @BindView(R.id.input_old_pass)
    EditText oldPassInput;

    @SuppressLint("InflateParams")
    public ChangePassDialogBuilder(@NonNull Context context, ChangePassCallback callback) {
        super(context);

        customView = LayoutInflater.from(context).inflate(R.layout.dialog_change_password, null);

        // Binding has to happen before the watchers are attached below, since they read the
        // EditText fields.
        ButterKnife.bind(this, customView);

        title = context.getString(R.string.dialog_change_password_title);
        positiveText = context.getText(R.string.dialog_change_password);
        negativeText = context.getText(R.string.dialog_cancel);

        autoDismiss = false;

        onPositiveCallback = ((dialog, which) -> {
            // Both validators always run rather than short-circuiting, so errors appear on both
            // fields at once; for example an empty old password and the new one "ab" mark both.
            boolean isOldPassValid = validateOldPass();
            boolean isNewPassValid = validateNewPass();
            // keep the dialog open unless both fields are valid
            autoDismiss = isOldPassValid && isNewPassValid;
            if (isOldPassValid && isNewPassValid) {
                callback.onInput(oldPassInput.getText().toString(), newPassInput.getText().toString());
            }
            else if (!isOldPassValid) {
                oldPassInput.requestFocus();
            }
            else {
                newPassInput.requestFocus();
            }
        });

        ValidateTextWatcher.bindWatcher(oldPassInput, this::validateOldPass);
        ValidateTextWatcher.bindWatcher(newPassInput, this::validateNewPass);
    }

    private boolean validateOldPass() {
        String password = oldPassInput.getText().toString();
        if (StringUtils.isEmpty(password)) {
            oldPassInputLayout.setError(context.getString(R.string.reset_password_incorrect_password));
            autoDismiss = false;
            return false;
        }

        oldPassInputLayout.setErrorEnabled(false);
        autoDismiss = true;
        return true;
    }

    private boolean validateNewPass() {
        String password = newPassInput.getText().toString();
        // Example: "abc" fails the length rule, "ab cd" passes it but fails the space check below,
        // and "abcd" is accepted.
        if (StringUtils.isEmpty(password) || password.length() < 4) {
            newPassInputLayout.setError(context.getString(R.string.register_incorrect_password_length));
            autoDismiss = false;
            return false;
        }

        if (password.contains(" ")) {
            newPassInputLayout.setError(context.getString(R.string.register_incorrect_password_whitespace));
            autoDismiss = false;
            return false;
        }

        newPassInputLayout.setErrorEnabled(false);
        autoDismiss = true;
        return true;
    }

    public interface ChangePassCallback {
        void onInput(String oldPass, String newPass);
    }
}
