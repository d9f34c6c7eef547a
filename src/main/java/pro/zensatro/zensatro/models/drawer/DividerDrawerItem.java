/*
 * Drawer entry for a divider row, identified by a fixed id.
 */
package pro.zensatro.zensatro.models.drawer;

import pro.zensatro.zensatro.R;

public class DividerDrawerItem implements DrawerItem {

    @Override
    public int getId() {
        return R.id.id_drawer_divider;
    }
}
