/*
 * Feeds a list of questionnaires to a RecyclerView, building rows with QuestionnaireHolder and
 * reporting row taps to one listener. The list starts empty and is replaced whole by update, which
 * redraws every row.
 */
package pro.zensatro.zensatro.screens.interview.questionnaires;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.surveys.Questionnaire;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class QuestionnairesAdapter extends BaseAdapter<QuestionnaireHolder> {

    private List<Questionnaire> items = new ArrayList<>();

    private Listener listener;

    @Override
    public QuestionnaireHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return QuestionnaireHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(QuestionnaireHolder holder, int position) {
        final Questionnaire item = items.get(position);
        holder.bind(item);
        // The lambda captures the questionnaire bound now, so a recycled row reports the item it
        // currently shows; taps are ignored while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(item);
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the questionnaire id as the row id, which the stable ids turned on by the fragment
        // rely on.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void update(List<Questionnaire> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    interface Listener {

        void onItemClick(Questionnaire element);
    }
}
