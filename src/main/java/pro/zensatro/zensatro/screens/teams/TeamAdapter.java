/*
 * A RecyclerView adapter with one header row for the team at position 0 and one row per attendee
 * after it. Positions are mapped to attendees with an offset of one, and the view type chooses the
 * holder class. Clicks on a member row are passed to the Listener set by the host.
 */
package pro.zensatro.zensatro.screens.teams;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.models.content.users.Attendee;

public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Team team;
    /**
     * Starts empty so the list has only the header before update is first called.
     */
    private List<Attendee> team_users = new ArrayList<>();
    private TeamAdapter.Listener listener;

    public TeamAdapter() {

    }

    /**
     * Keeps the given list as is and does not copy it. notifyDataSetChanged then rebinds every
     * row, header included.
     */
    public void update(List<Attendee> attendees, Team newTeam) {
        team = newTeam;
        team_users = attendees;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_ITEM gets a header holder.
        if (viewType == TYPE_ITEM)
            return TeamUserHolder.create(parent);
        else
            return TeamHeaderHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides how the row is bound, and it always matches the type from
        // getItemViewType.
        if (holder instanceof TeamUserHolder) {
            // position 0 is the team header, users start at 1
            final Attendee attendee = team_users.get(position - 1);
            ((TeamUserHolder) holder).bind(attendee);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onItemClick(attendee);
            });
        } else if (holder instanceof TeamHeaderHolder) {
            ((TeamHeaderHolder) holder).bind(team);
        }
    }

    @Override
    public long getItemId(int position) {
        // Member rows use the attendee id as their stable id, while the header always uses 0.
        if (position > 0)
            return team_users.get(position - 1).getId();
        return 0;
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty member list still gives one row, and three members
        // give four.
        return team_users.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only position 0 is the header.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public interface Listener {
        void onItemClick(Attendee attendee);
    }
}
