/*
 * Drawer entry for the drawer footer, identified by a fixed id.
 */
package pro.zensatro.zensatro.models.drawer;

import pro.zensatro.zensatro.R;

public class FooterDrawerItem implements DrawerItem {

    @Override
    public int getId() {
        return R.id.id_drawer_footer;
    }
}
