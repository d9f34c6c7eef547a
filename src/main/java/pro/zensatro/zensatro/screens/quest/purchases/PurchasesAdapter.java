/*
 * Feeds a list of purchases into PurchaseHolder rows and reports row taps to an optional listener.
 */
package pro.zensatro.zensatro.screens.quest.purchases;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class PurchasesAdapter extends BaseAdapter<PurchaseHolder> {

    /**
     * Starts empty, so getItemCount returns zero before the first update.
     */
    private List<Purchase> purchases;

    private ItemClickListener listener;

    public PurchasesAdapter() {
        purchases = new ArrayList<>();
    }

    public void update(List<Purchase> purchases) {
        // The caller's list is stored as given, and every row is redrawn because no finer-grained
        // change is reported.
        this.purchases = purchases;
        notifyDataSetChanged();
    }

    @Override
    public PurchaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PurchaseHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(PurchaseHolder holder, int position) {
        Purchase purchase = purchases.get(position);

        holder.setData(purchase);

        // The listener is read at tap time, so one set after binding still receives the click; the
        // bound purchase is captured, not its position.
        holder.rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(purchase);
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return purchases.size();
    }

    interface ItemClickListener {
        void onItemClick(Purchase purchase);
    }

}
