/*
 * Contract for drawer entries: each reports an id resource for itself.
 */
package pro.zensatro.zensatro.models.drawer;

import android.support.annotation.IdRes;

public interface DrawerItem {
    @IdRes int getId();
}
