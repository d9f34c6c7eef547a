/*
 * Holds authWithSocial back until READ_PHONE_STATE is granted. If the permission is already held,
 * the call runs at once; otherwise the permission is requested and the call is retried from the
 * activity's permission callback.
 */
package pro.zensatro.zensatro.screens.authorization;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AuthOriginActivityPermissionsDispatcher {
  private static final int REQUEST_AUTHWITHSOCIAL = 1;

  private static final String[] PERMISSION_AUTHWITHSOCIAL = new String[]{"android.permission.READ_PHONE_STATE"};

  private AuthOriginActivityPermissionsDispatcher() {
  }

  static void authWithSocialWithPermissionCheck(AuthOriginActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_AUTHWITHSOCIAL)) {
      target.authWithSocial();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_AUTHWITHSOCIAL, REQUEST_AUTHWITHSOCIAL);
    }
  }

  static void onRequestPermissionsResult(AuthOriginActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_AUTHWITHSOCIAL:
      // Runs only when every result is a grant; a denial ends the social flow silently.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.authWithSocial();
      }
      break;
      default:
      break;
    }
  }
}
