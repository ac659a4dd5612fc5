// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// keeps the dev key and conversion listener (init, which sets i); starting tracking (a(Application))
// counts the launches in the app's preferences and answers the listener with organic conversion
// data; trackEvent records the event with its values and the customer id (a(String)) unless
// tracking is stopped (j_3); b(Context) makes the install's UID once and keeps it; c is the purchase
// validation listener.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public static AppsFlyerInAppPurchaseValidatorListener c;
    public boolean i;
    public boolean j_3;
    private AppsFlyerConversionListener conversionListener;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public static void a(ScheduledExecutorService executor, Runnable task, long delay, TimeUnit unit) {
        executor.schedule(task, delay, unit);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        AppsFlyerProperties.getInstance().a("AppsFlyerKey", devKey);
        conversionListener = listener;
        i = true;
        return this;
    }

    /**
     * This stub answers the listener at once, on the calling thread, always with af_status
     * Organic, while the AppsFlyer SDK gets conversion data from its servers.
     */
    public void a(Application application) {
        SharedPreferences data = prefs(application);
        int launches = data.getInt("launchCounter", 0) + 1;
        data.edit().putInt("launchCounter", launches).apply();
        AFLogger.e("tracking " + application.getPackageName() + ", launch " + launches);
        Map<String, String> conversionData = new HashMap<>();
        conversionData.put("af_status", "Organic");
        conversionData.put("is_first_launch", String.valueOf(launches == 1));
        conversionListener.a(conversionData);
    }

    public void a(String customerUserId) {
        this.customerUserId = customerUserId;
        AFLogger.e("customer user id " + customerUserId);
    }

    public void a(AppsFlyerInAppPurchaseValidatorListener listener) {
        c = listener;
    }

    /**
     * This stub only logs the event, while the AppsFlyer SDK sends it to AppsFlyer.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (j_3) {
            AFLogger.e("tracking is stopped: " + eventName + " not sent");
            return;
        }
        AFLogger.e("event " + eventName + " " + eventValues + " customer " + customerUserId);
    }

    public void stopTracking(boolean stopTracking, Context context) {
        j_3 = stopTracking;
        AFLogger.e("tracking stopped: " + stopTracking);
    }

    public String b(Context context) {
        SharedPreferences data = prefs(context);
        if (!data.contains("uid")) {
            data.edit().putString("uid", UUID.randomUUID().toString()).apply();
        }
        return data.getString("uid", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
    }
}
