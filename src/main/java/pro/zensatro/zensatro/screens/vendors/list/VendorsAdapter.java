/*
 * Shows a mixed list of invite headers and invites, taking the view type from each item's getType:
 * 0 for headers, 1 for invites. The shared VendorAcceptedFilter picks the row layout and decides
 * whether rows can be clicked. Accepted-only lists use the meeting layout with no row click, while
 * other lists pass a row click to the Listener. Tapping the place line always opens the map.
 * update replaces the whole list and redraws every row.
 */
package pro.zensatro.zensatro.screens.vendors.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.models.content.vendors.InviteHeader;
import pro.zensatro.zensatro.models.content.vendors.InviteItem;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.screens.map.MapActivity;
import pro.zensatro.zensatro.support.filters.vendors.VendorAcceptedFilter;

public class VendorsAdapter extends BaseAdapter<BaseViewHolder> {
    private VendorAcceptedFilter filter;
    /**
     * Starts empty, so getItemCount is 0 before the first update.
     */
    private List<? extends InviteItem> items = new ArrayList<>();
    private Listener listener;

    public VendorsAdapter(VendorAcceptedFilter filter) {
        this.filter = filter;
    }

    public void update(List<? extends InviteItem> items) {
        // The caller's list is stored directly, so later changes to it appear only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case InviteItem.TYPE_HEDER: // header
                return InviteHeaderHolder.createHolder(parent);
            case InviteItem.TYPE_ITEM: // invite
                if (filter.isOnlyAccepted()) {
                    return InviteHolder.createMeetingHolder(parent);
                } else {
                    return InviteHolder.createInviteHolder(parent);
                }
        }

        // View types other than 0 and 1 get no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        InviteItem item = items.get(position);

        switch (type) {
            case InviteItem.TYPE_HEDER: // header
                // These casts rely on getType matching the item class: type 0 must be an
                // InviteHeader and type 1 an Invite.
                InviteHeaderHolder headerHolder = (InviteHeaderHolder) holder;
                headerHolder.bind((InviteHeader) item);
                break;
            case InviteItem.TYPE_ITEM: // invite
                InviteHolder inviteHolder = (InviteHolder) holder;
                Invite invite = (Invite) item;
                inviteHolder.bind(invite);

                inviteHolder.placeView.setOnClickListener(v -> {
                    MapActivity.startActivity(inviteHolder.getContext(), invite.getVendorId(), invite.getPlaceId());
                });

                // Accepted meetings are not clickable as rows. The listener is checked at click
                // time, so it may be set after binding.
                if (!filter.isOnlyAccepted()) {
                    holder.itemView.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onItemClick(invite);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {
        void onItemClick(Invite item);
    }
}
