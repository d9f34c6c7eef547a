package pro.zensatro.zensatro.screens.base.interfaces;

import android.support.annotation.StringRes;

/**
 * A screen reported to analytics; the string resource is its screen name.
 */
public interface Tracking {

    @StringRes
    int getSimpleName();
}
