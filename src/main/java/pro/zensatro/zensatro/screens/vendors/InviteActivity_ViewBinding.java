/*
 * Connects InviteActivity's view fields and click handlers to its layout, on top of what the base
 * binding does. The constructor looks up each required view by id and casts it. The accept and
 * reject views are each found once and used both as fields and as click targets. unbind undoes all
 * of it, clearing the fields and removing the click listeners it set.
 */
package pro.zensatro.zensatro.screens.vendors;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class InviteActivity_ViewBinding<T extends InviteActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can later remove the click listener from this same view.
   */
  private View acceptClickTarget;

  private View rejectClickTarget;

  @UiThread
  public InviteActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.container = Utils.findRequiredViewAsType(source, R.id.invite_container, "field 'container'", ViewGroup.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.invite_date, "field 'dateView'", TextView.class);
    target.vendorView = Utils.findRequiredViewAsType(source, R.id.invite_vendor, "field 'vendorView'", TextView.class);
    target.placeView = Utils.findRequiredViewAsType(source, R.id.invite_place, "field 'placeView'", TextView.class);
    View view;
    // A required lookup fails with an exception when the id is missing, and the message names both
    // the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.invite_action_accept, "field 'acceptView' and method 'onAcceptClick'");
    target.acceptView = Utils.castView(view, R.id.invite_action_accept, "field 'acceptView'", TextView.class);
    acceptClickTarget = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not send the
    // state twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_action_reject, "field 'rejectView' and method 'onRejectClick'");
    target.rejectView = Utils.castView(view, R.id.invite_action_reject, "field 'rejectView'", TextView.class);
    rejectClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClick();
      }
    });
    target.commentView = Utils.findRequiredViewAsType(source, R.id.invite_comment, "field 'commentView'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so its fields can still be cleared
    // whatever the base unbind does with its stored target.
    InviteActivity target = this.target;

    super.unbind();

    target.container = null;
    target.dateView = null;
    target.vendorView = null;
    target.placeView = null;
    target.acceptView = null;
    target.rejectView = null;
    target.commentView = null;

    acceptClickTarget.setOnClickListener(null);
    acceptClickTarget = null;
    rejectClickTarget.setOnClickListener(null);
    rejectClickTarget = null;
  }
}
