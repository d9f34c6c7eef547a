package pro.zensatro.zensatro.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.config.RequestCodes;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.authorization.AuthOriginActivity;
import pro.zensatro.zensatro.screens.authorization.RegisterOriginActivity;
import pro.zensatro.zensatro.screens.authorization.ResetPasswordActivity;
import pro.zensatro.zensatro.screens.base.BaseActivity;
import pro.zensatro.zensatro.screens.common.WebViewActivity;
import pro.zensatro.zensatro.screens.events.EventActivity;
import pro.zensatro.zensatro.screens.profile.ProfileActivity;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Хелпер механизма авторизации
 *
 */
public class AuthHelper {

    private volatile static AuthHelper instance;
    private static final Object lock = new Object();

    private SparseArray<Action> actions;
    private SparseArray<Action> failures;

    private AuthHelper() {
        actions = new SparseArray<>();
        failures = new SparseArray<>();
    }

    public static AuthHelper getInstance() {
        AuthHelper localInstance = instance;

        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AuthHelper();
                }
            }
        }

        return localInstance;
    }

    /**
     * Регистрация (только origin) по требованию <br/>
     *
     * @param activity Активность-вызыватель
     * @param action   Колбек
     */
    public void register(BaseActivity activity, Bundle params, Action action) {

        register(activity, params, action, null);
    }

    /**
     * !!!!!! - ТОЛЬКО РЕГИСТРАЦИЯ ORIGIN ------ РЕГИСТРАЦИЯ ТОЛЬКО ORIGIN --------------- !!!!!!<br/>
     * Регистрация (только origin) по требованию <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    public void register(BaseActivity activity, Bundle params, Action action, Action actionError) {

        call(activity, params, action, actionError, RegisterOriginActivity.class);
    }

    /**
     * Регистрация (только origin) по требованию <br/>
     *
     * @param activity Активность-вызыватель
     * @param action   Колбек
     */
    public void register(BaseActivity activity, Action action) {

        register(activity, action, null);
    }

    /**
     * !!!!!! - ТОЛЬКО РЕГИСТРАЦИЯ ORIGIN ------ РЕГИСТРАЦИЯ ТОЛЬКО ORIGIN --------------- !!!!!!<br/>
     * Регистрация (только origin) по требованию <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    public void register(BaseActivity activity, Action action, Action actionError) {

        call(activity, null, action, actionError, RegisterOriginActivity.class);
    }

    public void resetPassword(BaseActivity activity, Bundle params, Action action) {

        resetPassword(activity, params, action, null);
    }

    /**
     * !!!!!! - ТОЛЬКО ПАРОЛЬ ORIGIN ------ ПАРОЛЬ ТОЛЬКО ORIGIN --------------- !!!!!!<br/>
     * Восстановление пароля (только origin) по требованию <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    public void resetPassword(BaseActivity activity, Bundle params, Action action, Action actionError) {

        call(activity, params, action, actionError, ResetPasswordActivity.class);
    }

    /**
     * Восстановление пароля (только origin) по требованию <br/>
     *
     * @param activity Активность-вызыватель
     * @param action   Колбек
     */
    public void resetPassword(BaseActivity activity, Action action) {

        resetPassword(activity, action, null);
    }

    /**
     * !!!!!! - ТОЛЬКО ПАРОЛЬ ORIGIN ------ ПАРОЛЬ ТОЛЬКО ORIGIN --------------- !!!!!!<br/>
     * Восстановление пароля (только origin) по требованию <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    public void resetPassword(BaseActivity activity, Action action, Action actionError) {

        call(activity, null, action, actionError, ResetPasswordActivity.class);
    }

    /**
     * Авторизация по требованию <br/>
     *
     * @param activity Активность-вызыватель
     * @param action   Колбек
     */
    public void call(BaseActivity activity, Action action) {

        call(activity, action, null);
    }

    /**
     * Авторизация по требованию <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    public void call(BaseActivity activity, Action action, Action actionError) {

        call(activity, null, action, actionError);
    }

    /**
     * Авторизация по требованию <br/>
     *
     * @param activity Активность-вызыватель
     * @param action   Колбек
     */
    public void call(BaseActivity activity, Bundle params, Action action) {

        call(activity, params, action, null);
    }

    /**
     * Авторизация по требованию <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    public void call(BaseActivity activity, Bundle params, Action action, Action actionError) {

        switch (ConfigurationManager.getInstance().getAuthType()) {
            case ConfigurationManager.AUTH_TYPE_ORIGIN:

                call(activity, params, action, actionError, AuthOriginActivity.class);
                break;

            case ConfigurationManager.AUTH_TYPE_PROMO:

                authByPromo(activity, action, actionError);
                break;
        }
    }

    /**
     * !!!!!! - МЕТОД ПРИОТКРЫТОМ ДОСТУПЕ - ТОЛЬКО ORIGIN -------------- МЕТОД ПРИ ОТКРЫТОМ ДОСТУПЕ - ТОЛЬКО ORIGIN ---------!!!!!! <br/>
     * Метод принудительной авторизации по требованию <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    private void call(BaseActivity activity, Bundle params, Action action, Action actionError, Class activityClass) {

        if (AccessManager.getInstance().isUserSignedIn()) {

            //Пользователь уже авторизован
            action.call();

        } else {

            if (action != null) {
                actions.put(RequestCodes.REQUEST_AUTH, action);
            }

            if (actionError != null) {
                failures.put(RequestCodes.REQUEST_AUTH, actionError);
            }

            Intent intent = new Intent(activity, activityClass);
            if (params != null) {
                intent.putExtras(params);
            }

            activity.startActivityForResult(intent, RequestCodes.REQUEST_AUTH);
        }
    }

    /**
     * Авторизация на основе промокода <br/>
     *
     * @param activity    Активность-вызыватель
     * @param action      Колбек при успешной авторизации
     * @param actionError Колбек при ошибке
     */
    private void authByPromo(BaseActivity activity, Action action, Action actionError) {

        Context context = zensaTroApp.getInstance();

        final String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (AccessManager.getInstance().isUserSignedIn()) {

            action.call();

        } else {

            final int currentEventId = AccessManager.getInstance().getCurrentEventId();
            final boolean[] positiveClicked = {false};

            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .customView(R.layout.dialog_input_promo_id, true)
                    .negativeText(R.string.dialog_cancel)
                    .positiveText(R.string.dialog_ok)
                    .onPositive((d, which) -> {

                        positiveClicked[0] = true;
                        String promoId = ((EditText) d.findViewById(R.id.promo_id)).getText().toString();

                        Observable<User> serverSubscription = RepositoryProvider.provideUserRepository().authByPromo(promoId, currentEventId, androidID);
                        activity.addSubscription(serverSubscription
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(activity::showLoading)
                                .doOnEach(notification -> activity.hideLoading())
                                .subscribe(receivedUser -> {

                                    if (action != null) action.call();

                                    if (ConfigurationManager.getInstance().needOpenProfileAfterAuth())
                                        openProfile();

                                    activity.updateToken();
                                }, throwable -> {
                                    activity.handleError(throwable);

                                    if (actionError != null) actionError.call();
                                }));
                    })
                    .dismissListener(dialog1 -> {
                        if (!positiveClicked[0] && actionError != null) {
                            actionError.call();
                        }
                    })
                    .build();

            TextView textPdn = (TextView) dialog.findViewById(R.id.text_pdn);
            textPdn.setText(StringUtils.formatHtml(context, R.string.auth_by_promo_pdn));
            textPdn.setOnClickListener(v -> {
                WebViewActivity.startActivity(context, "https://docs.example/custom/html/policy_pdn.html", context.getString(R.string.social_pdn_title));
            });
            dialog.show();
        }
    }

    /**
     * Извлечение и выполнение соответствующего действия и удаление по результату активности <br/>
     *
     * @param resultCode Код возврата из активности
     */
    public void extractAction(BaseActivity activity, int requestCode, int resultCode) {

        if (actions.indexOfKey(requestCode) < 0)
            return;

        try {
            Action actionError = failures.get(requestCode);

            if (resultCode == Activity.RESULT_OK) {

                actions.get(requestCode).call();

                if (ConfigurationManager.getInstance().needOpenProfileAfterAuth()) {

                    if (activity instanceof EventActivity) {

                        actions.put(RequestCodes.REQUEST_ENTER_EVENT, () -> {
                            //do noth
                        });

                    } else {

                        openProfile();
                    }
                }
            } else if (actionError != null) {
                actionError.call();
            }
        } finally {
            actions.remove(requestCode);
            failures.remove(requestCode);
        }
    }

    /**
     * При успешной авторизации - открытие экрана профиля <br/>
     */
    private void openProfile() {

        Context context = zensaTroApp.getInstance();
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Получение хеша логина пользователя и организационного id
     *
     * @param orgId     Идентификатор организации
     * @param userLogin Логин пользователя
     * @return Хеш
     */
    public static String getSecretKey(String orgId, String userLogin) {

        return StringUtils.getHashMD5(orgId + "81" + userLogin) + "29";
    }

    public interface Action {
        void call();
    }
}
