/*
 * Uses SpeechInlineHolderSpeaker rows, which add the start date to each speech line. update swaps
 * in a new list and redraws everything, and binding fills a row from its Speech. The same step
 * hooks a tap that hands that Speech to the listener, if one is set.
 */
package pro.zensatro.zensatro.screens.program.inline;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class SpeechInlineAdapterSpeaker extends BaseAdapter<SpeechInlineHolderSpeaker> {


    /**
     * Callback given the Speech of a tapped row.
     */
    public interface Listener {
        void onSpeechClick(Speech speech);
    }

    private Listener listener;

    private List<Speech> items = new ArrayList<>();


    /**
     * Holds the passed list by reference and redraws every row. The list must be non-null, since
     * getItemCount reads its size.
     */
    public void update(List<Speech> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public SpeechInlineHolderSpeaker onCreateViewHolder(ViewGroup parent, int viewType) {
        return SpeechInlineHolderSpeaker.create(parent);
    }

    @Override
    public void onBindViewHolder(SpeechInlineHolderSpeaker holder, int position) {
        holder.bind(items.get(position));

        // The listener field is checked when the tap happens, so a listener set later still
        // applies. If none is set, the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onSpeechClick(items.get(position));
        });
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its speech's id.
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
