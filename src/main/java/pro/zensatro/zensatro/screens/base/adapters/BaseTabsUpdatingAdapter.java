/*
 * Adds updateFragmentsData, which asks every currently registered tab fragment to refresh itself
 * through Updating.update.
 */
package pro.zensatro.zensatro.screens.base.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;

public abstract class BaseTabsUpdatingAdapter<T extends BaseFragment & Updating> extends BaseTabsAdapter<T> {

    public BaseTabsUpdatingAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    public void updateFragmentsData() {
        // Loops by index and reads keys with keyAt because the keys are positions and may have
        // gaps, e.g. only 1 and 2 after page 0 was destroyed.
        for (int i = 0; i < registeredFragments.size(); i++) {
            int key = registeredFragments.keyAt(i);
            Updating fragment = registeredFragments.get(key);
            if (fragment != null) {
                fragment.update();
            }
        }
    }
}
