package pro.zensatro.zensatro.screens.base.interfaces;

import android.content.Context;

import pro.zensatro.zensatro.support.showcase.ShowCaseLayout;

/**
 * A screen with a one-time hint overlay. The id keys whether the overlay was already shown; zero
 * means the screen has none.
 */
public interface ShowCase {

    int getShowCaseId();

    ShowCaseLayout getShowCaseLayout(Context context);
}
