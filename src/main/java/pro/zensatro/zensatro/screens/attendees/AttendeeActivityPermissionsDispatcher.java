/*
 * Runs addContact only when both contacts permissions are held: at once if they already are,
 * otherwise after the system prompt returns with request code 0 and every result granted; a denial
 * does nothing.
 */
package pro.zensatro.zensatro.screens.attendees;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AttendeeActivityPermissionsDispatcher {
    private static final int REQUEST_ADDCONTACT = 0;

    /**
     * Must list the same permissions as the NeedsPermission annotation on addContact.
     */
    private static final String[] PERMISSION_ADDCONTACT = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    private AttendeeActivityPermissionsDispatcher() {
    }

    static void addContactWithPermissionCheck(AttendeeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ADDCONTACT)) {
            target.addContact();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ADDCONTACT, REQUEST_ADDCONTACT);
        }
    }

    static void onRequestPermissionsResult(AttendeeActivity target, int requestCode, int[] grantResults) {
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
