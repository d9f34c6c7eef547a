/*
 * Header row for a signed-out user, showing the base debug label plus a fixed sign-in prompt in
 * authView.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;

public class DrawerHeaderUnauthorizedHolder extends BaseDrawerHeaderHolder {

  /**
   * Public, unlike the other bound fields, so code outside this holder's package can reach it.
   */
  @BindView(R.id.drawer_auth) public TextView authView;

  public DrawerHeaderUnauthorizedHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bind() {
    super.bind();
    authView.setText(R.string.drawer_header_auth);
  }

  public static DrawerHeaderUnauthorizedHolder create(ViewGroup parent) {
    return new DrawerHeaderUnauthorizedHolder(generateView(parent, R.layout.item_drawer_header_unauthorized));
  }
}
