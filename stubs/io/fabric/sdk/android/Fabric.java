// Stand-in for Fabric (io.fabric.sdk.android), which is not served: with() starts no kit and
// nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static Fabric instance;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
