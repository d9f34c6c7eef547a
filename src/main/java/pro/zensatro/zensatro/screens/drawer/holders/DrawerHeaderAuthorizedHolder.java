/*
 * Header row for a signed-in user. Bind shows the avatar, the name and a triangle whose rotation
 * reflects an expanded state passed in by the caller. Taps on the header flip that state and
 * report it to the listener. The holder keeps only the last state it was bound with or toggled to,
 * and the triangle turns only on the next bind.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.TextDrawable;

public class DrawerHeaderAuthorizedHolder extends BaseDrawerHeaderHolder {

  @BindView(R.id.drawer_header_avatar) ImageView avatarView;
  @BindView(R.id.drawer_header_name) TextView nameView;
  @BindView(R.id.drawer_header_triangle) ImageView triangleView;

  private Listener listener;
  private boolean isExpanded;

  public DrawerHeaderAuthorizedHolder(View itemView) {
    super(itemView);
  }

  public void bind(User user, boolean isExpanded) {
    super.bind();

    Context context = itemView.getContext();
    this.isExpanded = isExpanded;

    // The TextDrawable from AvatarGenerator is shown as the placeholder while Glide loads the
    // avatar into a circular crop.
    TextDrawable avatarPlaceholder = AvatarGenerator.getInstance().getDrawerAvatar(user);
    Glide.with(zensaTroApp.getInstance())
        .load(user.getAvatar())
        .placeholder(avatarPlaceholder)
        .centerCrop()
        .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
        .crossFade()
        .into(avatarView);

    String name = user.getName();
    if (StringUtils.isEmpty(name)) {
      nameView.setText(R.string.drawer_enter_your_name);
    } else {
      nameView.setText(name);
    }

    // At 180 degrees the triangle is flipped for the expanded state; at 0 it points as in the
    // layout.
    triangleView.setRotation(isExpanded ? 180 : 0);
  }

  @OnClick(R.id.drawer_header)
  public void onTriangleClick() {
    // The state flips even with no listener set, so a listener set later receives the toggled
    // value on the next tap.
    isExpanded = !isExpanded;
    if (listener == null) {
      return;
    }
    listener.onTriangleClick(isExpanded);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {
    void onTriangleClick(boolean isExpanded);
  }

  public static DrawerHeaderAuthorizedHolder create(ViewGroup parent) {
    return new DrawerHeaderAuthorizedHolder(generateView(parent, R.layout.item_drawer_header_authorized));
  }
}
