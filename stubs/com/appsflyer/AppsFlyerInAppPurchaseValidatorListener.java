// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// told that a purchase validated (a) or did not (b).
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void a();

    void b();
}
