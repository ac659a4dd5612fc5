// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// the SDK's settings by name (a), and b, which reads them for the app about to be tracked.
package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties instance = new AppsFlyerProperties();
    private final Map<String, String> values = new HashMap<>();

    public static AppsFlyerProperties getInstance() {
        return instance;
    }

    public synchronized void a(String key, String value) {
        values.put(key, value);
    }

    public synchronized String a(String key) {
        return values.get(key);
    }

    public synchronized void b(Context context) {
        AFLogger.e("settings for " + context.getPackageName() + ": " + values);
    }
}
