/*
 * Drawer entry for the language button; it carries the language code given at construction, and
 * its id is fixed.
 */
package pro.zensatro.zensatro.models.drawer;

import pro.zensatro.zensatro.R;

public class LangDrawerItem implements DrawerItem {
    private String langCode;

    public LangDrawerItem(String langCode) {
        this.langCode = langCode;
    }

    public String getLangCode() {
        return this.langCode;
    }

    @Override
    public int getId() {
        return R.id.id_drawer_lang_button;
    }
}
