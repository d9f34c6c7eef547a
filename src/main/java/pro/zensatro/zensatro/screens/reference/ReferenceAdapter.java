/*
 * Lists references by name and reports a tapped row's reference to an optional Listener. update
 * swaps in the new list and redraws everything.
 */
package pro.zensatro.zensatro.screens.reference;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.reference.Reference;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class ReferenceAdapter extends BaseAdapter<ReferenceHolder> {

    private List<Reference> items = new ArrayList<>();
    private Listener listener;

    public void update(List<Reference> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ReferenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ReferenceHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ReferenceHolder holder, int position) {
        Reference item = items.get(position);
        holder.bind(item);
        // The click handler is replaced on each bind and captures this position's item, so a
        // reused row reports the reference it now shows.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) listener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onItemClick(Reference reference);

    }
}
