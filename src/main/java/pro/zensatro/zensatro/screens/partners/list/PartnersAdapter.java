/*
 * RecyclerView adapter for the partner list that mixes group headings with ordinary partner rows.
 * getItemViewType picks the row kind from each partner's isGroup flag, and onCreateViewHolder
 * builds the matching holder. onBindViewHolder binds it and attaches a click handler to ordinary
 * rows only, which forwards the partner to the listener. update swaps in a new list and redraws
 * every row.
 */
package pro.zensatro.zensatro.screens.partners.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class PartnersAdapter extends BaseAdapter<BaseViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SIMPLE = 1;

    private List<Partner> items = new ArrayList<>();
    private Listener listener;

    public void update(List<Partner> items) {
        // The list is kept by reference, and every count, id and position lookup reads it
        // directly.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_GROUP:
                return PartnerGroupHolder.create(parent);
            case TYPE_SIMPLE:
                return PartnerSimpleHolder.create(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        Partner partner = items.get(position);
        switch (viewType) {
            case TYPE_GROUP: {
                ((PartnerGroupHolder) holder).bindView(partner);
                break;
            }
            case TYPE_SIMPLE: {
                PartnerSimpleHolder partnerHolder = ((PartnerSimpleHolder) holder);
                partnerHolder.bindView(partner);
                // The click handler is replaced on each bind, so it captures the partner now at
                // this position. Clicks made while no listener is set are ignored.
                partnerHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(partner);
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the partner id. The fragment's setHasStableIds(true) relies on these
        // ids to match rows across updates.
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Example: a partner whose isGroup is true maps to TYPE_GROUP (0) and gets a
        // PartnerGroupHolder, while any other partner maps to TYPE_SIMPLE (1).
        if (items.get(position).isGroup()) {
            type = TYPE_GROUP;
        } else {
            type = TYPE_SIMPLE;
        }
        return type;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {
        void onItemClick(Partner partner);
    }
}
