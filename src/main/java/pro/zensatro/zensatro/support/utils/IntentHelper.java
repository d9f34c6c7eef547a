/*
 * Static helpers that hand a person's phone number, email, website or Skype name to other apps,
 * open the in-app photo viewer, and build insert operations for the system contacts provider. Each
 * wrap method shows a yes/no MaterialDialog whose positive button calls the matching open method,
 * so the outside app starts only after the user confirms. The open methods can also be called
 * directly. getAddContactsObservable waits until subscription to build the operations for one
 * Person, and returns them without applying them.
 */
package pro.zensatro.zensatro.support.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.Person;
import pro.zensatro.zensatro.screens.common.PhotoViewActivity;

import rx.Observable;

public class IntentHelper {

    /**
     * The dialog text includes the number itself. Yes opens the dialer through openDialIntent; no
     * just dismisses the dialog.
     */
    public static void wrapDialIntent(Context context, String personPhone) {
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_warning)
                .content(context.getString(R.string.dialog_action_call, personPhone))
                .negativeText(R.string.dialog_no)
                .positiveText(R.string.dialog_yes)
                .onPositive((dialog, which) -> openDialIntent(context, personPhone))
                .build()
                .show();
    }

    public static void openDialIntent(Context context, String personPhone) {
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        Uri uri = Uri.parse("tel:" + personPhone);
        context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
    }

    public static void wrapEmailIntent(Context context, String personEmail) {
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_warning)
                .content(R.string.dialog_action_email)
                .negativeText(R.string.dialog_no)
                .positiveText(R.string.dialog_yes)
                .onPositive((dialog, which) -> openEmailIntent(context, personEmail))
                .build()
                .show();
    }

    public static void openEmailIntent(Context context, String personEmail) {
        // Uri.fromParts puts the address in the scheme-specific part of a mailto: URI and encodes
        // it as needed. The chooser with a null title lets the user pick the mail app each time.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", personEmail, null));
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void wrapSiteIntent(Context context, String personSite) {
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_warning)
                .content(R.string.dialog_action_site)
                .negativeText(R.string.dialog_no)
                .positiveText(R.string.dialog_yes)
                .onPositive((dialog, which) -> openSiteIntent(context, personSite))
                .build()
                .show();
    }

    public static void openSiteIntent(Context context, String personSite) {
        String uri = UriUtils.addHttpScheme(personSite);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static void wrapSkypeIntent(Context context, String personSkype) {
        // Checks for the Skype package before asking, so that without it the user sees an error
        // dialog with only an OK button.
        if(isAppInstalled(context, "com.skype.raider")){
            new MaterialDialog.Builder(context)
                    .title(R.string.dialog_warning)
                    .content(R.string.dialog_action_skype)
                    .negativeText(R.string.dialog_no)
                    .positiveText(R.string.dialog_yes)
                    .onPositive((dialog, which) -> openSkypeIntent(context, personSkype))
                    .build()
                    .show();
        } else {
            new MaterialDialog.Builder(context)
                    .title(R.string.dialog_error)
                    .content(R.string.user_skype_no_app)
                    .positiveText(R.string.dialog_ok)
                    .build()
                    .show();
        }
    }

    public static void openSkypeIntent(Context context, String personSkype) {
        try {
            Intent skypeIntent = new Intent("android.intent.action.VIEW");
            skypeIntent.setData(Uri.parse("skype:" + personSkype));
            context.startActivity(skypeIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that isn't installed, and that
     * exception becomes false.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getApplicationInfo(packageName, 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void wrapPhotoViewIntent(Context context, String photoUrl) {
        // Null or whitespace-only URLs are ignored, so the viewer never opens with nothing to
        // show.
        if(StringUtils.isNonEmpty(photoUrl))
            PhotoViewActivity.startActivity(context, photoUrl);
    }

    /**
     * The callable runs only on subscription and blocks while Glide fetches the avatar, so the
     * subscriber's scheduler decides which thread does this work. Every data row refers back to
     * the raw-contact insert by its list index. Each field section has its own try/catch, so a
     * failing getter or builder drops only that row.
     */
    public static Observable<ArrayList<ContentProviderOperation>> getAddContactsObservable(Context context, Person personAttendee) {

        return Observable.fromCallable(() -> {

            ArrayList<ContentProviderOperation> ops = new ArrayList<>();

            // This is index 0, taken before anything is added. When the batch is applied,
            // withValueBackReference substitutes the id produced by the operation at this index,
            // so the raw-contact insert must stay first.
            int rawContactId = ops.size();
            // A null account type and name create a contact that is not tied to any sync account.
            try {
                // Adding insert operation to operations list to insert a new raw contact in the table ContactsContract.RawContacts
                ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());
            } catch (Exception ignored) {}

            // full name
            try {
                // DATA1 is the StructuredName display-name column. As with the fields below, a row
                // is added only for a non-blank value.
                String fullName = personAttendee.getName();
                if (StringUtils.isNonEmpty(fullName)) {
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.Data.DATA1, fullName)
                            .build());
                }
            } catch (Exception ignored) {}

            // phone number
            try {
                // The number is always stored with the mobile type, and the email below always
                // with the home type.
                String personPhone = personAttendee.getPhone();
                if (StringUtils.isNonEmpty(personPhone)) {
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, personPhone)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .build());
                }
            } catch (Exception ignored) {}

            // mail
            try {
                String mailAddress = personAttendee.getEmail();
                if (StringUtils.isNonEmpty(mailAddress)) {
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, rawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, mailAddress)
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
                            .build());
                }
            } catch (Exception ignored) {}

            // organization and job title
            try {
                // The builder is created up front and filled with whichever of company and job
                // title are non-blank.
                ContentProviderOperation.Builder commonDataKindsOrganization = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);

                String company = personAttendee.getCompany();
                if (StringUtils.isNonEmpty(company))
                    commonDataKindsOrganization = commonDataKindsOrganization.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company);
                String jobTitle = personAttendee.getJobTitle();
                if (StringUtils.isNonEmpty(jobTitle))
                    commonDataKindsOrganization = commonDataKindsOrganization.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, jobTitle);
                // The row is added when at least one of the two is non-blank. For example, company
                // "" and title "Engineer" make the condition true, and the row carries TITLE only.
                if(!(StringUtils.isEmpty(company) && StringUtils.isEmpty(jobTitle)))
                    ops.add(commonDataKindsOrganization.build());
            } catch (Exception ignored) {}

            // photo
            String avatarUrl = personAttendee.getAvatar();
            // Unlike the sections above, the avatar getter sits outside any try block, so an
            // exception from it fails the whole Observable.
            if(StringUtils.isNonEmpty(avatarUrl)) {
                FutureTarget<Bitmap> futureTarget = null;
                try {
                    futureTarget = Glide.with(context)
                            .load(avatarUrl)
                            .asBitmap()
                            .into(-1, -1);
                    // get() blocks until Glide has loaded and decoded the image. A load failure
                    // arrives as ExecutionException, which leaves out only the photo row.
                    Bitmap bitmap = futureTarget.get();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    if (bitmap != null) {
                        // PNG is lossless, so the quality value 100 has no effect.
                        // IS_SUPER_PRIMARY 1 makes this the default photo. Phone.RAW_CONTACT_ID is
                        // the same shared column as the other kinds' RAW_CONTACT_ID.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId)
                                .withValue(ContactsContract.CommonDataKinds.Photo.IS_SUPER_PRIMARY, 1)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray())
                                .build());
                        try {
                            stream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                } finally {
                    // Releases the Glide request after success, failure or interruption. The null
                    // check covers an exception thrown before into() returned.
                    if (futureTarget != null)
                        Glide.clear(futureTarget);
                }
            }

            // A Person whose fields are all blank still yields one operation, the raw-contact
            // insert.
            return ops;
        });
    }
}
