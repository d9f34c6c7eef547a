package pro.zensatro.zensatro.support.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files for the photos that the gallery and the selfie screen take and send.
 */
public class ImageUtils {

    /**
     * The manifest's FileProvider, through which the camera app writes into the app's own folder.
     */
    private static final String PROVIDER_AUTHORITY = "pro.zensatro.cardioevent.provider";

    /**
     * A new empty JPEG file in the app's external pictures folder, which provider_paths shares;
     * null when that storage is unavailable.
     */
    @Nullable
    public static File createImageFile(Context context) {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The camera intent that writes its photo into the file. Every app that may answer it is
     * granted the file's content URI, since the intent's own flags don't reach EXTRA_OUTPUT before
     * Android 5.
     */
    public static Intent getCaptureIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, file);
        int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(flags);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
        return intent;
    }

    /**
     * Copies a picked image into the file as it is, so that it can be uploaded from there.
     */
    public static File copy(Context context, Uri uri, File file) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No image at " + uri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        }
        return file;
    }
}
