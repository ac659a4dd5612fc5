/*
 * Runs the whole bridge the way a host would, as one Robolectric test that prints instead of
 * asserting. It starts the core with all three plug-ins and sends every command in the table,
 * failing ones included. It then positions and hides the native views by id and prints the content
 * view tree before and after a reload and a removal.
 */
package org.ralnevo.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.galdetia.lib.ralnevo_FirebaseMessaging;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.admob_inmobi.ralnevo_Admob_Inmobi;
import org.ralnevo.lib.appsflyer.ralnevo_AppsFlyer;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part: a game activity with its app meta-data starts the core with all three
 * plug-ins, prints every event and log line, sends each plug-in command once and shows the views.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Prints every log line of every tag to standard output, among the EVENT and COMMAND
        // lines.
        ShadowLog.stream = System.out;
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class, new Intent().putExtra("url_hash", "#level=3"));
        Bundle metaData = new Bundle();
        metaData.putString("appsflyer_api_key", "example-dev-key");
        // The AppsFlyer key goes into the app's meta-data before ralnevo.init, since that plug-in
        // reads it at init and only logs an error when it is absent.
        shadowOf(game.get().getPackageManager()).getInternalMutablePackageInfo(game.get().getPackageName()).applicationInfo.metaData = metaData;
        Activity activity = game.setup().get();
        // The AdMob plug-in gets the InMobi adapter so that setConsent reaches it.
        ralnevo.init(activity, (plugin, event, data) -> System.out.println("EVENT " + plugin + "/" + event + " " + data),
                new ralnevo_FirebaseMessaging(), new ralnevo_AppsFlyer(), new ralnevo_Admob(new ralnevo_Admob_Inmobi()));

        // org.json accepts the single-quoted JSON used here. Rows with a missing key, such as
        // subscribeToTopic {} and setConsent {}, print false. The validation with only public_key
        // prints true but logs a failure. The empty ad unit for pause fails to load with error
        // code 1.
        String[][] commands = {
                {"firebase_messaging", "getToken", "{}"}, {"firebase_messaging", "getToken", "{}"},
                {"firebase_messaging", "subscribeToTopic", "{'topic':'news'}"}, {"firebase_messaging", "subscribeToTopic", "{'topic':'sales'}"},
                {"firebase_messaging", "usubscribeFromTopic", "{'topic':'news'}"}, {"firebase_messaging", "usubscribeFromTopic", "{'topic':'sales'}"},
                {"firebase_messaging", "subscribeToTopic", "{}"},
                {"appsflyer", "setCustomerUserId", "{'id':'player-42'}"},
                {"appsflyer", "trackEvent", "{'event_name':'level_up','event_values':{'level':3}}"},
                {"appsflyer", "enableTracking", "{'enable':false}"},
                {"appsflyer", "trackEvent", "{'event_name':'lost','event_values':{'level':3}}"},
                {"appsflyer", "enableTracking", "{'enable':true}"},
                {"appsflyer", "trackEvent", "{'event_name':'purchase','event_values':{'item':'sword','price':0.99}}"},
                {"appsflyer", "validateAndTrackInAppPurchase", "{'public_key':'key','signature':'sig','purchase_data':'sword','price':'0.99','currency':'EUR'}"},
                {"appsflyer", "validateAndTrackInAppPurchase", "{'public_key':'key'}"},
                {"appsflyer", "getAppsFlyerUID", "{}"}, {"appsflyer", "getAppsFlyerUID", "{}"},
                {"admob", "setConsent", "{'personalized':true}"}, {"admob", "setConsent", "{'personalized':false}"},
                {"admob", "setConsent", "{}"},
                {"admob", "loadBanner", "{'ad_unit_id':'banner-unit','placement':'menu'}"},
                {"admob", "loadBanner", "{'ad_unit_id':'','placement':'pause'}"},
                {"admob", "loadNativeAd", "{'ad_unit_id':'native-unit','placement':'wide'}"},
                {"admob", "loadNativeAd", "{'ad_unit_id':'native-unit','placement':'rect'}"},
                {"admob", "loadNativeAd", "{'ad_unit_id':'native-unit','placement':'small'}"},
        };
        for (String[] command : commands) {
            JSONObject response = new JSONObject();
            // A fresh response per command, so the printed JSON holds only that command's answer,
            // such as native_view_id for ad loads.
            boolean done = ralnevo.callCommand(command[0], command[1], new JSONObject(command[2]), response);
            System.out.println("COMMAND " + command[0] + " " + command[1] + " " + command[2] + " -> " + done + " " + response);
        }
        // Gives work on other threads, like the purchase validation that AppsFlyerTest polls for,
        // time to log.
        Thread.sleep(500);

        // The ids follow the order of the ad commands: 0 and 1 are the menu and pause banners, and
        // 2 to 4 are the wide, rect and small native ads. A zero width and height only moves the
        // banner to y 300.
        ralnevo.getNativeView(0).setFrame(0, 300, 0, 0);
        System.out.println("BANNER size " + ralnevo.getNativeView(0).getWidth() + "x" + ralnevo.getNativeView(0).getHeight());
        ralnevo.getNativeView(1).setVisible(false);
        // These first frames pick each native layout: 320 by 50 gets the msg line, 300 by 250 the
        // media view, 120 by 120 the icon only.
        ralnevo.getNativeView(2).setFrame(0, 0, 320, 50);
        ralnevo.getNativeView(3).setFrame(10, 60, 300, 250);
        ralnevo.getNativeView(4).setFrame(200, 320, 120, 120);
        ralnevo.getNativeView(3).setAlpha(0.5f);
        ralnevo.getNativeView(4).setVisible(false);
        show(activity.findViewById(android.R.id.content));
        // Reloading wide keeps id 2 and its view but shows the next ad's title; id 4 is then
        // detached and missing from the second dump.
        ralnevo.callCommand("admob", "loadNativeAd", new JSONObject("{'ad_unit_id':'native-unit','placement':'wide'}"), new JSONObject());
        ralnevo.getNativeView(4).removeFromParent();
        show(activity.findViewById(android.R.id.content));
    }

    private static void show(View content) {
        // Runs the main looper's queued work first, so posted layout and ad changes land before
        // positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        show(content, "");
    }

    /**
     * Prints the tree depth-first, two spaces per level, with a TextView's text and only
     * non-default visibility and alpha.
     */
    private static void show(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println("VIEW " + indent + view.getClass().getSimpleName() + text + " at " + view.getLeft() + "," + view.getTop()
                + " " + view.getWidth() + "x" + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " hidden")
                + (view.getAlpha() == 1 ? "" : " alpha " + view.getAlpha()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
