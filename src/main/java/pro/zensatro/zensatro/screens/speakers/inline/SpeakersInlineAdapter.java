/*
 * Feeds a list of speakers into compact rows. update swaps the list and redraws every row. Each
 * bound row forwards a tap, with its holder and speaker, to the listener, and row ids are speaker
 * ids.
 */
package pro.zensatro.zensatro.screens.speakers.inline;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class SpeakersInlineAdapter extends BaseAdapter<SpeakerInlineHolder> {

    private List<Speaker> items = new ArrayList<>();
    private Listener listener;

    public void update(List<Speaker> items) {
        // The given list is kept as is, not copied. It must not be null, since getItemCount calls
        // size on it.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SpeakerInlineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SpeakerInlineHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SpeakerInlineHolder holder, int position) {
        Speaker speaker = items.get(position);
        holder.bind(speaker);
        // The listener is read at tap time, so one set after binding still receives taps; with
        // none set, the tap does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) listener.onSpeakerClick(holder, speaker);
        });
    }

    @Override
    public long getItemId(int position) {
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

        void onSpeakerClick(SpeakerInlineHolder holder, Speaker speaker);
    }
}
