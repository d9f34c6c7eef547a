/*
 * Feeds speakers into full list rows and reports two kinds of tap to its listener: a tap on the
 * row, with the speaker, and a tap on the star, with the speaker and its row position. Row ids are
 * speaker ids.
 */
package pro.zensatro.zensatro.screens.speakers.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class SpeakersAdapter extends BaseAdapter<SpeakerHolder> {

    private List<Speaker> items = new ArrayList<>();
    private Listener listener;

    public void update(List<Speaker> items) {
        // The list is kept as is, not copied, and must not be null; every row is redrawn.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SpeakerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SpeakerHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SpeakerHolder holder, int position) {
        Speaker speaker = items.get(position);
        holder.bind(speaker);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) listener.onItemClick(speaker);
        });
        // The position is the one captured at bind time; the listener uses it to redraw just this
        // row.
        holder.favoriteIcon.setOnClickListener(view -> {
            if (listener != null) listener.onFavoriteClick(speaker, position);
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

        void onItemClick(Speaker speaker);

        void onFavoriteClick(Speaker speaker, int position);
    }
}
