/*
 * Builds a dialog that asks only for a new password and passes it to a callback once it is at
 * least four characters long and has no spaces. Settings go straight into the inherited builder
 * fields, as the base class ignores the setters. The same validator serves both the positive
 * button and a text watcher. setError and resetError pair each change to the error message with
 * the matching autoDismiss value, so a failed check keeps the dialog open.
 */
package pro.zensatro.zensatro.screens.profile.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.ValidateTextWatcher;

public class NewPassDialogBuilder extends BasePassDialogBuilder {

    @BindView(R.id.input_new_pass_layout)
    TextInputLayout newPassInputLayout;
    @BindView(R.id.input_new_pass)
    EditText newPassInput;

    @SuppressLint("InflateParams")
    public NewPassDialogBuilder(@NonNull Context context, NewPassCallback callback) {
        super(context);

        customView = LayoutInflater.from(context).inflate(R.layout.dialog_new_password, null);

        ButterKnife.bind(this, customView);

        title = context.getString(R.string.dialog_change_password_title);
        positiveText = context.getText(R.string.dialog_change_password);
        negativeText = context.getText(R.string.dialog_cancel);

        autoDismiss = false;

        // No focus change or explicit autoDismiss write is needed here, because validateNewPass
        // has already set autoDismiss through setError or resetError.
        onPositiveCallback = ((dialog, which) -> {
            boolean isNewPassValid = validateNewPass();
            if (isNewPassValid) {
                callback.onInput(newPassInput.getText().toString());
            }
        });

        ValidateTextWatcher.bindWatcher(newPassInput, this::validateNewPass);
    }

    private boolean validateNewPass() {
        String password = newPassInput.getText().toString();
        // Example: "abc" is rejected for length and "a bcd" for the space.
        if (StringUtils.isEmpty(password) || password.length() < 4) {
            setError(R.string.register_incorrect_password_length);
            return false;
        }

        if (password.contains(" ")) {
            setError(R.string.register_incorrect_password_whitespace);
            return false;
        }

        resetError();
        return true;
    }

    private void setError(@StringRes int messageRes) {
        newPassInputLayout.setError(context.getString(messageRes));
        autoDismiss = false;
    }

    private void resetError() {
        newPassInputLayout.setErrorEnabled(false);
        autoDismiss = true;
    }

    public interface NewPassCallback {
        void onInput(String newPass);
    }
}
