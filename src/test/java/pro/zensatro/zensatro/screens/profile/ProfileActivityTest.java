/*
 * Drives the profile screen under Robolectric with real native graphics. One test opens the
 * QR-code screen and decodes its image back to text with ZXing to check the vCard it holds. The
 * other takes a photo through a registered camera activity and the app's FileProvider, passes it
 * through the crop screen, and fetches the uploaded avatar from the server to check its size and
 * colours. Both start from openProfile, which signs in, visits the event and opens the profile
 * from the drawer.
 */
package pro.zensatro.zensatro.screens.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.main.MainActivity;

/**
 * Native graphics mode makes Canvas drawing, getPixels and JPEG encoding and decoding work on real
 * pixels, and both tests read pixel values back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest extends AppTestBase {

    @Test
    public void theQrCodeScreenShowsTheProfilesVCard() throws Exception {
        Activity profile = openProfile();
        profile.findViewById(R.id.qrcode).performClick();
        Activity qr = openNext(profile);
        assertEquals(ProfileQRCodeActivity.class, qr.getClass());

        // The QR image is taken straight from the ImageView's drawable, so the cast fails the test
        // unless the screen shows it as a BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills the array row by row with a stride of the bitmap's width, which is the
        // layout RGBLuminanceSource expects for the same width and height.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // QRCodeReader throws instead of returning when it finds no code, and that fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // vCard lines end in CRLF, so each check puts \r\n on both sides of a line to match whole
        // lines only.
        assertTrue(text, text.startsWith("BEGIN:VCARD\r\n") && text.endsWith("\r\nEND:VCARD"));
        assertTrue(text, text.contains("\r\nN:Смирнова;Анна\r\nFN:Анна Смирнова\r\n"));
        assertTrue(text, text.contains("\r\nEMAIL;WORK;INTERNET:" + ANNA + "\r\n"));
    }

    @Test
    public void aPhotoIsCroppedToItsCentreSquareAndUploadedAsTheAvatar() throws Exception {
        Activity profile = openProfile();
        // The host's part: public folders inside the external storage as on a device, a camera app
        // to take the photo, and the app's file provider it writes through
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.CameraActivity";
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the capture intent resolve;
        // nothing runs it, and its result is delivered by hand below.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The provider is looked up with GET_META_DATA so its info carries the meta-data
        // FileProvider reads its paths from; creating it lets openOutputStream below reach the
        // photo's file.
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider("pro.zensatro.cardioevent.provider", PackageManager.GET_META_DATA));
        // With these granted up front, no permission request stands between the avatar tap and the
        // camera intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        profile.findViewById(R.id.profile_header_avatar).performClick();
        settle();
        // "Сделать фото"
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Position 0 is the first entry of the dialog's list.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();

        // The photo, 300×200: green in the middle, a red and a blue band at the sides
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Bands: red over x 0–50, green over 50–250, blue over 250–300; the centre 200×200 square
        // spans x 50–250, so a correct crop is green throughout.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.GREEN);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 50, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(250, 0, 300, 200, paint);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The data intent is null, as from a camera that wrote to EXTRA_OUTPUT, so the screen has
        // to read the photo from the URI it handed out.
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);
        settle();

        Activity crop = openNext(profile);
        assertEquals(ImageCropActivity.class, crop.getClass());
        crop.findViewById(R.id.crop_done).performClick();
        back(crop);

        String avatar = RepositoryProvider.provideUserRepository().loadProfile().toBlocking().first().getAvatar();
        // The app puts its image host before the path the server keeps the upload under
        assertTrue(avatar, avatar.contains("/uploads/avatar_"));
        // The +1 drops the leading slash, so an avatar ending in /uploads/avatar_N.jpg becomes
        // uploads/avatar_N.jpg, fetched from the host under api2/.
        String upload = avatar.substring(avatar.indexOf("/uploads/") + 1);
        Bitmap uploaded;
        try (InputStream in = new URL(System.getProperty("zensatro.host") + "api2/" + upload).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // A 200×200 result shows the 300×200 photo was cut to a square of its shorter side.
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        // Points away from the JPEG blocks that straddle the bands' edges
        for (int x : new int[]{20, 100, 180}) {
            int pixel = uploaded.getPixel(x, 100);
            assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
        }
    }

    /**
     * The steps run in order: the event is visited before the drawer item is chosen, and the
     * profile must be the next activity started from main.
     */
    private Activity openProfile() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.onSimpleItemClick(R.id.id_drawer_item_profile);
        Activity profile = openNext(main);
        assertEquals(ProfileActivity.class, profile.getClass());
        return profile;
    }
}
