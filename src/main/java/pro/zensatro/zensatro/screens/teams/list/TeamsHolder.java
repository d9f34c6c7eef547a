/*
 * Fills one team row with the logo, name, score and place, plus a progress bar tinted in the team
 * colour. The bar is scaled by the maxPoints that the adapter passes in, which is the leader's
 * score.
 */
package pro.zensatro.zensatro.screens.teams.list;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.teams.Team;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class TeamsHolder extends BaseViewHolder {

    @BindView(R.id.teamPlaceView)
    TextView teamPlaceView;
    @BindView(R.id.root)
    View rootView;

    @BindView(R.id.team_avatar)
    ImageView teamAvatarView;

    @BindView(R.id.team_name)
    TextView teamNameView;

    @BindView(R.id.points)
    TextView pointsView;

    @BindView(R.id.points_bar)
    RoundCornerProgressBar progressBar;

    @BindView(R.id.imageView_icon)
    ImageView teamProgressBarIcon;

    public TeamsHolder(View itemView) {
        super(itemView);
    }

    public void bind(Team team, int maxPoints) {
        Glide.with(itemView.getContext())
                .load(team.getLogo())
                .placeholder(R.drawable.team_ph)
                .crossFade()
                .into(teamAvatarView);
        teamNameView.setText(team.getName());
        pointsView.setText(String.valueOf(team.getPoints()));
        // The leader fills the bar. With a max of 120, a team on 60 fills half of it.
        progressBar.setMax(maxPoints);
        progressBar.setProgress(team.getPoints());
        // getColor is expected as hex digits without the hash, which is added here for
        // Color.parseColor. The same colour tints both the bar and the icon.
        progressBar.setProgressColor(Color.parseColor("#" + team.getColor()));
        teamProgressBarIcon.setColorFilter(Color.parseColor("#" + team.getColor()));
        teamPlaceView.setText(String.valueOf(team.getPlace()));

        // Show a small stub of progress for teams without points
        if (team.getPoints() == 0) {
            // This overrides the scale set above. Three out of 100 draws a short bar instead of an
            // empty one, even when maxPoints is also 0.
            progressBar.setMax(100);
            progressBar.setProgress(3);
        }
    }

    public static TeamsHolder create(ViewGroup parent) {
        View view = generateView(parent, R.layout.item_list_team);
        return new TeamsHolder(view);
    }
}
