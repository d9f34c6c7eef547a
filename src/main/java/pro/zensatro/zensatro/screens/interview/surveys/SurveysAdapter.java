/*
 * Feeds surveys into a recycler list: each row is built by SurveyHolder.create, filled by bind,
 * and reports taps with its survey to an optional listener. The list starts empty and is replaced
 * whole by update.
 */
package pro.zensatro.zensatro.screens.interview.surveys;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class SurveysAdapter extends BaseAdapter<SurveyHolder> {

    private List<Survey> items = new ArrayList<>();
    private Listener listener;

    /**
     * Keeps the passed list as the backing data and redraws every row, since any item may have
     * changed.
     */
    public void update(List<Survey> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SurveyHolder onCreateViewHolder(ViewGroup parent, int position) {
        return SurveyHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SurveyHolder holder, int position) {
        final Survey item = items.get(position);
        holder.bind(item);
        // The handler captures this row's survey and reads the listener only at tap time, so a
        // listener set after binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Survey ids serve as item ids, which the fragment relies on by turning on stable ids.
        return items.get(position).getId();
    }

    public interface Listener {

        void onItemClick(Survey item);
    }

}
