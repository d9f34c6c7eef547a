/*
 * Runs SpeakerActivity.addContact only when both contacts permissions are held, either at once or
 * after the system request returns with them granted; a denial leaves addContact uncalled.
 */
package pro.zensatro.zensatro.screens.speakers.page;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SpeakerActivityPermissionsDispatcher {
    /**
     * Request code that ties a permission result back to addContact; results with any other code
     * are ignored.
     */
    private static final int REQUEST_ADDCONTACT = 8;

    private static final String[] PERMISSION_ADDCONTACT = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private SpeakerActivityPermissionsDispatcher() {
    }

    static void addContactWithPermissionCheck(SpeakerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ADDCONTACT)) {
            target.addContact();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ADDCONTACT, REQUEST_ADDCONTACT);
        }
    }

    static void onRequestPermissionsResult(SpeakerActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ADDCONTACT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.addContact();
                }
                break;
            default:
                break;
        }
    }
}
