/*
 * Drawer entry for the event info block, with a fixed id.
 */
package pro.zensatro.zensatro.models.drawer;

import pro.zensatro.zensatro.R;

public class EventDrawerItem implements DrawerItem {

    @Override
    public int getId() {
        return R.id.id_drawer_event_info;
    }
}
