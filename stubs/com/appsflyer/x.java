// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// where a dev key given to startTracking goes.
package com.appsflyer;

public class x {
    public static final x a_2 = new x();

    public void a(String devKey) {
        AppsFlyerProperties.getInstance().a("AppsFlyerKey", devKey);
    }
}
