/*
 * Holds the app language code in a singleton and applies it to Android resources. init picks the
 * code and sets both the default Locale and the resource configuration. The setters change only
 * the in-memory code and remember the previous one; confirm persists the code and reruns init,
 * while reset restores the previous code. The code stays null until init or a setter runs.
 */
package pro.zensatro.zensatro.managers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.orhanobut.hawk.Hawk;

import java.text.Collator;
import java.util.Locale;

/**
 * Управление языками
 *
 */
public class LanguageManager {

    private static final String PREFERENCE_LANG_CODE = "lang_code";

    public static final String LANG_CODE_RU = "ru";
    public static final String LANG_CODE_ENG = "en";

    private volatile static LanguageManager instance;
    private static final Object lock = new Object();

    private String langCode;
    private String previousLangCode;

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        LanguageManager localInstance = instance;

        if (localInstance == null) {
            synchronized (lock) {                    // While we were waiting for the lock, another
                localInstance = instance;            // thread may have instantiated the object.
                if (localInstance == null) {
                    instance = localInstance = new LanguageManager();
                }
            }
        }

        return localInstance;
    }

    /**
     * Инициализация значением языка из предпочтений/локали устройства
     */
    public void init(Context context) {

        // When English is unsupported, the code is forced to ru through the setter, which also
        // records the old code as previous. Nothing is read from or written to storage in that
        // case.
        if (!ConfigurationManager.getInstance().isEnglishSupported()) {

            setLangCode(LANG_CODE_RU);

        } else {

            if (Hawk.contains(PREFERENCE_LANG_CODE)) {
                langCode = Hawk.get(PREFERENCE_LANG_CODE);
            } else {
                String localLang = Locale.getDefault().getLanguage();

                // Only ru or en is kept from the device language; any other, such as de, falls
                // back to en and is stored at once.
                langCode = localLang.equals(LANG_CODE_RU) || localLang.equals(LANG_CODE_ENG) ? localLang : LANG_CODE_ENG;

                Hawk.put(PREFERENCE_LANG_CODE, langCode);
            }
        }

        // Fallback so that the toLowerCase call below cannot fail on a null code.
        if (langCode == null)
            langCode = LANG_CODE_RU;

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Both the JVM default locale and the resource configuration are switched, so later string
        // lookups and Locale.getDefault calls agree.
        Locale.setDefault(new Locale(langCode.toLowerCase()));
        conf.locale = Locale.getDefault();

        res.updateConfiguration(conf, dm);
    }

    /**
     * Коды поддерживаемых языков
     * <br/>
     * -- RU - русский <br/>
     * -- ENG - английский <br/>
     */
    public String getLangCode() {
        return langCode;
    }

    private void setLangCode(String langCode) {
        previousLangCode = this.langCode;
        this.langCode = langCode;
    }

    public void setRuLang() {
        setLangCode(LANG_CODE_RU);
    }

    public void setEnLang() {
        setLangCode(LANG_CODE_ENG);
    }

    public void confirm(Context context) {
        Hawk.put(PREFERENCE_LANG_CODE, langCode);
        init(context);
    }

    /**
     * Restores the code recorded by the last setter. If only init has run, the previous code may
     * still be null.
     */
    public void reset() {
        langCode = previousLangCode;
    }

    public Locale getCurrentLocale() {
        return new Locale(langCode);
    }

    public Collator getCollator(){
        Collator collator = Collator.getInstance(new Locale(langCode));
        // PRIMARY strength ignores case differences, so "a" and "A" compare as equal.
        collator.setStrength(Collator.PRIMARY);
        return collator;
    }
}
