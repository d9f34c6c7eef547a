/*
 * Material dialog whose window gets an extra flag before it starts. Its Builder is configured like
 * any MaterialDialog builder, but build returns this subclass.
 */
package pro.zensatro.zensatro.support.widgets.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;

@SuppressWarnings("WeakerAccess")
public class LoadingDialog extends MaterialDialog {

    protected LoadingDialog(Builder builder) {
        super(builder);
    }

    @Override
    protected void onStart() {
        // FLAG_ALT_FOCUSABLE_IM inverts the window's input-method focusability, so this focusable
        // dialog is treated as not needing the soft keyboard. It is set before super.onStart so
        // the flag is in place when the dialog starts.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        super.onStart();
    }

    public static class Builder extends MaterialDialog.Builder {

        public Builder(@NonNull Context context) {
            super(context);
        }

        @Override
        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }

}
