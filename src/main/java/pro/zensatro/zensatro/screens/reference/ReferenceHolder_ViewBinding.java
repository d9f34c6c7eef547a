/*
 * Stores a reference row's name TextView in the holder and releases it on unbind, which can happen
 * only once.
 */
package pro.zensatro.zensatro.screens.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the name of a reference row.
 */
public class ReferenceHolder_ViewBinding<T extends ReferenceHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReferenceHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails with the field's description if reference_name is missing or is not a
        // TextView.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.reference_name, "field 'nameView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameView = null;

        this.target = null;
    }
}
