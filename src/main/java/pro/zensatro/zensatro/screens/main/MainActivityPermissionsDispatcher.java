/*
 * Runs MainActivity.showSelfieFragment only once both storage-write and camera permissions are
 * held. The check method calls it at once when they are already granted, and otherwise requests
 * them under code 4. onRequestPermissionsResult calls it when that request returns with the
 * permissions granted, and a denial does nothing.
 */
package pro.zensatro.zensatro.screens.main;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWSELFIEFRAGMENT = 4;

    private static final String[] PERMISSION_SHOWSELFIEFRAGMENT = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private MainActivityPermissionsDispatcher() {
    }

    static void showSelfieFragmentWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSELFIEFRAGMENT)) {
            target.showSelfieFragment();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSELFIEFRAGMENT, REQUEST_SHOWSELFIEFRAGMENT);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        // Other request codes fall through untouched, so MainActivity can forward every permission
        // result here.
        switch (requestCode) {
            case REQUEST_SHOWSELFIEFRAGMENT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showSelfieFragment();
                }
                break;
        }
    }
}
