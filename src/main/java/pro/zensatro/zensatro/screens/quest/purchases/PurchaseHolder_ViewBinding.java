/*
 * Attaches PurchaseHolder's four annotated views from an inflated row and detaches them later. The
 * constructor remembers the holder and fills its fields by id. unbind nulls those fields and drops
 * the holder, so each binding is used only once.
 */
package pro.zensatro.zensatro.screens.quest.purchases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class PurchaseHolder_ViewBinding<T extends PurchaseHolder> implements Unbinder {

    protected T target;

    @UiThread
    public PurchaseHolder_ViewBinding(T target, View source) {
        this.target = target;

        // rootView is found without a type check because it is used only as a plain View.
        target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
        target.purchaseNameView = Utils.findRequiredViewAsType(source, R.id.purchase_item_name, "field 'purchaseNameView'", TextView.class);
        target.purchaseImage =  Utils.findRequiredViewAsType(source, R.id.purchase_item_image, "field 'purchaseImage'", ImageView.class);
        target.purchaseItemPointsView = Utils.findRequiredViewAsType(source, R.id.purchase_item_points, "field 'purchaseItemPointsView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds no target left and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.purchaseNameView = null;
        target.purchaseImage = null;
        target.purchaseItemPointsView = null;

        this.target = null;
    }
}
