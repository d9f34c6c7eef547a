/*
 * Holds the attendee list for the selection screen, binds each row through BaseAttendeeHolder and
 * forwards row taps to a single listener, which the activity sets so that a tap opens a chat.
 */
package pro.zensatro.zensatro.screens.attendees.selection;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.screens.attendees.BaseAttendeeHolder;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

/**
 * Select attendee adapter
 */

public class SelectAttendeeAdapter extends BaseAdapter<BaseAttendeeHolder> {

    private List<Attendee> items = new ArrayList<>();
    private OnClickListener onClickListener;

    public void update(List<Attendee> users) {
        // The given list reference is kept and every row is redrawn.
        this.items = users;
        notifyDataSetChanged();
    }

    @Override
    public BaseAttendeeHolder onCreateViewHolder(ViewGroup parent, int i) {
        return BaseAttendeeHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(BaseAttendeeHolder holder, int i) {
        Attendee attendee = items.get(i);
        holder.bind(attendee);
        // The attendee is captured at bind time, but the listener is checked at tap time, so taps
        // before setOnClickListener do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onUserClick(attendee);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Returns the attendee id as the stable id that the activity turns on, so ids must be
        // unique within the list.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onUserClick(Attendee user);
    }
}
