/*
 * Connects a ProfileTextField, and its date and number subclasses, to the input layout and edit
 * text in the inflated layout. Each view is found by id, and binding fails if either is missing or
 * of another type. unbind clears both references and the target, so a second call throws.
 */
package pro.zensatro.zensatro.support.widgets.fields;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class ProfileTextField_ViewBinding<T extends ProfileTextField> implements Unbinder {
    protected T target;

    @UiThread
    public ProfileTextField_ViewBinding(T target, View source) {
        this.target = target;

        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.profile_field_input_layout, "field 'inputLayout'", TextInputLayout.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.profile_field_input, "field 'inputView'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inputLayout = null;
        target.inputView = null;

        this.target = null;
    }
}
