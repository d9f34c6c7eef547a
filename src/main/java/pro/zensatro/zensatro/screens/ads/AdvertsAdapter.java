/*
 * Supplies adverts to a RecyclerView: each position gets an AdvertHolder bound to the advert at
 * that index, item ids come from advert ids, and row taps go to a single listener.
 */
package pro.zensatro.zensatro.screens.ads;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.Advert;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class AdvertsAdapter extends BaseAdapter<AdvertHolder> {

    /**
     * Starts empty so getItemCount is 0 until update is called.
     */
    private List<Advert> items = new ArrayList<>();

    private Listener listener;


    public void update(List<Advert> items) {
        this.items = items;

        notifyDataSetChanged();
    }


    @Override
    public AdvertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AdvertHolder.create(parent);
    }


    @Override
    public void onBindViewHolder(AdvertHolder holder, int position) {
        final Advert item = items.get(position);
        holder.bind(item);
        // The click listener is re-set on every bind so a recycled row reports its current advert,
        // and listener is checked at tap time, so it may be set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdvertClick(item);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    interface Listener {
        void onAdvertClick(Advert advert);
    }

}
