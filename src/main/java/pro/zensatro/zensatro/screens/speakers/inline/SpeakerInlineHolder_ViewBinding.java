/*
 * Binds the holder's four view fields to views in its item layout by id, and clears them again.
 * The constructor fails if a view is missing or has another type. unbind nulls the fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package pro.zensatro.zensatro.screens.speakers.inline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SpeakerInlineHolder_ViewBinding<T extends SpeakerInlineHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SpeakerInlineHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view cannot be found or cast.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.speaker_name, "field 'nameView'", TextView.class);
    target.jobTitleView = Utils.findRequiredViewAsType(source, R.id.speaker_job_title, "field 'jobTitleView'", TextView.class);
    target.companyView = Utils.findRequiredViewAsType(source, R.id.speaker_company, "field 'companyView'", TextView.class);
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
    target.avatarView = null;

    this.target = null;
  }
}
