package pro.zensatro.zensatro.screens.base.interfaces;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Image and text of the layout shown while a list has nothing to show.
 */
public interface EmptyLayout {

    @DrawableRes
    int getEmptyImage();

    @StringRes
    int getEmptyText();
}
