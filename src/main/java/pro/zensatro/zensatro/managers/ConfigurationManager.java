package pro.zensatro.zensatro.managers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import pro.zensatro.zensatro.BuildConfig;

/**
 * Кастомизация поведения системы, на основе "заглушек" этого класса<br/>
 *
 */

public class ConfigurationManager {

    public static final int AUTH_TYPE_ORIGIN = 0;
    public static final int AUTH_TYPE_PROMO = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthType {
    }

    private volatile static ConfigurationManager instance;
    private static final Object lock = new Object();

    private ConfigurationManager() {
    }

    public static ConfigurationManager getInstance() {
        ConfigurationManager localInstance = instance;

        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ConfigurationManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Состояние бренд версии<br/>
     */
    public boolean isBrending() {

        return BuildConfig.IS_BRENDING;
    }

    public boolean isBrendingForEvent() {

        return isBrending();
    }

    public boolean isBrendingForOrg() {

        return false;
    }

    /**
     * Состояние слушателей недокументированных исключений <br/>
     * -- Если true - работают <br/>
     * -- Если false - выключены <br/>
     */
    public boolean isCrashlyticsEnabled() {

        return BuildConfig.IS_CRASHLYTICS_ENABLED;
    }

    /**
     * Есть или нет поддержка в приложении английского языка <br/>
     * -- Если true - поддержка есть <br/>
     * -- Если false - поддержки нет <br/>
     */
    public boolean isEnglishSupported() {

        return false;
    }

    /**
     * Режим отладки<br/>
     */
    public boolean isDebug() {

        return false;
    }


    /**
     * Соцсеть ВК подключена или нет<br/>
     * -- Если true - подключена<br/>
     * -- Если false - нет <br/>
     */
    public boolean isSocVkSupported() {

        return true;
    }

    /**
     * Соцсеть ФБ подключена или нет<br/>
     * -- Если true - подключена<br/>
     * -- Если false - нет <br/>
     */
    public boolean isSocFacebookSupported() {

        return true;
    }

    /**
     * Соцсеть инста подключена или нет<br/>
     * -- Если true - подключена<br/>
     * -- Если false - нет <br/>
     */
    public boolean isSocInstagramSupported() {

        return false;
    }

    /**
     * Соцсеть гугл подключена или нет<br/>
     * -- Если true - подключена<br/>
     * -- Если false - нет <br/>
     */
    public boolean isSocGoogleSupported() {

        return true;
    }

    /**
     * Соцсеть линкедин подключена или нет<br/>
     * -- Если true - подключена<br/>
     * -- Если false - нет <br/>
     */
    public boolean isSocLinkedInSupported() {

        return false;
    }

    /**
     * Соцсеть твиттер подключена или нет<br/>
     * -- Если true - подключена<br/>
     * -- Если false - нет <br/>
     */
    public boolean isSocTwitterSupported() {

        return false;
    }

    /**
     * Нужно ли отображать профиль после авторизации <br/>
     * -- Если true - показываем профиль <br/>
     * -- Если false - не показываем <br/>
     */
    public boolean needOpenProfileAfterAuth() {

        return true;
    }

    /**
     * Тип авторизации: по логину/паролю или по идентификатору <br/>
     * -- Если 0 (AUTH_TYPE_ORIGIN) - по логину/паролю <br/>
     * -- Если 1 (AUTH_TYPE_PROMO) - по идентификатору <br/>
     */
    public int getAuthType() {

        return AUTH_TYPE_ORIGIN;
    }

    /**
     * Необходимость авторизации для любых переходов / посещений <br/>
     * -- Если true - автоматически <br/>
     * -- Если false - по требованию <br/>
     */
    public boolean needAuthForVisit() {

        return true;
    }

    /**
     * Состояние записи данных по аналитике <br/>
     * -- Если true - работает <br/>
     * -- Если false - выключено <br/>
     */
    public boolean isTrackingEnabled() {

        return BuildConfig.IS_TRACKING_ENABLED;
    }

    /**
     * Состояние списка мероприятий:
     * -- Если true - большой список мероприятий
     * -- Если false - маленький список мероприятий (многоколоночный список)
     */
    public boolean isEventListItemBig() {

        return true;
    }
}
