/*
 * Turns a drawer spacer row into a fixed-height gap. create inflates item_drawer_space under the
 * parent, and bind converts the item's dimension resource to pixels and writes it into the row's
 * existing layout params as its height.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.view.View;
import android.view.ViewGroup;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.drawer.SpaceDrawerItem;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class DrawerSpaceHolder extends BaseViewHolder {

    public DrawerSpaceHolder(View itemView) {
        super(itemView);
    }

    public void bind(SpaceDrawerItem item) {
        int height = (int)itemView.getContext().getResources().getDimension(item.getHeight());
        itemView.getLayoutParams().height = height;
    }

    public static DrawerSpaceHolder create(ViewGroup parent) {
        View view = generateView(parent, R.layout.item_drawer_space);
        return new DrawerSpaceHolder(view);
    }
}
