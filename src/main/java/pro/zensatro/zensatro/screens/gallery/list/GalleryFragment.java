/*
 * One page of the gallery tabs: all photos of the event (user id 0) or the current user's own.
 * Photos are read from the cache, which loadPhotos replaces; every page rereads it on
 * PhotosLoadedEvent and on resume. A tap opens the photo full size, a tap on the heart toggles the
 * like, a long press on the user's own page offers to delete the photo. The menu adds a photo from
 * the camera or from the device's gallery; it is uploaded to the current event and the photos are
 * loaded again.
 */
package pro.zensatro.zensatro.screens.gallery.list;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.events.PhotosLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.EventRepository;
import pro.zensatro.zensatro.repository.interfaces.PhotoRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseRefreshableFragment;
import pro.zensatro.zensatro.screens.base.interfaces.Updating;
import pro.zensatro.zensatro.support.utils.ImageUtils;
import pro.zensatro.zensatro.support.utils.IntentHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class GalleryFragment extends BaseRefreshableFragment<GalleryAdapter> implements Updating, GalleryAdapter.Listener {

    /**
     * The argument that picks the page: 0 for all photos, otherwise the user whose photos are shown.
     */
    public static final String GALLERY_FRAGMENT_USER_ID = "GALLERY_FRAGMENT_USER_ID";

    private static final int REQUEST_CAPTURE_IMAGE = 21;
    private static final int REQUEST_SELECT_IMAGE = 22;
    private static final int GRID_COLUMNS = 3;
    private static final String STATE_IMAGE_PATH = "galleryImagePath";

    private int userId;
    /**
     * The file that the camera writes into; kept across a process death while the camera is open.
     */
    private String imagePath;

    private EventRepository eventRepository;
    private PhotoRepository photoRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventRepository = RepositoryProvider.provideEventRepository();
        photoRepository = RepositoryProvider.providePhotoRepository();

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt(GALLERY_FRAGMENT_USER_ID, 0);
        }
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(STATE_IMAGE_PATH);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_with_refreshing;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        adapter = new GalleryAdapter();
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_COLUMNS));
        recyclerView.setAdapter(adapter);

        // The all-photos page is always there and fetches for both pages; the other one waits for
        // the PhotosLoadedEvent that the load posts.
        if (userId == 0) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFromCache();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_IMAGE_PATH, imagePath);
    }

    private void load() {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(eventRepository.loadPhotos(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(result -> {
                }, this::handleError));
    }

    private void loadFromCache() {
        // The all-photos page marks what it shows as read, so the drawer's badge drops them at its
        // next count.
        Observable<List<Photo>> photos = userId == 0
                ? photoRepository.setAllPhotosReaded()
                : photoRepository.getAllUserPhotos(userId);
        compositeSubscription.add(photos
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    adapter.update(items);
                    updateEmptyVisibility();
                }, this::handleError));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotosLoaded(PhotosLoadedEvent event) {
        loadFromCache();
    }

    @Override
    public void update() {
        loadFromCache();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is dropped at once because load shows its own loading indicator.
        swipeRefreshLayout.setRefreshing(false);
        load();
    }

    @Override
    public int getEmptyImage() {
        return R.drawable.img_drawer_gallery;
    }

    @Override
    public int getEmptyText() {
        return R.string.gallery_empty;
    }

    @Override
    public void onPhotoClick(Photo photo) {
        IntentHelper.wrapPhotoViewIntent(getContext(), photo.getThumbUrl());
    }

    @Override
    public void onLikeClick(Photo photo) {
        // The like is toggled in the cache first, because likePhoto sends the rating that the
        // photo then holds.
        compositeSubscription.add(photoRepository.likeLocalPhoto(photo.getId())
                .flatMap(photoRepository::likePhoto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liked -> loadFromCache(), this::handleError));
    }

    @Override
    public boolean onPhotoLongClick(Photo photo) {
        // Only the user's own page holds photos that the user may delete.
        if (userId == 0) {
            return false;
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_warning)
                .content(R.string.gallery_remove_confirm)
                .positiveText(R.string.dialog_yes)
                .negativeText(R.string.dialog_no)
                .onPositive((dialog, action) -> removePhoto(photo))
                .show();
        return true;
    }

    private void removePhoto(Photo photo) {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        // Removed from the cache as soon as the server has it, then loaded again: the tabs drop
        // the user's page when it was the last photo.
        compositeSubscription.add(eventRepository.removePhoto(photo)
                .flatMap(photoRepository::removePhoto)
                .flatMap(removed -> eventRepository.loadPhotos(eventId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(result -> {
                }, this::handleError));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.gallery, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_capture_image:
                GalleryFragmentPermissionsDispatcher.captureImageWithPermissionCheck(this);
                return true;
            case R.id.action_select_image:
                GalleryFragmentPermissionsDispatcher.selectImageWithPermissionCheck(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GalleryFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    })
    void captureImage() {
        File file = ImageUtils.createImageFile(getContext());
        if (file == null) {
            showToast(R.string.image_file_error);
            return;
        }
        imagePath = file.getAbsolutePath();
        try {
            startActivityForResult(ImageUtils.getCaptureIntent(getContext(), file), REQUEST_CAPTURE_IMAGE);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void selectImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_SELECT_IMAGE);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAPTURE_IMAGE && imagePath != null) {
            upload(Observable.just(new File(imagePath)));
        } else if (requestCode == REQUEST_SELECT_IMAGE && data != null && data.getData() != null) {
            // The picked image may live behind another app's provider, so it is copied into a file
            // of our own before the upload.
            Uri uri = data.getData();
            Context context = getContext().getApplicationContext();
            upload(Observable.fromCallable(() -> {
                File file = ImageUtils.createImageFile(context);
                if (file == null) {
                    throw new IOException("No storage for the picked image");
                }
                return ImageUtils.copy(context, uri, file);
            }));
        }
    }

    private void upload(Observable<File> image) {
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(image
                .flatMap(eventRepository::addPhoto)
                .flatMap(result -> eventRepository.loadPhotos(eventId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(result -> showToast(R.string.gallery_photo_added), this::handleError));
    }
}
