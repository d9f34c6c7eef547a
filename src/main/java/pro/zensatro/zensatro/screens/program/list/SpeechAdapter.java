/*
 * Keeps the speech list for the program screen and binds each entry to a SpeechHolder row.
 * update() replaces the list, marks every speech whose time span covers the current moment as
 * "now" and refreshes the whole view. Row, parallel-count and star clicks go to a Listener.
 * ProgramFragment uses getFirstCurrentItem to pick the row to scroll to.
 */
package pro.zensatro.zensatro.screens.program.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class SpeechAdapter extends BaseAdapter<SpeechHolder> {

    /**
     * Starts empty so the item count is 0 before the first update.
     */
    private List<Speech> items = new ArrayList<>();

    private Listener listener;

    public void update(List<Speech> items) {
        // Keeps the caller's list itself and sets the now flag on its speeches.
        this.items = items;

        long now = Calendar.getInstance()
                .getTime()
                .getTime();

        for (Speech speech : items) {
            long start = speech.getStartDate().getTime();
            long end = speech.getEndDate().getTime();

            // Both ends are inclusive: with start 10:00 and end 11:00, a now of exactly 11:00
            // still marks the speech as current.
            speech.setNow(start <= now && now <= end);
        }

        notifyDataSetChanged();
    }

    @Override
    public SpeechHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SpeechHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SpeechHolder holder, int position) {
        Speech item = items.get(position);

        // Only the final row is told it is last, which shows its bottom divider.
        holder.bind(item, position == items.size() - 1);
        // Listeners are set again on every bind because holders are recycled; each captures this
        // bind's item and position.
        holder.itemView.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            listener.onSpeechClick(item);
        });
        holder.parallelCountView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onParallelCountClick(item);
            }
        });
        holder.favoriteIcon.setOnClickListener(view -> {
            if (listener != null) {
                listener.onFavoriteClick(item, position);
            }
        });
    }

    /**
     * Returns the first speech flagged now, or 0 when none is or the list is empty.
     */
    public int getFirstCurrentItem() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isNow()) {
                return i;
            }
        }
        return 0;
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

    interface Listener {

        void onSpeechClick(Speech speech);

        void onParallelCountClick(Speech speech);

        void onFavoriteClick(Speech speech, int position);
    }
}
