/*
 * Connects a ProfileBoolField to the views in its inflated layout. The constructor finds the title
 * and switch by id and fails if either is missing or of another type. unbind drops both references
 * and clears target, so a second call throws.
 */
package pro.zensatro.zensatro.support.widgets.fields;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.widgets.ThreeStateSwitch;

public class ProfileBoolField_ViewBinding<T extends ProfileBoolField> implements Unbinder {
    protected T target;

    @UiThread
    public ProfileBoolField_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.profile_field_switch_title, "field 'titleView'", TextView.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.profile_field_switch, "field 'switchView'", ThreeStateSwitch.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.switchView = null;

        this.target = null;
    }
}
