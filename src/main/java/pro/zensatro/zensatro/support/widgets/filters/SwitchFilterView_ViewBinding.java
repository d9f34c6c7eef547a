/*
 * Connects SwitchFilterView to its layout. The constructor looks up the switch by id in the source
 * hierarchy and stores it in the target's field. unbind clears that field and the target
 * reference, so a second unbind throws.
 */
package pro.zensatro.zensatro.support.widgets.filters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SwitchFilterView_ViewBinding<T extends SwitchFilterView> implements Unbinder {

    protected T target;

    @UiThread
    public SwitchFilterView_ViewBinding(T target, View source) {
        this.target = target;

        // Throws with a message naming 'switchView' if the id is missing or the view found is not
        // a SwitchCompat.
        target.switchView = Utils.findRequiredViewAsType(source, R.id.filter_switch, "field 'switchView'", SwitchCompat.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, which makes this check fail on any repeated
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.switchView = null;

        this.target = null;
    }
}
