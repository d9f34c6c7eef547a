/*
 * Connects a BaseAttendeeHolder's five view fields to views inside the row layout, and clears them
 * again. The constructor looks each one up by id in source. unbind nulls the fields and drops the
 * target, so a second unbind throws IllegalStateException. Subclasses extend both steps for their
 * own fields.
 */
package pro.zensatro.zensatro.screens.attendees;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class BaseAttendeeHolder_ViewBinding<T extends BaseAttendeeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BaseAttendeeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or its view has another type.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameView'", TextView.class);
    target.jobTitleView = Utils.findRequiredViewAsType(source, R.id.user_job_title, "field 'jobTitleView'", TextView.class);
    target.companyView = Utils.findRequiredViewAsType(source, R.id.user_company, "field 'companyView'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'avatarView'", ImageView.class);
    target.onlineIndicatorView = Utils.findRequiredViewAsType(source, R.id.attendee_online_indicator, "field 'onlineIndicatorView'", TextView.class);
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
    target.onlineIndicatorView = null;

    this.target = null;
  }
}
