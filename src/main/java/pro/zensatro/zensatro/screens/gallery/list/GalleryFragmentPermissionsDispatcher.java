/*
 * Runs the gallery fragment's image capture and image selection only when the needed runtime
 * permissions are held. Each entry method checks its permission set against the fragment's
 * activity. If the check passes, it calls the action at once; if not, it asks the system for the
 * permissions under its own request code. The fragment must pass its permission results to
 * onRequestPermissionsResult. That method maps the request code back to the action and runs it
 * only when verifyPermissions accepts the grant results, so a refusal does nothing.
 */
package pro.zensatro.zensatro.screens.gallery.list;

import android.Manifest;
import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class GalleryFragmentPermissionsDispatcher {
    /**
     * Codes 2 and 3 are how onRequestPermissionsResult tells the two flows apart, so they must
     * stay different.
     */
    private static final int REQUEST_CAPTUREIMAGE = 2;
    /**
     * Capture needs the camera as well as both storage permissions, and all three must be held
     * before the action runs directly.
     */
    private static final String[] PERMISSION_CAPTUREIMAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int REQUEST_SELECTIMAGE = 3;
    private static final String[] PERMISSION_SELECTIMAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private GalleryFragmentPermissionsDispatcher() {
    }


    static void captureImageWithPermissionCheck(@NonNull GalleryFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CAPTUREIMAGE)) {
            target.captureImage();
        } else {
            target.requestPermissions(
                    PERMISSION_CAPTUREIMAGE, REQUEST_CAPTUREIMAGE);
        }
    }

    static void selectImageWithPermissionCheck(@NonNull GalleryFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIMAGE)) {
            target.selectImage();
        } else {
            target.requestPermissions(
                    PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
        }
    }

    static void onRequestPermissionsResult(@NonNull GalleryFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAPTUREIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.captureImage();
                }
                break;
            case REQUEST_SELECTIMAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectImage();
                }
                break;
            default:
                break;
        }
    }
}
