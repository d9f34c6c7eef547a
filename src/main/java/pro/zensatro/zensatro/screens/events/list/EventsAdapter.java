/*
 * Shows a list of events as EventHolder rows and passes row taps to an optional listener; update
 * swaps in a new list and redraws every row.
 */
package pro.zensatro.zensatro.screens.events.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class EventsAdapter extends BaseAdapter<EventHolder> {

    /**
     * Starts empty so the count is zero until the first update.
     */
    private List<Event> items = new ArrayList<>();
    private OnClickListener listener;

    public void update(List<Event> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EventHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        holder.bind(items.get(position));

        holder.itemView.setOnClickListener(view -> {
            // The listener is looked up at tap time, so rows tapped before setListener do nothing.
            if (listener == null) return;
            listener.onEventClick(items.get(position));
        });
    }

    @Override
    public long getItemId(int position) {
        // The event id serves as the row id, which the fragment relies on for stable ids.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    interface OnClickListener {

        void onEventClick(Event event);
    }

}
