/*
 * Gives the gallery pager one GalleryFragment per tab, with the first tab showing every photo and
 * the second showing the current user's photos, and supplies the tab titles. Each fragment
 * receives its user id through its arguments and is registered with the base adapter under its
 * position. The page count starts at two. The owner can lower it, but must then notify the pager.
 */
package pro.zensatro.zensatro.screens.gallery.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.screens.gallery.list.GalleryFragment;

/**
 * адаптер, отвечающий за отображение фрагментов с информацией о всех фотографиях и о фотографиях пользователя
 */
public class GalleryTabsAdapter extends BaseTabsUpdatingAdapter<GalleryFragment> {

    private static final int PAGE_ALL_PHOTO = 0;
    private static final int PAGE_MY_PHOTO = 1;

    private int pageCount;

    public GalleryTabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
        pageCount = 2;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        GalleryFragment galleryFragment = new GalleryFragment();
        // Position 0 passes user id 0 for all photos, and any other position passes the current
        // user's id.
        int userId = position == PAGE_ALL_PHOTO ? 0 : AccessManager.getInstance().getCurrentUserId();
        Bundle bundle = new Bundle();
        bundle.putInt(GalleryFragment.GALLERY_FRAGMENT_USER_ID, userId);
        galleryFragment.setArguments(bundle);
        registerFragment(position, galleryFragment);

        return galleryFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get a null title.
        String title = null;
        switch (position) {
            case PAGE_ALL_PHOTO:
                title = context.getString(R.string.tabs_gallery_all_photo);
                break;
            case PAGE_MY_PHOTO:
                title = context.getString(R.string.tabs_gallery_my_photo);
                break;
        }
        return title;
    }
}
