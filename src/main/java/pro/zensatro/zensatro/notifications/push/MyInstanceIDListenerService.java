/*
 * Listens for Firebase instance-ID token refreshes and sends each new token to the server through
 * the user repository. The upload runs on the IO scheduler, and its result is ignored.
 */
package pro.zensatro.zensatro.notifications.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import pro.zensatro.zensatro.repository.RepositoryProvider;

import rx.schedulers.Schedulers;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    private static final java.lang.String TAG = "MyInstanceIDLS";

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token");

        updateAndroidPushToken(refreshedToken);
    }

    private void updateAndroidPushToken(String refreshedToken) {
        // Both work and callbacks run on the IO scheduler, so nothing touches the main thread. The
        // callbacks are empty, so a failed upload is not retried here.
        RepositoryProvider.provideUserRepository()
                .updatePushToken(refreshedToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {

                }, error -> {

                });
    }
}
