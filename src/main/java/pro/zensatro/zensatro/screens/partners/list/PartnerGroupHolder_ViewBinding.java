/*
 * Sets the row holder's title view in the constructor and clears it in unbind; once target is
 * nulled, a second unbind is rejected.
 */
package pro.zensatro.zensatro.screens.partners.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the title of a partner group row.
 */
public class PartnerGroupHolder_ViewBinding<T extends PartnerGroupHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PartnerGroupHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with the quoted field name if the row layout lacks this id or the view is not a
        // TextView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.partner_group_title, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;

        this.target = null;
    }
}
