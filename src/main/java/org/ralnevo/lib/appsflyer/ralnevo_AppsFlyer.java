/*
 * Bridges the engine's plugin commands to the AppsFlyer SDK. init reads the dev key from manifest
 * meta-data, registers the purchase-validation listener and calls startTracking. startTracking
 * initialises the SDK with a conversion listener that forwards attribution results to the engine
 * as named events via ralnevo.raiseRalneVoEvent. callCommand dispatches string commands from the
 * engine, reading arguments from a JSON object and, for the UID lookup, writing the result into
 * cbInfo. The lifecycle hooks are empty.
 */
package org.ralnevo.lib.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AFExecutor;
import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.ai;
import com.appsflyer.x;
import com.appsflyer.z;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_AppsFlyer implements ralnevo_plugin {
    /**
     * Used both as getName's result and as the source name on every event raised to the engine.
     */
    private static String pluginName = "appsflyer";

    @Override
    public String getName() {
        return pluginName;
    }

    /**
     * Builds the conversion listener, initialises the SDK with the dev key, then runs the start
     * sequence directly. Any exception is logged and swallowed, and every path returns true.
     */
    private boolean startTracking(final String devKey) {
        try {
            AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
                @Override
                public void a(Map<String, String> conversionData) {
                    // Each conversion entry is logged first, then the whole map is forwarded as
                    // onInstallConversionDataLoaded.
                    for (String attrName : conversionData.keySet()) {
                        Log.d("AppsFlyer_4.9.0", "attribute: " + attrName + " = " +
                                conversionData.get(attrName));
                    }
                    ralnevo.raiseRalneVoEvent(pluginName, "onInstallConversionDataLoaded", new JSONObject(conversionData));
                }

                @Override
                public void a(String errorMessage) {
                    Log.d("AppsFlyer_4.9.0", "error getting conversion data: " + errorMessage);
                    // The error text is wrapped as {"error": message} and raised as
                    // onInstallConversionFailure.
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("error", errorMessage);
                        ralnevo.raiseRalneVoEvent(pluginName, "onInstallConversionFailure", jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void b(Map<String, String> attributionData) {
                    // Attribution data is forwarded unchanged as onAppOpenAttribution. The
                    // matching failure override wraps its text the same way as the conversion
                    // failure.
                    ralnevo.raiseRalneVoEvent(pluginName, "onAppOpenAttribution", new JSONObject(attributionData));
                }

                @Override
                public void b(String error) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("error", error);
                        ralnevo.raiseRalneVoEvent(pluginName, "onAppOpenAttributionFailure", jsonObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            AppsFlyerLib.getInstance().init(devKey, appsFlyerConversionListener, ralnevo.getActivity().getApplication());

            // Start tracking once the SDK has been initialized with a dev key
            AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
            Application application = ralnevo.getActivity().getApplication();
            // When this check on the instance fails, only the SDK's own error message is logged
            // and no tracking starts.
            if (!appsFlyerLib.i) {
                AFLogger.f("ERROR: AppsFlyer SDK is not initialized! The API call 'startTracking(Application)' must be called after the 'init(String, AppsFlyerConversionListener)' API method, which should be called on the Application's onCreate.");
            } else {
                ai.a().a("startTracking", new String[]{null});
                AFLogger.e(String.format("Starting AppsFlyer Tracking: (v%s.%s)", "4.9.0", "184"));
                AFLogger.e("Build Number: 184");
                AppsFlyerProperties.getInstance().b(application.getApplicationContext());
                if (!TextUtils.isEmpty(null)) {
                    AppsFlyerProperties.getInstance().a("AppsFlyerKey", null);
                    x.a_2.a(null);
                } else if (TextUtils.isEmpty(AppsFlyerProperties.getInstance().a("AppsFlyerKey"))) {
                    AFLogger.f("ERROR: AppsFlyer SDK is not initialized! You must provide AppsFlyer Dev-Key either in the 'init' API method (should be called on Application's onCreate),or in the startTracking API method (should be called on Activity's onCreate).");
                    return true;
                }
                appsFlyerLib.a(application);
            }
        } catch (Exception e) {
            Log.e("cocos2d-x", "[ralnevo_AppsFlyer] Error while starting to track events. Error: " + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Copies every key of the JSON values into a map unchanged, so nested values stay JSON types.
     * An empty object sends an empty map. A JSONException while copying returns false before
     * anything is sent, though callCommand ignores that result.
     */
    private static boolean trackEvent(String eventName, JSONObject eventValues) {
        Iterator<String> keySetIterator = eventValues.keys();
        Map<String, Object> eventData = new HashMap<String, Object>();
        try {
            while (keySetIterator.hasNext()) {
                String key = keySetIterator.next();
                eventData.put(key, eventValues.get(key));
            }
        } catch (JSONException e) {
            Log.e("cocos2d-x", "[ralnevo_AppsFlyer] a JSON error has occured in trackEvent");
            e.printStackTrace();
            return false;
        }
        AppsFlyerLib.getInstance().trackEvent(ralnevo.getActivity().getApplicationContext(), eventName, eventData);
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean callCommand(String commandName, JSONObject args, JSONObject cbInfo) {
        boolean isSuccess = false;
        try {
            if (commandName.equals("init")) {
                isSuccess = true;
            } else if (commandName.equals("trackEvent")) {
                String eventName = args.getString("event_name");
                JSONObject eventValues = args.getJSONObject("event_values");
                trackEvent(eventName, eventValues);
                isSuccess = true;
                Log.d("cocos2d-x", "[ralnevo_AppsFlyer] tracking event :" + eventName + " with parameters " + eventValues);
            } else if (commandName.equals("enableTracking")) {
                // The engine sends "enable", but the SDK call takes the inverse, so enable = true
                // passes false.
                Boolean stopTracking = !args.getBoolean("enable");
                AppsFlyerLib.getInstance().stopTracking(stopTracking, ralnevo.getActivity());
                isSuccess = true;
                Log.d("cocos2d-x", "[ralnevo_AppsFlyer] enableTracking: stopTracking value:" + stopTracking.toString());
            } else if (commandName.equals("setCustomerUserId")) {
                String cuid = args.getString("id");
                AppsFlyerLib.getInstance().a(cuid);
                isSuccess = true;
            } else if (commandName.equals("validateAndTrackInAppPurchase")) {
                String publicKey = null;
                String signature = null;
                String purchaseData = null;
                String price = null;
                String currency = null;
                HashMap<String, String> extraProperties = null;
                // Missing fields are caught here rather than by the outer handler, so their
                // variables stay null and the command still reports success. A failure while
                // reading additional_parameters keeps the entries read so far.
                try {
                    publicKey = args.getString("public_key");
                    signature = args.getString("signature");
                    purchaseData = args.getString("purchase_data");
                    price = args.getString("price");
                    currency = args.getString("currency");
                    if (args.has("additional_parameters")) {
                        extraProperties = new HashMap<>();
                        JSONObject jobj = args.getJSONObject("additional_parameters");
                        Iterator<String> keys = jobj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = jobj.getString(key);
                            extraProperties.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Context context = ralnevo.getActivity();
                AppsFlyerLib appsflyer = AppsFlyerLib.getInstance();

                ai.a().a("validateAndTrackInAppPurchase", publicKey, signature, purchaseData, price, currency, "");
                if (!appsflyer.j_3) {
                    AFLogger.e("Validate in app called with parameters: " + purchaseData + " " + price + " " + currency);
                }
                // The validation branch runs only when all five required strings were read.
                if (publicKey != null && price != null && signature != null && currency != null && purchaseData != null) {
                    ScheduledThreadPoolExecutor executorService = AFExecutor.getInstance().d();
                    AppsFlyerProperties prefs = AppsFlyerProperties.getInstance();
                    z validate = new z(context.getApplicationContext(), prefs.a("AppsFlyerKey"), publicKey, signature, purchaseData, price, currency,
                            context instanceof Activity ? ((Activity) context).getIntent() : null);
                    AppsFlyerLib.a(executorService, validate, 10, TimeUnit.MILLISECONDS);
                } else if (AppsFlyerLib.c != null) {
                    AppsFlyerLib.c.b();
                }
                isSuccess = true;
            } else if (commandName.equals("getAppsFlyerUID")) {
                // The UID reaches the caller only through the "appsflyer_uid" entry written into
                // cbInfo.
                String afUID = AppsFlyerLib.getInstance().b(ralnevo.getActivity().getApplicationContext());
                cbInfo.put("appsflyer_uid", afUID);
                isSuccess = true;
            } else {
                isSuccess = true;
            }
        } catch (JSONException e) {
            Log.e("cocos2d-x", "[ralnevo_AppsFlyer] a JSON error has occured");
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void init(Activity activity) {
        try {
            // The validation listener is registered before the key lookup, so it stays set even
            // when tracking never starts.
            AppsFlyerLib.getInstance().a(new ralnevo_AppsFlyerIAPValidationListener());
            // GET_META_DATA is needed for metaData to be filled in; the null check below covers an
            // application with no meta-data.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String apiKey = bundle == null ? "" : bundle.getString("appsflyer_api_key", "");
            // No meta-data, or an empty or absent key, skips tracking setup and only logs an error.
            if (!apiKey.isEmpty()) {
                startTracking(apiKey);
            } else {
                Log.e("appsflyer", "init failed cant get api key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("appsflyer", "init failed - cant get app package name");
            e.printStackTrace();
        }
    }
}
