package pro.zensatro.zensatro.support.sorters;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;

import pro.zensatro.zensatro.managers.LanguageManager;

/**
 * Orders empty or missing strings last and strings starting with a letter before all others.
 * Within each group it falls back to the collator.
 */
public class CustomTextComparator implements Comparator<CharSequence> {

    private final Collator collator;

    /**
     * Uses the collator of the current app language.
     */
    public CustomTextComparator() {
        this(LanguageManager.getInstance().getCollator());
    }

    public CustomTextComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(CharSequence one, CharSequence two) {

        if (TextUtils.isEmpty(one)) {
            if (TextUtils.isEmpty(two))
                return 0;
            return 1;
        }

        if (TextUtils.isEmpty(two)) {
            return -1;
        }

        char first = one.charAt(0);
        char second = two.charAt(0);

        // strings starting with a letter go before all others
        if (Character.isLetter(first)) {
            if (!Character.isLetter(second)) return -1;
        } else {
            if (Character.isLetter(second)) {
                return 1;
            }
        }

        return collator.compare(one, two);
    }

    private static boolean isDigit(int ch) {
        return ch >= 0x30 && ch <= 0x39;
    }
}
