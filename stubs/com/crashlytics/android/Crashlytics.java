// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which is not served: the
// kit handed to Fabric.with; no crash is reported anywhere.
package com.crashlytics.android;

public class Crashlytics {
}
