/*
 * Drives a list of Speech rows: update swaps in the whole list and redraws, onCreateViewHolder
 * inflates a SpeechInlineHolder for each new row, and onBindViewHolder fills it and wires a tap
 * that reports that row's Speech to the optional listener.
 */
package pro.zensatro.zensatro.screens.program.inline;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class SpeechInlineAdapter extends BaseAdapter<SpeechInlineHolder> {


    /**
     * Callback given the Speech of a tapped row.
     */
    public interface Listener {
        void onSpeechClick(Speech speech);
    }

    private Listener listener;

    private List<Speech> items = new ArrayList<>();


    /**
     * Stores the given list itself, not a copy, and redraws every row. The list must not be null,
     * because getItemCount calls size on it.
     */
    public void update(List<Speech> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public SpeechInlineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SpeechInlineHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SpeechInlineHolder holder, int position) {
        holder.bind(items.get(position));

        // The listener is read at tap time, not at bind time, so a listener set after binding
        // still gets taps. With no listener, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onSpeechClick(items.get(position));
        });
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its speech's id.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
