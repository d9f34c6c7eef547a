/*
 * Row view for one purchase in the quest purchase list. create inflates the item layout, and
 * setData fills the image, name and cost each time the adapter binds a position.
 */
package pro.zensatro.zensatro.screens.quest.purchases;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class PurchaseHolder extends BaseViewHolder {

    /**
     * The whole row; the adapter attaches its click listener here.
     */
    @BindView(R.id.root)
    View rootView;
    @BindView(R.id.purchase_item_name)
    TextView purchaseNameView;
    @BindView(R.id.purchase_item_image)
    ImageView purchaseImage;
    @BindView(R.id.purchase_item_points)
    TextView purchaseItemPointsView;

    public PurchaseHolder(View itemView) {
        super(itemView);
    }

    public void setData(Purchase purchase) {
        // Runs on every bind into a recycled view, so the placeholder covers the previous row's
        // image until the new one loads.
        Glide.with(itemView.getContext())
                .load(purchase.getImage())
                .placeholder(R.drawable.goods_ph)
                .crossFade()
                .into(purchaseImage);

        // Uses the same cost format as the detail screen, so 30 points shows as "-30".
        purchaseItemPointsView.setText(String.format("-%s", String.valueOf(purchase.getPoints())));
        purchaseNameView.setText(purchase.getName());
    }

    public static PurchaseHolder create(ViewGroup parent) {
        return new PurchaseHolder(generateView(parent, R.layout.item_list_quest_purchase));
    }

}
