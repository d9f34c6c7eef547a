/*
 * Lets a user request a password reset by email. The address is checked locally and sent to the
 * user repository, and on success the user moves to ResetPasswordConfirmActivity. The check runs
 * both while typing and when the send button is pressed. The network call runs on an IO thread,
 * and its result is delivered on the main thread.
 */
package pro.zensatro.zensatro.screens.authorization;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.ValidateTextWatcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordActivity extends BaseActivity implements Tracking {
    @BindView(R.id.input_email_layout)
    TextInputLayout emailInputLayout;
    @BindView(R.id.input_email)
    TextView emailInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // validateEmail is handed to ValidateTextWatcher as its check, so the field's error state
        // follows the user's edits.
        emailInput.addTextChangedListener(new ValidateTextWatcher(this::validateEmail));

        // The sign-in screen passes what was typed there; an empty extra leaves the field blank.
        String email = getIntent().getStringExtra(Extras.ExtrasAuth.EXTRA_EMAIL);
        if (StringUtils.isNonEmpty(email)) {
            emailInput.setText(email);
        }
    }

    private boolean validateEmail() {
        String email = emailInput.getText().toString().trim();
        if (!StringUtils.isValidEmail(email)) {
            emailInputLayout.setError(getString(R.string.register_incorrect_email));
            return false;
        } else {
            emailInputLayout.setErrorEnabled(false);
        }

        return true;
    }

    @OnClick(R.id.button_send_mail)
    public void onSendClick() {
        // Stops before any request when the address is invalid and moves focus to the field that
        // shows the error.
        if (!validateEmail()) {
            requestFocus(emailInput);
            return;
        }
        String email = emailInput.getText().toString().trim();

        // doOnEach fires for next, completed and error notifications, so the loading indicator is
        // hidden on both success and failure; errors go to handleError.
        compositeSubscription.add(RepositoryProvider.provideUserRepository().resetPass(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(res -> {
                    startConfirmActivity();
                }, this::handleError));
    }

    private void startConfirmActivity(){
        Intent intent = new Intent(this, ResetPasswordConfirmActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the confirm screen's result to whoever started this
        // activity for a result, and finish removes this screen so that result skips it.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public int getSimpleName() {
        return R.string.track_password_reset;
    }
}
