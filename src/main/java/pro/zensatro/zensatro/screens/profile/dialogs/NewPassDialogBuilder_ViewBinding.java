/*
 * Connects a NewPassDialogBuilder to its inflated layout by storing the new-password field and its
 * layout in the builder; unbind clears both along with the target.
 */
package pro.zensatro.zensatro.screens.profile.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class NewPassDialogBuilder_ViewBinding<T extends NewPassDialogBuilder> implements Unbinder
{
    protected T target;

    @UiThread
    public NewPassDialogBuilder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent or has a different view type.
        target.newPassInputLayout = Utils.findRequiredViewAsType(source, R.id.input_new_pass_layout, "field 'newPassInputLayout'", TextInputLayout.class);
        target.newPassInput = Utils.findRequiredViewAsType(source, R.id.input_new_pass, "field 'newPassInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call nulls the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newPassInputLayout = null;
        target.newPassInput = null;

        this.target = null;
    }
}
