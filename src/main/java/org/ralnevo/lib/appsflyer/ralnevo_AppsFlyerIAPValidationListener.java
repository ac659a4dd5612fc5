/*
 * Receives the purchase-validation outcome registered in ralnevo_AppsFlyer.init and only logs it:
 * a() logs success and b() logs failure.
 */
package org.ralnevo.lib.appsflyer;

import android.util.Log;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;

class ralnevo_AppsFlyerIAPValidationListener implements AppsFlyerInAppPurchaseValidatorListener {

    @Override
    public void a() {
        Log.d("cocos2d-x", "[AppsFlyer] IAP validation success");
    }

    @Override
    public void b() {
        Log.d("cocos2d-x", "[AppsFlyer] IAP validation failed");
    }
}
