/*
 * Adds the favorite star to the base binding: it is bound after the base views and cleared on
 * unbind.
 */
package pro.zensatro.zensatro.screens.attendees.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.attendees.BaseAttendeeHolder_ViewBinding;

public class AttendeeHolder_ViewBinding<T extends AttendeeHolder> extends BaseAttendeeHolder_ViewBinding<T> {
  @UiThread
  public AttendeeHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.attendee_favorite_icon, "field 'favoriteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind sets this.target to null, because reading it
    // afterwards would give null.
    T target = this.target;

    super.unbind();

    target.favoriteIcon = null;
  }
}
