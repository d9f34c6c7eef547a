/*
 * Base builder for the password dialogs, turning the listed public Builder setters into no-ops
 * that return the builder unchanged. Each subclass therefore configures the dialog by assigning
 * the inherited builder fields in its own constructor. The constructor here installs a Cancel
 * callback that turns autoDismiss back on, since the subclasses keep it off while input is
 * invalid.
 */
package pro.zensatro.zensatro.screens.profile.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class BasePassDialogBuilder extends MaterialDialog.Builder
{
    @SuppressLint("InflateParams")
    public BasePassDialogBuilder(@NonNull Context context) {
        super(context);

        // Subclasses leave autoDismiss false after a failed check, so the negative button resets
        // it to true to let Cancel close the dialog.
        onNegative((dialog, which) -> {
            autoDismiss = true;
        });
    }

    // Subclasses set these builder fields directly; the public setters are ignored.

    @Override
    public MaterialDialog.Builder dismissListener(@NonNull DialogInterface.OnDismissListener listener) {
        return this;
    }

    @Override
    public MaterialDialog.Builder autoDismiss(boolean dismiss) {
        return this;
    }

    @Override
    public MaterialDialog.Builder positiveText(@StringRes int positiveRes) {
        return this;
    }

    @Override
    public MaterialDialog.Builder positiveText(@NonNull CharSequence message) {
        return this;
    }

    @Override
    public MaterialDialog.Builder cancelable(boolean cancelable) {
        return this;
    }

    @Override
    public MaterialDialog.Builder customView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
        return this;
    }

    @Override
    public MaterialDialog.Builder customView(@NonNull View view, boolean wrapInScrollView) {
        return this;
    }

    @Override
    public MaterialDialog.Builder onPositive(@NonNull MaterialDialog.SingleButtonCallback callback) {
        return this;
    }
}
