/*
 * Header variant built from the logo layout. Its binding adds nothing beyond the base debug label,
 * so bind only delegates to super.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.view.View;
import android.view.ViewGroup;

import pro.zensatro.zensatro.R;

public class DrawerHeaderWithLogoHolder extends BaseDrawerHeaderHolder {

  public DrawerHeaderWithLogoHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bind() {
    super.bind();
  }

  public static DrawerHeaderWithLogoHolder create(ViewGroup parent) {
    return new DrawerHeaderWithLogoHolder(generateView(parent, R.layout.item_drawer_header_with_logo));
  }
}
