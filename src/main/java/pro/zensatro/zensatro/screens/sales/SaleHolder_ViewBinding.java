/*
 * Wires a SaleHolder's eight view fields to their ids in the sale row layout and sends clicks on
 * the row root to onRootClick; unbind undoes both. The root view is kept in its own field so that
 * unbind can remove the listener it installed.
 */
package pro.zensatro.zensatro.screens.sales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SaleHolder_ViewBinding<T extends SaleHolder> implements Unbinder {
    protected T target;

    private View rootView;

    @UiThread
    public SaleHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.logoView = Utils.findRequiredViewAsType(source, R.id.sale_icon, "field 'logoView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.sale_title, "field 'titleView'", TextView.class);
        target.productDescView = Utils.findRequiredViewAsType(source, R.id.sale_product_desc, "field 'productDescView'", TextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.sale_desc, "field 'descView'", TextView.class);
        target.percentView = Utils.findRequiredViewAsType(source, R.id.sale_percent, "field 'percentView'", ImageView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.sale_desc_divider, "field 'dividerView'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.sale_check_box, "field 'checkBox'", CheckBox.class);
        target.borderView = Utils.findRequiredView(source, R.id.sale_border, "field 'borderView'");
        // The root has no field on the holder, and the description names the method, so a missing
        // id points at onRootClick.
        rootView = Utils.findRequiredView(source, R.id.sale_root, "method 'onRootClick'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not
        // toggle the selection twice.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.logoView = null;
        target.titleView = null;
        target.productDescView = null;
        target.descView = null;
        target.percentView = null;
        target.dividerView = null;
        target.checkBox = null;
        target.borderView = null;

        // Removing the listener drops the anonymous class's reference to target, so the view no
        // longer holds on to the holder.
        rootView.setOnClickListener(null);
        rootView = null;

        this.target = null;
    }
}
