/*
 * Holder for a thin divider row in the drawer list; it has no data to bind, so create only builds
 * the view from item_thin_divider through generateView.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.view.View;
import android.view.ViewGroup;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class DrawerDividerHolder extends BaseViewHolder {

  public DrawerDividerHolder(View itemView) {
    super(itemView);
  }

  public static DrawerDividerHolder create(ViewGroup parent) {
    return new DrawerDividerHolder(generateView(parent, R.layout.item_thin_divider));
  }
}
