/*
 * Extends the base header binding with the avatar, name and triangle fields and a debounced click
 * on the whole header that calls onTriangleClick. The base binding's constructor and unbind run
 * before this class's own steps.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class DrawerHeaderAuthorizedHolder_ViewBinding<T extends DrawerHeaderAuthorizedHolder> extends
    BaseDrawerHeaderHolder_ViewBinding<T> {

  private View headerView;

  @UiThread
  public DrawerHeaderAuthorizedHolder_ViewBinding(final T target, View source) {
    super(target, source);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.drawer_header_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.drawer_header_name, "field 'nameView'", TextView.class);
    target.triangleView = Utils.findRequiredViewAsType(source, R.id.drawer_header_triangle, "field 'triangleView'", ImageView.class);
    // Only the click needs this view, so it is kept in headerView to remove the listener on
    // unbind.
    View view = Utils.findRequiredView(source, R.id.drawer_header, "method 'onTriangleClick'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriangleClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), so the fields below are cleared on the same holder
    // whatever the base unbind does to this.target.
    T target = this.target;
    super.unbind();


    target.avatarView = null;
    target.nameView = null;
    target.triangleView = null;

    headerView.setOnClickListener(null);
    headerView = null;
  }
}
