/*
 * Sets an InviteHeaderHolder's date view from the holder's item view when constructed, and clears
 * it in unbind, which can run only once.
 */
package pro.zensatro.zensatro.screens.vendors.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the date of an invites group header.
 */
public class InviteHeaderHolder_ViewBinding<T extends InviteHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InviteHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the item layout has no TextView with this id, so a renamed or retyped view
        // fails as soon as the holder is bound.
        target.dateView = Utils.findRequiredViewAsType(source, R.id.invite_header_date, "field 'dateView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dateView = null;

        this.target = null;
    }
}
