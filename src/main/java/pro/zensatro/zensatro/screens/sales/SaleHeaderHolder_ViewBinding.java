/*
 * Connects the two text views of a SaleHeaderHolder to their layout ids when it is built, and
 * clears them again on unbind.
 */
package pro.zensatro.zensatro.screens.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SaleHeaderHolder_ViewBinding<T extends SaleHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SaleHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is absent or the
        // view is not a TextView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.sale_header_title, "field 'titleView'", TextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.sale_header_desc, "field 'descView'", TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.descView = null;

        this.target = null;
    }
}
