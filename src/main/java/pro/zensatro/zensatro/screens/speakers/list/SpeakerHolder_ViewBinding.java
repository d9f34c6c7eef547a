/*
 * Binds the holder's five view fields, including the favorite icon, to views in its item layout by
 * id, and clears them again. The constructor fails if a view is missing or has another type.
 * unbind nulls the fields and the target, so a second call throws IllegalStateException.
 */
package pro.zensatro.zensatro.screens.speakers.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SpeakerHolder_ViewBinding<T extends SpeakerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SpeakerHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted field name only labels the error raised when its view cannot be found or cast.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.speaker_name, "field 'nameView'", TextView.class);
    target.jobTitleView = Utils.findRequiredViewAsType(source, R.id.speaker_job_title, "field 'jobTitleView'", TextView.class);
    target.companyView = Utils.findRequiredViewAsType(source, R.id.speaker_company, "field 'companyView'", TextView.class);
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.speaker_favorite_icon, "field 'favoriteIcon'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'avatarView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameView = null;
    target.jobTitleView = null;
    target.companyView = null;
    target.favoriteIcon = null;
    target.avatarView = null;

    this.target = null;
  }
}
