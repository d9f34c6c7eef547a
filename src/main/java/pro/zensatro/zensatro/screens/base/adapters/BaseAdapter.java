/*
 * Base RecyclerView adapter that unregisters each view holder from the default EventBus when the
 * holder is recycled.
 */
package pro.zensatro.zensatro.screens.base.adapters;

import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public abstract class BaseAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public BaseAdapter() {

    }

    @Override
    public void onViewRecycled(VH vh) {
        // Removes the holder from the bus before reuse, so it stops receiving events for its old
        // item.
        EventBus.getDefault().unregister(vh);
        super.onViewRecycled(vh);
    }
}
