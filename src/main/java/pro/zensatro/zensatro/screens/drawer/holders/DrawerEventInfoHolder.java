/*
 * Shows the current event's round icon and its name in a drawer row; create builds the row and
 * bind fills it.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class DrawerEventInfoHolder extends BaseViewHolder {

  @BindView(R.id.drawer_event_icon) ImageView iconView;
  @BindView(R.id.drawer_event_name) TextView nameView;

  public DrawerEventInfoHolder(View itemView) {
    super(itemView);
  }

  public void bind(Event event) {
    // A null event returns early and leaves whatever the recycled row showed before untouched.
    if (event == null) {
      return;
    }

    String icon = event.getIcon();
    // A missing icon hides the view entirely instead of leaving an empty circle. Otherwise Glide
    // loads it center-cropped, clipped to a circle, with a cross-fade.
    if (StringUtils.isEmpty(icon)) {
      iconView.setVisibility(View.GONE);
    } else {
      iconView.setVisibility(View.VISIBLE);
      // Glide is started from the application instance rather than the view's context, so the
      // request is not tied to an activity's lifecycle.
      Glide.with(zensaTroApp.getInstance())
          .load(icon)
          .centerCrop()
          .bitmapTransform(new CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
          .crossFade()
          .into(iconView);
    }

    nameView.setText(event.getName());
  }

  public static DrawerEventInfoHolder create(ViewGroup parent) {
    return new DrawerEventInfoHolder(generateView(parent, R.layout.item_drawer_event_info));
  }
}
