/*
 * Hosts the two gallery photo tabs in a pager and shows the tab bar only when the current user has
 * photos of their own. onActivityCreated gets the photo repository and installs a two-page
 * adapter. Each PhotosLoadedEvent handled on the main thread starts a background check for the
 * user's photos. The answer comes back on the main thread, and from it the fragment sets the tab
 * bar and the adapter's page count. The pull-to-refresh layout is styled but kept disabled, and it
 * is cleared on pause.
 */
package pro.zensatro.zensatro.screens.gallery.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.events.PhotosLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.PhotoRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Tracking;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * фрагмент по работе с фотографиями. Класс представляет вкладки: AllPhotos и MyPhotos
 */
public class GalleryTabsFragment extends BaseFragment implements Tracking {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.view_tab_layout)
    TabLayout tabLayout;

    private GalleryTabsAdapter adapter;
    private PhotoRepository photoRepository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        photoRepository = RepositoryProvider.providePhotoRepository();

        setHasOptionsMenu(true);

        setSwipeRefreshLayoutColorScheme(swipeRefreshLayout);
        // Refresh is switched off, so swiping down never starts a reload from this screen.
        swipeRefreshLayout.setEnabled(false);

        adapter = new GalleryTabsAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(adapter);
    }

    private void hasPhotosForCurrentUser() {
        compositeSubscription.add(photoRepository.hasPhotoForUser(AccessManager.getInstance().getCurrentUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasPhoto -> {
                    // One page, the all-photos tab, is the default, and the second tab is added
                    // only when the user has photos.
                    int pageCount = 1;
                    if (hasPhoto) {
                        tabLayout.setupWithViewPager(viewPager);
                        tabLayout.setVisibility(View.VISIBLE);
                        pageCount = 2;
                    } else {
                        // With the tab bar hidden, the pager is moved back to the first page
                        // before it shrinks to a single page.
                        viewPager.setCurrentItem(0);
                        tabLayout.setVisibility(View.GONE);
                    }
                    // Only a changed count reaches the adapter, so repeated events with the same
                    // answer don't cause another data-set notification.
                    if (pageCount != adapter.getCount()) {
                        adapter.setPageCount(pageCount);
                        adapter.notifyDataSetChanged();
                    }

                }, this::handleError));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotosLoaded(PhotosLoadedEvent event) {
        hasPhotosForCurrentUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_tabs;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getSimpleName() {
        return R.string.track_gallery;
    }
}
