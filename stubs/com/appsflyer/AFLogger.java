// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// the SDK's log, e for information and f for errors.
package com.appsflyer;

import android.util.Log;

public class AFLogger {
    public static void e(String message) {
        Log.i("AppsFlyer", message);
    }

    public static void f(String message) {
        Log.e("AppsFlyer", message);
    }
}
