// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// the purchase validator. Validation is a billing service, so this one answers unpaid, always.
package com.appsflyer;

import android.content.Context;
import android.content.Intent;

public class z implements Runnable {
    private final String purchaseData;
    private final String price;
    private final String currency;

    public z(Context context, String devKey, String publicKey, String signature, String purchaseData, String price,
             String currency, Intent intent) {
        this.purchaseData = purchaseData;
        this.price = price;
        this.currency = currency;
    }

    @Override
    public void run() {
        AFLogger.e("validating purchase " + purchaseData + " " + price + " " + currency + ": not paid");
        if (AppsFlyerLib.c != null) {
            AppsFlyerLib.c.b();
        }
    }
}
