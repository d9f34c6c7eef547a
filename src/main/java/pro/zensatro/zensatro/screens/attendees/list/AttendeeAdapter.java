/*
 * Feeds attendee rows into a RecyclerView. update swaps in a new list and redraws every row,
 * holders come from AttendeeHolder.create, and each bind wires the row click and the star click to
 * one Listener.
 */
package pro.zensatro.zensatro.screens.attendees.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class AttendeeAdapter extends BaseAdapter<AttendeeHolder> {

    private List<Attendee> items = new ArrayList<>();

    private Listener listener;

    public void update(List<Attendee> items) {
        // The caller's list is kept by reference. The initial empty list makes getItemCount 0
        // before the first update.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public AttendeeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AttendeeHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(AttendeeHolder holder, int position) {
        Attendee item = items.get(position);

        holder.bind(item);

        // Click handlers are set again on every bind and capture this row's item and position. The
        // null check lets a row be clicked before setListener is called without failing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });

        holder.favoriteIcon.setOnClickListener(view -> {
            if (listener != null) {
                listener.onFavoriteClick(item, position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the attendee id as the row id, which matters once stable ids are enabled.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(Attendee item);
        void onFavoriteClick(Attendee item, int position);
    }

}
