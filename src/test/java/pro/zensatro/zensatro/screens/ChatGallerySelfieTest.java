/*
 * Enters event 278 with the user already signed in through enterEvent, then opens a drawer item
 * and works through it. The chat list gains unread counts after a ChatService poll and opens rooms
 * or a new chat. A picked image is uploaded to the gallery byte for byte. A camera photo becomes a
 * selfie with the event's frame drawn over it. Native graphics mode gives real bitmap encoding and
 * pixels, which the upload and pixel checks need.
 */
package pro.zensatro.zensatro.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.EventRepository;
import pro.zensatro.zensatro.screens.attendees.selection.SelectAttendeeActivity;
import pro.zensatro.zensatro.screens.chat.room.ChatRoomActivity;
import pro.zensatro.zensatro.screens.common.PhotoViewActivity;
import pro.zensatro.zensatro.screens.gallery.list.GalleryFragment;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.services.ChatService;

/** The chat list, a gallery page and the selfie, each opened from the main screen's drawer. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatGallerySelfieTest extends AppTestBase {

    /**
     * Checks the chat list before and after a ChatService poll, then what a room row and the
     * new-chat action start.
     */
    @Test
    public void theChatListShowsUnreadCountsAndOpensRoomsAndNewChats() throws Exception {
        MainActivity main = enterEvent();
        tapDrawerItem(main, R.id.id_drawer_item_chat);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Общий чат\n"));
        assertTrue(shown, shown.contains("Максим Волков\nАнна Сергеевна, можно после доклада"));

        // The chat service's poll fetches the messages; the list counts the unread ones
        Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // After the poll the general chat shows its last message and 4 unread; chatmate 4's row
        // below shows 1.
        waitFor("the unread counts", () -> texts(list).startsWith("Общий чат\nОтличный пленарный доклад, спасибо организаторам!\n4\n"));
        assertTrue(texts(list), texts(list).contains("Максим Волков\nАнна Сергеевна, можно после доклада задать вам пару вопросов по СМАД?\n1\n"));

        // The row starts ChatRoomActivity with the chatmate's id and name as the room title.
        rowOf(list, "Максим Волков").performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(4, room.getIntExtra(Extras.ExtrasChat.EXTRA_CHATMATE_ID, 0));
        assertEquals("Максим Волков", room.getStringExtra(Extras.ExtrasChat.EXTRA_CHAT_TITLE));

        main.getToolbar().getMenu().performIdentifierAction(R.id.action_new_chat, 0);
        assertEquals(SelectAttendeeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Picks an image for the gallery and checks that the upload arrives on the server unchanged
     * and opens full size.
     */
    @Test
    public void aPhotoPickedFromTheDeviceIsUploadedToTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = enterEvent();
        tapDrawerItem(main, R.id.id_drawer_item_gallery);
        // User id 0 selects the page showing all photos, which starts with 4.
        GalleryFragment all = galleryPage(main, 0);
        assertEquals(4, all.recyclerView.getAdapter().getItemCount());

        // A 40 by 30 red PNG is written to the cache directory to act as the device's file.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.getToolbar().getMenu().performIdentifierAction(R.id.action_select_image, 0);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The result carries a file URI to the picked PNG, the way a content picker hands one
        // back.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The count rises from 4 to 5 once the upload finishes and the list reloads.
        waitFor("the new photo", () -> all.recyclerView.getAdapter().getItemCount() == 5);
        assertEquals("Фото добавлено в фотогалерею", ShadowToast.getTextOfLatestToast());

        // The server keeps the picked image as it is; a tap shows it full size
        Photo added = newest(RepositoryProvider.providePhotoRepository()
                .getAllUserPhotos(AccessManager.getInstance().getCurrentUserId()).toBlocking().first());
        // Comparing raw bytes shows the server stores the picked PNG without re-encoding it.
        try (InputStream served = new URL(added.getThumbUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), served.readAllBytes());
        }
        // The photo's id finds its row through findViewHolderForItemId; the tap must start
        // PhotoViewActivity with the thumb URL.
        all.recyclerView.findViewHolderForItemId(added.getId()).itemView.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(added.getThumbUrl(), view.getStringExtra(Extras.EXTRA_URL));
    }

    /**
     * Takes a selfie through the camera intent and checks the uploaded image's size, its centre
     * and its framed edge.
     */
    @Test
    public void aSelfieFromTheCameraIsSentToTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = enterEvent();
        tapDrawerItem(main, R.id.id_drawer_item_selfie);
        View send = main.findViewById(R.id.selfie_send);
        // Send stays disabled until a photo has been taken.
        assertFalse(send.isEnabled());
        // The event's frame, from the server, is shown until a photo is taken
        waitFor("the frame", () -> ((ImageView) main.findViewById(R.id.selfie_image)).getDrawable() != null);

        main.findViewById(R.id.selfie_capture).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes its photo into the file behind the content URI that it was handed
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app created this file before starting the camera, under the output URI's last path
        // segment in its external Pictures directory, so it must already exist.
        File shared = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(shared.exists());
        try (OutputStream out = new FileOutputStream(shared)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A null result is passed on purpose: the photo is in the output file, and the app has to
        // read it from there.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor("the selfie", send::isEnabled);

        send.performClick();
        // Send turning disabled again marks the end of the upload.
        waitFor("the upload", () -> !send.isEnabled());
        assertEquals("Селфи отправлено в фотогалерею", ShadowToast.getTextOfLatestToast());
        Photo added = newest(RepositoryProvider.providePhotoRepository()
                .getAllUserPhotos(AccessManager.getInstance().getCurrentUserId()).toBlocking().first());
        try (InputStream served = new URL(added.getThumbUrl()).openStream()) {
            Bitmap selfie = BitmapFactory.decodeStream(served);
            // The uploaded selfie keeps the photo's 40-pixel width.
            assertEquals(40, selfie.getWidth());
            // Pixel (20, 15) is the middle of the 40 by 30 photo, away from the frame, so it must
            // still be red; the limits allow for JPEG loss.
            int pixel = selfie.getPixel(20, 15);
            assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
            // The frame's blue border is drawn over the photo's edge
            int border = selfie.getPixel(1, 1);
            // Pixel (1, 1) lies under the frame's border, which must be bluish.
            assertTrue(Integer.toHexString(border), Color.blue(border) > 180 && Color.red(border) < 100);
        }
    }

    /** Starts the app as a user does who has signed in and entered the branded event before. */
    private MainActivity enterEvent() throws Exception {
        // The event is loaded blocking and set as current before startApp, so the app opens
        // straight into event 278's main screen.
        signIn(ANNA, ANNA_PASS);
        EventRepository events = RepositoryProvider.provideEventRepository();
        events.loadEventInfo(278).toBlocking().first();
        AccessManager.getInstance().setCurrentEvent(events.getEvent(278));
        return (MainActivity) startApp();
    }

    private static GalleryFragment galleryPage(MainActivity main, int userId) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            // The gallery tab fragment's children are pages keyed by a user id argument; the
            // method fails if no page has that id.
            if (page.getArguments().getInt(GalleryFragment.GALLERY_FRAGMENT_USER_ID) == userId) {
                return (GalleryFragment) page;
            }
        }
        throw new AssertionError("no gallery page for user " + userId);
    }

    private static Photo newest(List<Photo> photos) {
        // The newest photo is the one with the highest id; get() throws if the user has no photos.
        return photos.stream().max((a, b) -> Integer.compare(a.getId(), b.getId())).get();
    }

    /** A small red picture, as a camera or the device's gallery would hand over. */
    private static Bitmap photo() {
        // A 40 by 30 image filled with red, which the pixel checks and width check above depend
        // on.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }
}
