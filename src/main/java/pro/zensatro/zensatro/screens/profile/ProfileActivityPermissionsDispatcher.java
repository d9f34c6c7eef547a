/*
 * Runs three ProfileActivity actions only once their Android permissions are held. Each entry
 * point checks its permission set with PermissionUtils.hasSelfPermissions and either calls the
 * activity method at once or asks the system through ActivityCompat.requestPermissions with that
 * flow's request code. The activity must pass its onRequestPermissionsResult on to this class,
 * which picks the flow by request code and reruns the action on a full grant. Only the social flow
 * takes an argument, which waits in a static field between request and answer and so is shared by
 * every ProfileActivity instance.
 */
package pro.zensatro.zensatro.screens.profile;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

import pro.zensatro.zensatro.models.content.socials.SocialNetwork;

/**
 * Requests the permissions of ProfileActivity's three @NeedsPermission methods and routes each
 * result back to its method.
 */
final class ProfileActivityPermissionsDispatcher {
    /**
     * The request codes tell the three flows apart in onRequestPermissionsResult, so they must
     * stay distinct.
     */
    private static final int REQUEST_CONNECTSOCIAL = 0;
    /**
     * The social flow asks for the phone-state permission alone.
     */
    private static final String[] PERMISSION_CONNECTSOCIAL = new String[]{Manifest.permission.READ_PHONE_STATE};
    private static final int REQUEST_CAPTUREIMAGE = 1;
    /**
     * All three must be held for the capture to run directly, and all three must come back granted
     * for it to run after a request.
     */
    private static final String[] PERMISSION_CAPTUREIMAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int REQUEST_SELECTAVATAR = 2;
    /**
     * This is the same storage pair as the capture flow but without the camera, so selecting an
     * existing picture never prompts for the camera.
     */
    private static final String[] PERMISSION_SELECTAVATAR = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The network waiting for the permission answer, since the answer doesn't carry it.
     */
    private static SocialNetwork pendingSocialNetwork;

    /**
     * The class holds only static members and is never instantiated.
     */
    private ProfileActivityPermissionsDispatcher() {
    }

    static void connectSocialWithPermissionCheck(@NonNull ProfileActivity target, SocialNetwork socialNetwork) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONNECTSOCIAL)) {
            target.connectSocial(socialNetwork);
        } else {
            // The network is stored before the request is made, because the result callback gets
            // only codes and grants. A second request made before the answer replaces it, so only
            // the latest network gets connected.
            pendingSocialNetwork = socialNetwork;
            // The request returns at once, and the answer arrives later through the activity's
            // callback.
            ActivityCompat.requestPermissions(target, PERMISSION_CONNECTSOCIAL, REQUEST_CONNECTSOCIAL);
        }
    }

    static void captureImageWithPermissionCheck(@NonNull ProfileActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREIMAGE)) {
            target.captureImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREIMAGE, REQUEST_CAPTUREIMAGE);
        }
    }

    static void selectAvatarWithPermissionCheck(@NonNull ProfileActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTAVATAR)) {
            target.selectAvatar();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTAVATAR, REQUEST_SELECTAVATAR);
        }
    }

    /**
     * An action runs only when every result is granted; a denial or an unknown request code does
     * nothing.
     */
    static void onRequestPermissionsResult(@NonNull ProfileActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CONNECTSOCIAL:
                // The field is read and then cleared whatever the grant was, so a denial also
                // drops the network and a later answer with this code finds nothing pending.
                SocialNetwork socialNetwork = pendingSocialNetwork;
                pendingSocialNetwork = null;
                // The null check covers an answer with no network waiting, such as after the
                // process was restarted and the static field went back to null.
                if (PermissionUtils.verifyPermissions(grantResults) && socialNetwork != null) {
                    target.connectSocial(socialNetwork);
                }
                break;
            case REQUEST_CAPTUREIMAGE:
                // The capture and select flows keep no pending state, so a grant simply calls the
                // action.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.captureImage();
                }
                break;
            case REQUEST_SELECTAVATAR:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectAvatar();
                }
                break;
            // Answers to requests that the activity made elsewhere with other codes fall through
            // here untouched.
            default:
                break;
        }
    }
}
