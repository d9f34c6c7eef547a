/*
 * Finishes a password reset: the user enters the emailed code, a new password and its
 * confirmation, and these are validated and sent with the device's ANDROID_ID to the user
 * repository. Each field is validated through ValidateTextWatcher and again when the send button
 * is pressed. On success the activity sets RESULT_OK and closes. Because ResetPasswordActivity
 * starts it with FLAG_ACTIVITY_FORWARD_RESULT, that result can reach the screen that began the
 * reset.
 */
package pro.zensatro.zensatro.screens.authorization;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.ValidateTextWatcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordConfirmActivity extends BaseActivity {
    @BindView(R.id.input_code_layout)
    TextInputLayout codeInputLayout;
    @BindView(R.id.input_new_pass_layout)
    TextInputLayout newPassLayout;
    @BindView(R.id.input_confirm_layout)
    TextInputLayout confirmInputLayout;
    @BindView(R.id.input_code)
    TextView codeInput;
    @BindView(R.id.input_new_pass)
    TextView newPassInput;
    @BindView(R.id.input_confirm)
    TextView confirmInput;

    /**
     * Device identifier, read once in onCreate and sent with the confirm request.
     */
    private String udid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        this.udid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void initViews() {
        ValidateTextWatcher.bindWatcher(codeInput, this::validateCode);
        ValidateTextWatcher.bindWatcher(newPassInput, this::validateNewPass);
        ValidateTextWatcher.bindWatcher(confirmInput, this::validateConfirm);
    }

    @OnClick(R.id.button_send_confirm)
    public void onSendClick() {
        // All three checks run before any result is tested, so every invalid field shows its error
        // at once. Focus then goes to the first failing field in top-to-bottom order; for example,
        // a valid code with new password "abc" focuses newPassInput.
        boolean validCode = validateCode();
        boolean validNew = validateNewPass();
        boolean validConfirm = validateConfirm();

        if (!validCode || !validNew || !validConfirm) {
            if (!validCode) {
                requestFocus(codeInput);
            } else if (!validNew) {
                requestFocus(newPassInput);
            } else {
                requestFocus(confirmInput);
            }
            return;
        }

        String code = codeInput.getText().toString().trim();
        // The password is sent trimmed, matching the trimmed comparison in validateConfirm.
        String password = newPassInput.getText().toString().trim();

        compositeSubscription.add(RepositoryProvider.provideUserRepository().resetPassConfirm(code, password, udid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(user -> {
                    // Only a successful response reaches here; failures go to handleError and the
                    // screen stays open.
                    setResult(RESULT_OK);
                    finish();
                }, this::handleError));
    }

    /**
     * Any code that is non-empty after trimming passes; whether it is correct is left to the
     * server.
     */
    private boolean validateCode() {
        String code = codeInput.getText().toString().trim();

        if (StringUtils.isEmpty(code)) {
            codeInputLayout.setError(getString(R.string.reset_password_incorrect_code));
            return false;
        } else {
            codeInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateNewPass() {
        // Checked untrimmed. The length must be at least 4, so "abc" fails and "abcd" passes. Any
        // space also fails, so "ab cd" is rejected with the whitespace message.
        String newPass = newPassInput.getText().toString();

        if (StringUtils.isEmpty(newPass) || newPass.length() < 4) {
            newPassLayout.setError(getString(R.string.register_incorrect_password_length));
            return false;
        } else {
            if (newPass.contains(" ")) {
                newPassLayout.setError(getString(R.string.register_incorrect_password_whitespace));
                return false;
            }

            newPassLayout.setErrorEnabled(false);
        }

        return true;
    }


    /**
     * Both values are trimmed before comparing, so leading or trailing spaces in either field do
     * not count. An empty confirmation fails unless the new password is empty too.
     */
    private boolean validateConfirm() {
        String newPass = newPassInput.getText().toString().trim();
        String confirm = confirmInput.getText().toString().trim();

        if (!newPass.equals(confirm)) {
            confirmInputLayout.setError(getString(R.string.reset_password_incorrect_confirm));
            return false;
        } else {
            confirmInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password_confirm;
    }
}
