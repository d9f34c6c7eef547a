/*
 * A view holder for the team header row. bind fills in the logo, name, place and points from a
 * Team. A null team leaves the views as they are, which covers the first bind before the team has
 * loaded.
 */
package pro.zensatro.zensatro.screens.teams;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

class TeamHeaderHolder extends BaseViewHolder {
    @BindView(R.id.team_avatar)
    ImageView teamAvatar;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.team_place)
    TextView teamPlace;
    @BindView(R.id.team_balance)
    TextView teamBalance;

    public TeamHeaderHolder(View itemView) {
        super(itemView);
    }

    public void bind(Team team) {
        Context context = itemView.getContext();
        if (team != null) {
            // Glide loads the logo without blocking and shows the team_ph drawable until the image
            // arrives.
            Glide
                    .with(context)
                    .load(team.getLogo())
                    .placeholder(R.drawable.team_ph)
                    .crossFade()
                    .into(teamAvatar);
            teamName.setText(team.getName());
            // Numbers are turned into strings, since TextView.setText with an int would treat it
            // as a string resource id.
            teamPlace.setText(String.valueOf(team.getPlace()));
            teamBalance.setText(String.valueOf(team.getPoints()));
        }
    }

    public static TeamHeaderHolder create(ViewGroup parent) {
        // The view is built from the team_header layout, which has to hold the four views that the
        // fields are bound to.
        View view = generateView(parent, R.layout.team_header);
        return new TeamHeaderHolder(view);
    }
}
