/*
 * Connects a TeamsHolder's view fields to the views in its row layout and later clears them. The
 * constructor looks up each id in the source view and stores the result in the matching holder
 * field, so bind can only use those fields after this runs. unbind sets every field to null and
 * drops the holder reference.
 */
package pro.zensatro.zensatro.screens.teams.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import pro.zensatro.zensatro.R;

public class TeamsHolder_ViewBinding<T extends TeamsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TeamsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, naming the field in the
    // message. The AsType variant also throws if the view is not of the given class.
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    target.teamAvatarView = Utils.findRequiredViewAsType(source, R.id.team_avatar, "field 'teamAvatarView'", ImageView.class);
    target.teamNameView = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamNameView'", TextView.class);
    target.pointsView = Utils.findRequiredViewAsType(source, R.id.points, "field 'pointsView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.points_bar, "field 'progressBar'", RoundCornerProgressBar.class);
    target.teamProgressBarIcon = Utils.findRequiredViewAsType(source, R.id.imageView_icon, "field 'teamProgressBarIcon'", ImageView.class);
    target.teamPlaceView = Utils.findRequiredViewAsType(source, R.id.teamPlaceView, "field 'teamPlaceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.teamAvatarView = null;
    target.teamNameView = null;
    target.pointsView = null;
    target.progressBar = null;
    target.teamProgressBarIcon = null;
    target.teamPlaceView = null;

    this.target = null;
  }
}
