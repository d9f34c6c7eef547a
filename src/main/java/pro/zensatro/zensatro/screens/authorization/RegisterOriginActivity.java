/*
 * Registers a new account from a name, email and password, and reports RESULT_OK to its caller on
 * success. Each field is checked as the user types, and all three are checked again when the
 * register button is pressed. The request carries the device's ANDROID_ID. An 'already registered'
 * link swaps to AuthOriginActivity with the current email and forwards the result, and a second
 * link shows the personal-data policy in a web view.
 */
package pro.zensatro.zensatro.screens.authorization;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.common.WebViewActivity;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.ValidateTextWatcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterOriginActivity extends BaseActivity implements Tracking {
    @BindView(R.id.button_register)
    Button registerView;
    @BindView(R.id.button_already_registered)
    Button alreadyRegisteredView;
    @BindView(R.id.button_register_pdn)
    TextView pdnView;

    @BindView(R.id.input_name_layout)
    TextInputLayout nameInputLayout;
    @BindView(R.id.input_email_layout)
    TextInputLayout emailInputLayout;
    @BindView(R.id.input_password_layout)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.input_name)
    EditText nameInput;
    @BindView(R.id.input_email)
    EditText emailInput;
    @BindView(R.id.input_password)
    EditText passwordInput;
    /**
     * Device ANDROID_ID, read in onCreate before initViews and sent with the register request.
     */
    private String udid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_origin;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        udid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        initViews();
    }

    private void initViews() {
        pdnView.setText(formatHtml(R.string.register_pdn));
        alreadyRegisteredView.setText(formatHtml(R.string.register_already_registered));

        // Unlike the login screen, the watchers are created and attached directly; each one reruns
        // its validator as the text changes.
        nameInput.addTextChangedListener(new ValidateTextWatcher(this::validateName));
        emailInput.addTextChangedListener(new ValidateTextWatcher(this::validateEmail));
        passwordInput.addTextChangedListener(new ValidateTextWatcher(this::validatePassword));

        // Prefilled from the email the login screen passes in; an empty or absent extra leaves the
        // field blank.
        String email = getIntent().getStringExtra(Extras.ExtrasAuth.EXTRA_EMAIL);
        if (StringUtils.isNonEmpty(email)) {
            emailInput.setText(email);
        }

        String buttonText = getString(R.string.register_already_registered);
        // The last trailing space is replaced by the arrow image
        Spannable sb = new SpannableString(buttonText + "    ");
        ImageSpan imageSpan = new ImageSpan(getApplicationContext(), R.drawable.ic_event_arrow_fab,
                DynamicDrawableSpan.ALIGN_BASELINE);
        // With the span on the last character, three spaces remain as the gap, so changing the
        // padding count changes the gap but not where the arrow sits relative to the end.
        sb.setSpan(imageSpan, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        alreadyRegisteredView.setText(sb);
    }

    /**
     * Only a name that is empty after trimming fails. For example, '   ' is rejected and ' Ann '
     * passes.
     */
    private boolean validateName() {
        String name = nameInput.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            nameInputLayout.setError(getString(R.string.register_incorrect_name));
            return false;
        } else {
            nameInputLayout.setErrorEnabled(false);
        }

        return true;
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

    /**
     * Checks the raw password in a fixed order: fewer than 4 characters fails first, then any
     * space. So 'a b' reports length and 'ab cd' reports whitespace.
     */
    private boolean validatePassword() {
        String password = passwordInput.getText().toString();

        if (StringUtils.isEmpty(password) || password.length() < 4) {
            passwordInputLayout.setError(getString(R.string.register_incorrect_password_length));
            return false;
        } else if (password.contains(" ")) {
            passwordInputLayout.setError(getString(R.string.register_incorrect_password_whitespace));
            return false;
        } else {
            passwordInputLayout.setErrorEnabled(false);
        }
        return true;
    }

    @OnClick(R.id.button_register)
    public void onRegisterClick() {
        // All three validators run before the check, so every invalid field shows its error at
        // once.
        boolean isNameValid = validateName();
        boolean isEmailValid = validateEmail();
        boolean isPasswordValid = validatePassword();

        if (isNameValid && isEmailValid && isPasswordValid) {
            String name = nameInput.getText().toString().trim();
            String email = emailInput.getText().toString().trim();
            // Trimming changes nothing for an accepted password, since validation already rejects
            // any space.
            String password = passwordInput.getText().toString().trim();

            // Registration runs on an IO thread and delivers results on the main thread. Loading
            // shows on subscribe and hides on each notification, before the success or error
            // callback runs.
            compositeSubscription.add(RepositoryProvider.provideUserRepository()
                    .register(email, password, name, udid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doOnEach(unused -> hideLoading())
                    .subscribe(unused -> {
                        // When this screen was opened from the login screen with the result
                        // forwarded, this RESULT_OK reaches the activity that started the login
                        // screen.
                        setResult(RESULT_OK);
                        finish();
                    }, this::handleError));
        } else {
            // Focus goes to the first invalid field in screen order: name, then email, then
            // password.
            if (!isNameValid) {
                requestFocus(nameInput);
            } else if (!isEmailValid) {
                requestFocus(emailInput);
            } else if (!isPasswordValid) {
                requestFocus(passwordInput);
            }
        }
    }

    @OnClick(R.id.button_already_registered)
    public void onAuthClick() {
        startAuthActivity();
    }

    @OnClick(R.id.button_register_pdn)
    public void onSocialPdnCLick() {
        WebViewActivity.startActivity(this, "https://policy.example/custom/html/policy_pdn.html",
                getString(R.string.social_pdn_title));
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes the eventual sign-in result back to this screen's
     * caller, and finishing afterwards keeps the two screens from stacking.
     */
    private void startAuthActivity() {
        Intent newIntent = new Intent(this, AuthOriginActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        newIntent.putExtra(Extras.ExtrasAuth.EXTRA_EMAIL, emailInput.getText().toString());
        startActivity(newIntent);
        finish();
    }

    /**
     * String resource naming this screen for Tracking.
     */
    @Override
    public int getSimpleName() {
        return R.string.track_registration;
    }
}
