/*
 * Connects PurchaseActivity's annotated view fields to the inflated layout and later disconnects
 * them. The constructor lets the base binding handle the inherited fields first, then looks up the
 * four views of the purchase screen by id. unbind undoes this so the activity no longer holds
 * those views.
 */
package pro.zensatro.zensatro.screens.quest.purchases;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class PurchaseActivity_ViewBinding<T extends PurchaseActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public PurchaseActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if the id is missing or the view has a different type, and the quoted
        // text names the field in that message.
        target.purchaseImageView = Utils.findRequiredViewAsType(source, R.id.quest_purchase_image, "field 'purchaseImageView'", ImageView.class);
        target.purchaseNameView = Utils.findRequiredViewAsType(source, R.id.quest_purchase_name, "field 'purchaseNameView'", TextView.class);
        target.purchasePointsView = Utils.findRequiredViewAsType(source, R.id.quest_purchase_points, "field 'purchasePointsView'", TextView.class);
        target.purchaseDescView = Utils.findRequiredViewAsType(source, R.id.quest_purchase_desc, "field 'purchaseDescView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after the base unbind has run.
        T target = this.target;

        super.unbind();

        target.purchaseImageView = null;
        target.purchaseNameView = null;
        target.purchasePointsView = null;
        target.purchaseDescView = null;
    }
}
