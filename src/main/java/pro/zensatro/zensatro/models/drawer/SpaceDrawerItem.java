/*
 * Drawer entry for blank space with a fixed id.
 */
package pro.zensatro.zensatro.models.drawer;

import android.support.annotation.DimenRes;

import pro.zensatro.zensatro.R;

public class SpaceDrawerItem implements DrawerItem {
    /**
     * This holds a dimension resource id, not pixels, so whoever draws the item must resolve it to
     * a size.
     */
    @DimenRes private int height;

    public SpaceDrawerItem(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getId() {
        return R.id.id_drawer_space;
    }
}
