/*
 * A member row holder that reuses the attendee display from BaseAttendeeHolder and also shows the
 * points the attendee has earned.
 */
package pro.zensatro.zensatro.screens.teams;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.screens.attendees.BaseAttendeeHolder;

class TeamUserHolder extends BaseAttendeeHolder {
    @BindView(R.id.earned_count)
    TextView earnedCount;

    public TeamUserHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Attendee attendee) {
        super.bind(attendee);
        // The count is shown as text, since setText with an int would be read as a resource id.
        earnedCount.setText(String.valueOf(attendee.getPointsEarned()));
    }

    public static TeamUserHolder create(ViewGroup parent) {
        View view = generateView(parent, R.layout.item_list_team_user);
        return new TeamUserHolder(view);
    }
}
