/*
 * Lets a user sign in with email and password or through the uLogin social screen, and reports
 * RESULT_OK to its caller once signed in. Email and password are checked as the user types and
 * again when the login button is pressed, and every sign-in request carries the device's
 * ANDROID_ID. The social path runs as a chain. First comes a READ_PHONE_STATE check and the uLogin
 * screen. Its result then starts a secret request, social auth, a profile load and a profile save,
 * each started by the previous step's success and sharing one loading indicator. The register and
 * forgot-password actions hand off to other screens.
 */
package pro.zensatro.zensatro.screens.authorization;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.models.content.socials.SocialNetwork;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;
import pro.zensatro.zensatro.screens.common.WebViewActivity;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.ValidateTextWatcher;

import ru.pridavan.sdk.UloginAuthActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The permissions library pairs this class with AuthOriginActivityPermissionsDispatcher below,
 * which holds authWithSocial back until READ_PHONE_STATE is granted.
 */
@RuntimePermissions
public class AuthOriginActivity extends BaseActivity implements Tracking {
    @BindView(R.id.button_register)
    Button registerView;
    @BindView(R.id.button_social_pdn)
    TextView socialPdnView;
    @BindView(R.id.button_forgot_password)
    TextView forgotView;
    @BindView(R.id.input_email_layout)
    TextInputLayout emailInputLayout;
    @BindView(R.id.input_password_layout)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.input_email)
    EditText emailInput;
    @BindView(R.id.input_password)
    EditText passwordInput;
    @BindView(R.id.button_login)
    Button loginButton;
    @BindView(R.id.button_login_social)
    Button loginSocialButton;
    /**
     * Obtained once in onCreate and used by every network call on this screen; each resulting
     * subscription is added to compositeSubscription.
     */
    private UserRepository repository;
    /**
     * Device ANDROID_ID read in onCreate, after initViews. It is sent with both the password and
     * the social sign-in requests.
     */
    private String udid;
    /**
     * Request code that lets onActivityResult recognise the uLogin result; it is separate from the
     * code the dispatcher uses for the permission request.
     */
    private static final int REQUEST_AUTH_SOCIAL = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_origin;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any click handler runs, since every request goes through this
        // repository.
        repository = RepositoryProvider.provideUserRepository();
        initViews();
        udid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void initViews() {
        registerView.setText(formatHtml(R.string.auth_register));
        forgotView.setText(formatHtml(R.string.auth_forgot));
        // OR-ing in the underline flag keeps whatever paint flags the view already has.
        forgotView.setPaintFlags(forgotView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        socialPdnView.setText(formatHtml(R.string.auth_social_pdn));

        // Reruns each validator as its field's text changes, so the error under a field appears or
        // clears while typing, not only on submit.
        ValidateTextWatcher.bindWatcher(emailInput, this::validateEmail);
        ValidateTextWatcher.bindWatcher(passwordInput, this::validatePassword);

        String email = getIntent().getStringExtra(Extras.ExtrasAuth.EXTRA_EMAIL);
        // Prefills the email passed by the caller, for example from the register screen's link; a
        // missing or empty extra leaves the field blank.
        if (StringUtils.isNonEmpty(email)) {
            emailInput.setText(email);
        }

        String buttonText = getString(R.string.login_register_register);
        // The last trailing space is replaced by the arrow image
        Spannable sb = new SpannableString(buttonText + "    ");
        ImageSpan imageSpan = new ImageSpan(getApplicationContext(), R.drawable.ic_event_arrow_fab,
                DynamicDrawableSpan.ALIGN_BASELINE);
        // The span covers only the final character. For a 5-character label the text is 9 long and
        // the span is [8, 9), so three plain spaces remain as a gap before the arrow.
        sb.setSpan(imageSpan, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        registerView.setText(sb);
    }

    /**
     * Checks the trimmed email. On failure it puts the message on the layout and returns false; on
     * success it turns the layout's error display off.
     */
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
     * Checks the raw password in a fixed order: empty or shorter than 4 characters gives the
     * length message first, then any space gives the whitespace message. For example, 'a b' fails
     * on length, 'ab cd' fails on whitespace and 'abcd' passes.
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

    @OnClick(R.id.button_login)
    public void onLoginClick() {
        // Both validators run before their results are combined, so each field shows its own error
        // after a single tap.
        boolean isEmailValid = validateEmail();
        boolean isPasswordValid = validatePassword();

        if (isEmailValid && isPasswordValid) {
            String email = emailInput.getText().toString().trim();
            // Trimming changes nothing for a password that passed validation, since any space is
            // already rejected.
            String password = passwordInput.getText().toString().trim();

            // Runs sign-in on an IO thread and delivers results on the main thread. Loading shows
            // on subscribe and doOnEach hides it on every notification, so it is also hidden
            // before handleError runs.
            compositeSubscription.add(repository.auth(email, password, udid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doOnEach(unused -> hideLoading())
                    .subscribe(unused -> {
                        // RESULT_OK tells the caller the user is now signed in.
                        setResult(RESULT_OK);
                        finish();
                    }, this::handleError)
            );
        } else {
            // Focus goes to the first invalid field in screen order, email before password.
            if (!isEmailValid) {
                requestFocus(emailInput);
            } else if (!isPasswordValid) {
                requestFocus(passwordInput);
            }
        }
    }

    @OnClick(R.id.button_register)
    public void onRegisterClick() {
        startRegisterActivity();
    }

    @OnClick(R.id.button_forgot_password)
    public void onForgotPasswordClick() {
        // The trimmed email, which may be empty, is passed on for the reset flow; when AuthHelper
        // invokes the callback, this screen closes with RESULT_OK.
        String email = emailInput.getText().toString().trim();

        Bundle args = new Bundle();
        args.putString(Extras.ExtrasAuth.EXTRA_EMAIL, email);

        AuthHelper.getInstance().resetPassword(this, args, () -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @OnClick(R.id.button_login_social)
    public void onSocialLoginClick() {
        // Routed through the dispatcher, so authWithSocial runs only while READ_PHONE_STATE is
        // held, either at once or after the user grants it.
        AuthOriginActivityPermissionsDispatcher.authWithSocialWithPermissionCheck(this);
    }

    @OnClick(R.id.button_social_pdn)
    public void onSocialPdnCLick() {
        // Opens the personal-data policy page in the app's web view screen, with a localised
        // title.
        WebViewActivity.startActivity(this, "https://policy.example/custom/html/policy_pdn.html",
                getString(R.string.social_pdn_title));
    }

    /**
     * Package-private so the dispatcher can call it. It starts uLogin for a result with the
     * providers from SocialNetwork, email as a required field and first and last name as optional
     * ones. The app id and key come from string resources.
     */
    @NeedsPermission("android.permission.READ_PHONE_STATE")
    void authWithSocial() {
        Intent i = new Intent(getApplicationContext(), UloginAuthActivity.class);
        String[] providers = SocialNetwork.getSocialNetworkNames(this);
        String[] optionalFields = new String[]{"first_name", "last_name"};
        String[] requiredFields = new String[]{"email"};

        i.putExtra("com.ulogin.sdk.providers", new ArrayList<>(Arrays.asList(providers)));
        i.putExtra("com.ulogin.sdk.optional", new ArrayList<>(Arrays.asList(optionalFields)));
        i.putExtra("com.ulogin.sdk.fields", new ArrayList<>(Arrays.asList(requiredFields)));
        i.putExtra("com.ulogin.sdk.clean_cookies", true);

        i.putExtra("com.ulogin.sdk.app_id", getString(R.string.ulogin_app_id));
        i.putExtra("com.ulogin.sdk.secret_key", getString(R.string.ulogin_key));

        startActivityForResult(i, REQUEST_AUTH_SOCIAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the uLogin result is handled. Its user data map is read for both outcomes, because
        // on failure the map carries the error entry.
        if (requestCode == REQUEST_AUTH_SOCIAL) {
            @SuppressWarnings({"unchecked", "ConstantConditions"})
            HashMap<String, Object> result = (HashMap<String, Object>) data
                    .getSerializableExtra("com.ulogin.sdk.userdata");
            if (resultCode == RESULT_OK) {
                String network = result.get("network").toString();
                String identity = result.get("identity").toString();
                String firstName = result.get("first_name").toString();
                String lastName = result.get("last_name").toString();
                String email = result.get("email").toString();

                // The chain cannot go on without an email, since both the secret request and the
                // key derivation use it; the user sees a toast and stays on this screen.
                if (StringUtils.isEmpty(email)) {
                    showToast(R.string.profile_social_email_not_exist);
                    return;
                }

                // Joins whichever name parts exist. First 'Ann' and last 'Lee' give 'Ann Lee';
                // 'Ann' with an empty last name gives 'Ann'; if the first name is empty, the last
                // name is used as it is.
                String name = StringUtils.isNonEmpty(firstName) && StringUtils.isNonEmpty(lastName)
                        ? firstName + " " + lastName
                        : StringUtils.isNonEmpty(firstName)
                        ? firstName
                        : lastName;
                // The network name and identity from uLogin become a SocialNetwork on a new User,
                // and that User drives the rest of the chain.
                SocialNetwork socialNetwork = SocialNetwork.getSocialNetwork(this, network, identity);
                User user = new User();
                user.setEmail(email);
                user.setName(name);
                user.setSocialNetwork(socialNetwork);
                getSecret(user);
            } else {
                String error = result.get("error").toString();
                // uLogin's 'canceled' maps to a localised message; any other error text is shown
                // as received.
                if (error.equals("canceled")) {
                    showToast(R.string.common_ulogin_cancelled);
                } else {
                    showToast(error);
                }
            }
        }
    }

    /**
     * First step after uLogin. It asks the server for a secret for this email, derives the key
     * with AuthHelper.getSecretKey from the email and that secret, and passes it on to socialAuth.
     * Loading is hidden here only on error; on success it stays visible until socialAuth's
     * doOnEach hides it.
     */
    private void getSecret(User user) {
        compositeSubscription.add(repository.socialGetSecret(user.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(response -> socialAuth(user, AuthHelper.getSecretKey(user.getEmail(), response.getSecret())),
                        throwable -> {
                            hideLoading();
                            handleError(throwable);
                        }));
    }

    /**
     * Signs in with the social user, the derived key and the udid. The User emitted by this call
     * becomes loadProfile's socialProfile argument.
     */
    private void socialAuth(User user, String secret) {

        compositeSubscription.add(repository.socialAuth(user, secret, udid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(userInfoResponseNotification -> hideLoading())
                .subscribe(this::loadProfile, this::handleError));
    }

    /**
     * Final step. It saves the merged profile and closes with RESULT_OK once the save emits; the
     * loading indicator hides on every notification.
     */
    private void setProfile(User user) {

        compositeSubscription.add(repository.setProfile(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(stringNotification -> hideLoading())
                .subscribe(unused -> {
                    setResult(RESULT_OK);
                    finish();
                }, this::handleError));
    }

    /**
     * Loads the signed-in user's profile, copies the social data into it with fillSocials and
     * hands it to setProfile. As in getSecret, loading is hidden here only on error, so it stays
     * visible into setProfile.
     */
    private void loadProfile(User socialProfile) {
        compositeSubscription.add(repository.loadProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(user -> {
                    user.fillSocials(socialProfile);
                    setProfile(user);
                }, throwable -> {
                    hideLoading();
                    handleError(throwable);
                }));
    }

    /**
     * Passes the untrimmed email to the register screen. FLAG_ACTIVITY_FORWARD_RESULT makes a
     * result set by RegisterOriginActivity reach whoever started this screen for a result. This
     * screen then finishes, so it does not stay behind the register screen.
     */
    private void startRegisterActivity() {
        Intent newIntent = new Intent(this, RegisterOriginActivity.class);
        newIntent.putExtra(Extras.ExtrasAuth.EXTRA_EMAIL, emailInput.getText().toString());
        newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(newIntent);
        finish();
    }

    /**
     * Supplies the string resource used as this screen's name for Tracking.
     */
    @Override
    public int getSimpleName() {
        return R.string.track_authorization;
    }

    //region Permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher, which starts authWithSocial if the
        // READ_PHONE_STATE request was granted.
        AuthOriginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    //endregion
}
