/*
 * Base fragment pager adapter that keeps a map from page position to fragment. Subclasses add
 * entries, and the map drops them when the pager destroys a page.
 */
package pro.zensatro.zensatro.screens.base.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class BaseTabsAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    protected Context context;
    protected SparseArray<T> registeredFragments;

    public BaseTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.registeredFragments = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry keeps the map to live pages only, so code iterating it never reaches
        // a destroyed fragment.
        registeredFragments.remove(position);
    }

    protected void registerFragment(int position, T fragment) {
        // put replaces any fragment already stored at that position.
        this.registeredFragments.put(position, fragment);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page
        // instead of keeping the existing fragments.
        return POSITION_NONE;
    }
}
