// Stand-in for Firebase Instance ID's service (com.google.firebase:firebase-iid), which is not
// served. The token never changes here, so nothing calls onTokenRefresh by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
