/*
 * Connects a ChangePassDialogBuilder to the views of its inflated layout. The constructor looks up
 * each required view by id and stores it in the matching builder field, and unbind clears those
 * fields and the target reference.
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

public class ChangePassDialogBuilder_ViewBinding<T extends ChangePassDialogBuilder> implements Unbinder
{
    protected T target;

    @UiThread
    public ChangePassDialogBuilder_ViewBinding(T target, View source) {
        this.target = target;

        // A view that is missing or of another type makes the lookup throw, with the quoted field
        // name in the message.
        target.oldPassInputLayout = Utils.findRequiredViewAsType(source, R.id.input_old_pass_layout, "field 'oldPassInputLayout'", TextInputLayout.class);
        target.newPassInputLayout = Utils.findRequiredViewAsType(source, R.id.input_new_pass_layout, "field 'newPassInputLayout'", TextInputLayout.class);
        target.newPassInput = Utils.findRequiredViewAsType(source, R.id.input_new_pass, "field 'newPassInput'", EditText.class);
        target.oldPassInput = Utils.findRequiredViewAsType(source, R.id.input_old_pass, "field 'oldPassInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the target is set to null at the end of the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.oldPassInputLayout = null;
        target.newPassInputLayout = null;
        target.newPassInput = null;
        target.oldPassInput = null;

        this.target = null;
    }
}
