// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// the record of which API the app called, with what.
package com.appsflyer;

import java.util.Arrays;

public class ai {
    private static final ai instance = new ai();

    public static ai a() {
        return instance;
    }

    public void a(String api, String... args) {
        AFLogger.e("API call " + api + " " + Arrays.toString(args));
    }
}
