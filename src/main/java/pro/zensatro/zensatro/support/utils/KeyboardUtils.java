/*
 * Shows and hides the soft keyboard through the system InputMethodManager, which each method looks
 * up from the given Context.
 */
package pro.zensatro.zensatro.support.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

  public static void hideSoftKeyboard(Activity activity) {
    InputMethodManager imm = getInputMethodManager(activity);
    // Hiding needs a window token, so nothing happens while the activity has no focused view.
    View view = activity.getCurrentFocus();
    if (view != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void hideSoftKeyboard(View view) {
    getInputMethodManager(view.getContext())
        .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public static void showSoftKeyboard(Context context) {
    InputMethodManager imm = getInputMethodManager(context);
    // Only an Activity exposes a focused view. For any other Context, or when nothing has focus,
    // the keyboard is toggled instead of being shown for a view.
    View view = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
    if (view != null) {
      imm.showSoftInput(view, 0);
    } else {
      imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }
  }

  private static InputMethodManager getInputMethodManager(Context context) {
    return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
  }
}
