/*
 * Takes a selfie in the event's frame and sends it to the event's gallery. The frame comes from
 * EventRepository.loadSelfieImage and is shown until a photo is taken; the camera writes into a
 * file of our own, the frame is drawn stretched over the whole photo (an event without a frame, or
 * one that can't be loaded, leaves the photo as it is) and the result is written back into that
 * file. Sending needs a signed-in user and goes through the gallery's upload, after which the
 * photos are loaded again.
 */
package pro.zensatro.zensatro.screens.selfie;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.AuthHelper;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.EventRepository;
import pro.zensatro.zensatro.screens.base.fragments.BaseFragment;
import pro.zensatro.zensatro.support.utils.ImageUtils;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelfieFragment extends BaseFragment {

    private static final int REQUEST_CAPTURE_IMAGE = 31;
    private static final int JPEG_QUALITY = 90;
    private static final String STATE_PHOTO_PATH = "selfiePhotoPath";

    @BindView(R.id.selfie_image)
    ImageView selfieImageView;
    @BindView(R.id.selfie_send)
    Button sendButton;

    private EventRepository repository;
    /**
     * Null until the frame has loaded, and for an event without one.
     */
    private Bitmap frame;
    /**
     * The file that the camera writes into; kept across a process death while the camera is open.
     */
    private String photoPath;
    /**
     * The framed selfie that the send button uploads; null until one is made.
     */
    private File selfieFile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selfie;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        repository = RepositoryProvider.provideEventRepository();
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }

        loadFrame();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    private void loadFrame() {
        compositeSubscription.add(repository.loadSelfieImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    if (StringUtils.isEmpty(url)) {
                        return;
                    }
                    // Loaded at its own size, since it is drawn over the full-size photo.
                    Glide.with(this)
                            .load(url)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    frame = resource;
                                    if (selfieFile == null) {
                                        selfieImageView.setImageBitmap(resource);
                                    }
                                }
                            });
                }, this::handleError));
    }

    @OnClick(R.id.selfie_capture)
    public void onCaptureClick() {
        File file = ImageUtils.createImageFile(getContext());
        if (file == null) {
            showToast(R.string.image_file_error);
            return;
        }
        photoPath = file.getAbsolutePath();
        try {
            startActivityForResult(ImageUtils.getCaptureIntent(getContext(), file), REQUEST_CAPTURE_IMAGE);
        } catch (ActivityNotFoundException e) {
            handleError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK && photoPath != null) {
            makeSelfie(photoPath);
        }
    }

    private void makeSelfie(String path) {
        // The frame is taken now, so the drawing on the io thread doesn't see it change.
        Bitmap frame = this.frame;
        compositeSubscription.add(Observable.fromCallable(() -> drawFrame(path, frame))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(file -> {
                    selfieFile = file;
                    Glide.with(this).load(file).fitCenter().into(selfieImageView);
                    sendButton.setEnabled(true);
                }, throwable -> showToast(R.string.image_file_error)));
    }

    /**
     * Draws the frame over the whole photo in the file and writes the result back into it.
     */
    private static File drawFrame(String path, @Nullable Bitmap frame) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap photo;
        try (FileInputStream in = new FileInputStream(path)) {
            photo = BitmapFactory.decodeStream(in, null, options);
        }
        if (photo == null) {
            throw new IOException("The camera left no image in " + path);
        }
        if (frame != null) {
            new Canvas(photo).drawBitmap(frame, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        }
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            photo.recycle();
        }
        return file;
    }

    @OnClick(R.id.selfie_send)
    public void onSendClick() {
        // The gallery takes photos from signed-in users only.
        AuthHelper.getInstance().call(getBaseActivity(), this::send);
    }

    private void send() {
        File file = selfieFile;
        if (file == null) {
            return;
        }
        int eventId = AccessManager.getInstance().getCurrentEventId();
        compositeSubscription.add(repository.addPhoto(file)
                .flatMap(result -> repository.loadPhotos(eventId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnEach(notification -> hideLoading())
                .subscribe(result -> {
                    // Sent once: the next selfie needs a new photo.
                    selfieFile = null;
                    sendButton.setEnabled(false);
                    showToast(R.string.selfie_sent);
                }, this::handleError));
    }
}
