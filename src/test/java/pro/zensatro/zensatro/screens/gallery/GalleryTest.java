/*
 * Exercises the event gallery: its all-photos and own-photos tabs, deleting an own photo, liking
 * and unliking, and adding a photo from the camera behind a permission request. Each test signs
 * in, opens the event and then the gallery from the drawer. page tells the two tab fragments apart
 * by the user id in their arguments, and cell finds a row by photo id. Results are checked both on
 * screen and on the server through serverPhotos and serverPhoto. answerPermissions and
 * cameraStarted play the parts of the system's permission screen and of the camera app's launch.
 */
package pro.zensatro.zensatro.screens.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.gallery.list.GalleryFragment;
import pro.zensatro.zensatro.screens.main.MainActivity;

/**
 * A 1600dp-tall screen gives the list room to lay out every photo cell at once, which cell depends
 * on: findViewHolderForItemId only sees holders that are laid out.
 */
@Config(qualifiers = "h1600dp")
public class GalleryTest extends AppTestBase {

    @Test
    public void myPhotosHaveTheirOwnTabAndMyOwnPhotoCanBeDeleted() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_gallery);
        View tabs = main.findViewById(R.id.view_tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The tab layout's texts are the two tab titles, each ending in a newline.
        assertEquals("Все фото\nМои фото\n", texts(tabs));
        GalleryFragment all = page(main, 0);
        GalleryFragment mine = page(main, 1);
        // Four photos in the event, of which only photo 1603 is the signed-in user's. Item ids
        // equal photo ids, which is what cell relies on.
        assertEquals(4, all.recyclerView.getAdapter().getItemCount());
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
        assertEquals(1603, mine.recyclerView.getAdapter().getItemId(0));

        // Only my own page offers to delete: a long press on all photos does nothing
        assertFalse(cell(all, 1603).performLongClick());
        assertTrue(cell(mine, 1603).performLongClick());
        assertEquals("Удалить фото?", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        confirm();
        // Without photos of mine the tabs go, and all photos is the only page left
        assertEquals(View.GONE, tabs.getVisibility());
        // 4 photos less the deleted one leaves 3, on the one page that remains.
        assertEquals(3, page(main, 0).recyclerView.getAdapter().getItemCount());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The deletion must have reached the server, not only the list.
        assertEquals(3, serverPhotos().length);
    }

    @Test
    public void aLikeIsCountedAndTakenBack() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_gallery);
        GalleryFragment all = page(main, 0);
        View cell = cell(all, 1604);
        // With no likes the counter is hidden rather than showing 0.
        assertEquals(View.GONE, cell.findViewById(R.id.like_counter_view).getVisibility());
        cell.findViewById(R.id.icon_like_view).performClick();
        settle();
        // The cell is looked up again after each change, so the assertions read whatever view now
        // holds photo 1604.
        cell = cell(all, 1604);
        assertEquals("1", ((TextView) cell.findViewById(R.id.like_counter_view)).getText().toString());
        assertEquals(R.drawable.ic_gallery_like_my, iconOf(cell));
        // Format id:likes:mine: one like in total, and the signed-in user's own rating is 1.
        assertEquals("1604:1:1", serverPhoto(1604));

        cell.findViewById(R.id.icon_like_view).performClick();
        settle();
        cell = cell(all, 1604);
        assertEquals(View.GONE, cell.findViewById(R.id.like_counter_view).getVisibility());
        assertEquals(R.drawable.ic_gallery_like_none, iconOf(cell));
        // Taking the like back returns both numbers to 0 on the server.
        assertEquals("1604:0:0", serverPhoto(1604));
        // Someone else's photo that I liked before
        assertEquals("2", ((TextView) cell(all, 1601).findViewById(R.id.like_counter_view)).getText().toString());
        assertEquals(R.drawable.ic_gallery_like_my, iconOf(cell(all, 1601)));
    }

    @Test
    public void aPhotoFromTheCameraIsTakenOnlyWithThePermissionsGranted() throws Exception {
        // A different user, who has no photos in this event at the start.
        signIn(IGOR, IGOR_PASS);
        MainActivity main = (MainActivity) visitEvent();
        tapDrawerItem(main, R.id.id_drawer_item_gallery);
        // Igor has no photos yet: one page, no tabs
        assertEquals(View.GONE, main.findViewById(R.id.view_tab_layout).getVisibility());

        main.getToolbar().getMenu().performIdentifierAction(R.id.action_capture_image, 0);
        // The capture action asks for three permissions in this order, and answerPermissions below
        // answers them by position.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Storage is granted but the camera is denied, so the capture must not start.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // cameraStarted drains every started intent, which also clears the queue before the second
        // attempt.
        assertFalse(cameraStarted(main));

        main.getToolbar().getMenu().performIdentifierAction(R.id.action_capture_image, 0);
        // With all three granted, the next activity started for a result must be the camera
        // capture.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes into the file behind the content URI it was handed
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's last path segment names a file in the app's external pictures folder,
        // so the test writes the photo there as the camera app would.
        File shared = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // A small 30x40 blue bitmap, saved as a JPEG at quality 90, is enough to upload.
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(shared)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent: the screen has to read the photo from the file it handed
        // out.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor("the upload", () -> "Фото добавлено в фотогалерею".equals(ShadowToast.getTextOfLatestToast()));

        // The event had 4 photos, so the upload makes 5.
        assertEquals(5, serverPhotos().length);
        // The user now owns one photo, so the own-photos tab, and with it the tab layout, appears.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_tab_layout).getVisibility());
        assertEquals(1, page(main, 1).recyclerView.getAdapter().getItemCount());
    }

    private static GalleryFragment page(MainActivity main, int position) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The all-photos page is keyed by user id 0 and the own page by the current user's id.
        int userId = position == 0 ? 0 : AccessManager.getInstance().getCurrentUserId();
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt(GalleryFragment.GALLERY_FRAGMENT_USER_ID) == userId) {
                return (GalleryFragment) page;
            }
        }
        // Neither child fragment carries that user id, so the page is not there and the test
        // fails.
        throw new AssertionError("no gallery page " + position);
    }

    /** Answers the system's permission screen that the screen started last, as the user does. */
    private void answerPermissions(Activity screen, int... results) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // results must follow the order of requestedPermissions, since each result is matched to
        // the permission at the same index.
        for (int i = 0; i < results.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                // Only the granted permissions are recorded for the app, so later permission
                // checks see the same answers the screen is about to receive.
                shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
            }
        }
        // The request shows up as an activity started for a result. Handing it back with the names
        // and results extras delivers the answer to the screen the way the system's permission
        // screen does.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        settle();
    }

    private static boolean cameraStarted(Activity screen) {
        // Takes started intents one at a time until none is left, so a call consumes everything
        // the screen has started so far.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static View cell(GalleryFragment page, int photoId) {
        return page.recyclerView.findViewHolderForItemId(photoId).itemView;
    }

    private static int iconOf(View cell) {
        // The resource id the like icon's drawable was created from, compared with R.drawable ids
        // in the asserts.
        return shadowOf(((ImageView) cell.findViewById(R.id.icon_like_view)).getDrawable()).getCreatedFromResId();
    }

    /** The event's photos as the server has them now. */
    private static Photo[] serverPhotos() {
        // The loaded photos are discarded; this call comes first so that getAllPhotos, read next,
        // holds event 278's photos as the server has them now.
        RepositoryProvider.provideEventRepository().loadPhotos(278).toBlocking().first();
        return RepositoryProvider.providePhotoRepository().getAllPhotos().toBlocking().first().toArray(new Photo[0]);
    }

    /** "id:likes:mine" of a photo as the server has it now. */
    private static String serverPhoto(int id) {
        for (Photo photo : serverPhotos()) {
            if (photo.getId() == id) {
                return id + ":" + photo.getLikes() + ":" + photo.getRatingYour();
            }
        }
        // No photo has that id, so an assertion comparing the result fails with null.
        return null;
    }
}
