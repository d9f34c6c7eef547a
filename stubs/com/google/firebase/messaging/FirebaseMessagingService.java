// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), which
// is not served. There is no push channel here: a push is delivered by calling
// onMessageReceived on the app's subclass with a RemoteMessage built from a data map.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
