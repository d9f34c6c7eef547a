package pro.zensatro.zensatro.screens.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity;

/**
 * Crops the image that ProfileActivity passes as the intent's data to the square at its centre,
 * shows that square and, on "done", saves it as a JPEG and returns its file URI in the
 * MediaStore.EXTRA_OUTPUT extra, the file that ProfileActivity uploads as the new avatar. Back
 * cancels.
 */
public class ImageCropActivity extends BaseActivity {

    private static final String CROP_FILE_NAME = "avatar_crop.jpg";
    // A picture is scaled down by halves while its square stays at least this many pixels wide.
    private static final int MIN_SIDE = 512;

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_crop_title);

        Uri uri = getIntent().getData();
        try {
            cropped = uri == null ? null : decodeCentreSquare(uri);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "image not read: " + uri, e);
        }
        if (cropped == null) {
            showToast(R.string.profile_crop_error);
            finish();
            return;
        }
        ImageView imageView = findViewById(R.id.crop_image);
        imageView.setImageBitmap(cropped);
        findViewById(R.id.crop_done).setOnClickListener(v -> onDoneClick());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    private Bitmap decodeCentreSquare(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        // A camera photo at full size would take tens of megabytes for an avatar.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MIN_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap full;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            full = BitmapFactory.decodeStream(in, null, options);
        }
        if (full == null) {
            return null;
        }
        int square = Math.min(full.getWidth(), full.getHeight());
        return Bitmap.createBitmap(full, (full.getWidth() - square) / 2,
                (full.getHeight() - square) / 2, square, square);
    }

    private void onDoneClick() {
        File file = new File(getCacheDir(), CROP_FILE_NAME);
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "crop not saved", e);
            showToast(R.string.profile_crop_error);
            return;
        }
        Intent result = new Intent();
        result.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        setResult(RESULT_OK, result);
        finish();
    }
}
