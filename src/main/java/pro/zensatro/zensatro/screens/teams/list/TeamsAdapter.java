/*
 * Supplies a RecyclerView with one row per team and passes every row the same top score, so all
 * progress bars share one scale. setData keeps the given list and takes the first entry's points
 * as that scale, so callers must pass the list already sorted with the highest score first. A tap
 * on a row is handed to the listener if one is set.
 */
package pro.zensatro.zensatro.screens.teams.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class TeamsAdapter extends BaseAdapter<TeamsHolder> {

    private List<Team> teams = new ArrayList<>();
    private ItemClickListener listener;
    private int maxPoints;

    @Override
    public TeamsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TeamsHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(TeamsHolder holder, int position) {
        final Team team = teams.get(position);
        holder.bind(team, maxPoints);
        holder.rootView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(team);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    public void setData(List<Team> data) {
        teams = data;
        if (data != null && !data.isEmpty()) {
            // With points 120, 80 and 40, the scale is 120 and the third bar fills a third. An
            // empty or null list keeps the previous scale.
            maxPoints = data.get(0).getPoints();
        }
        notifyDataSetChanged();
    }

    interface ItemClickListener {
        void onItemClick(Team team);
    }
}
