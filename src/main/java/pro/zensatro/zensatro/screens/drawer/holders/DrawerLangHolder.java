/*
 * Drawer row that offers a language switch: bind receives the current language code and shows the
 * name of the other language.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class DrawerLangHolder extends BaseViewHolder {

  @BindView(R.id.drawer_info_lang) TextView titleView;

  public DrawerLangHolder(View itemView) {
    super(itemView);
  }

  public void bind(String langCode) {
    String title = getTitle(langCode);
    titleView.setText(title);
  }

  // Shows the language that can be switched to
  private String getTitle(String langCode) {
    switch (langCode) {
      case "ru":
        return getContext().getString(R.string.common_lang_en);
      case "en":
        return getContext().getString(R.string.common_lang_ru);
      // Codes other than ru and en give a null title, and that null is passed straight to setText.
      default:
        return null;
    }
  }

  public static DrawerLangHolder create(ViewGroup parent) {
    return new DrawerLangHolder(generateView(parent, R.layout.item_drawer_lang));
  }
}
