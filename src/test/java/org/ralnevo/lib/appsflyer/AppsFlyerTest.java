/*
 * Tests the AppsFlyer plug-in through the core and the AppsFlyerLib it calls. Each start sets or
 * removes the app's api key meta-data and re-inits the core. The checks read the raised events and
 * the lines logged under the AppsFlyer, appsflyer and cocos2d-x tags.
 */
package org.ralnevo.lib.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {
    private final List<String> events = new ArrayList<>();

    /**
     * The meta-data is set after setup but before ralnevo.init, where the plug-in reads the key; a
     * null key removes the meta-data altogether.
     */
    private void start(String apiKey) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putString("appsflyer_api_key", apiKey);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = apiKey == null ? null : metaData;
        ralnevo.init(activity, (plugin, event, data) -> events.add(plugin + "/" + event + " " + data), new ralnevo_AppsFlyer());
    }

    private static JSONObject command(String command, String params) throws Exception {
        JSONObject response = new JSONObject();
        assertTrue(ralnevo.callCommand("appsflyer", command, new JSONObject(params), response));
        return response;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Only lines starting with "event " come from a sent trackEvent; a stopped-tracking line never
     * counts.
     */
    private static List<String> trackedEvents() {
        return logs("AppsFlyer").stream().filter(message -> message.startsWith("event ")).collect(Collectors.toList());
    }

    @Test
    public void initRaisesTheConversionDataOfEachStart() {
        // Two starts share the app's preferences, so the launch counter reads 1 then 2. The first
        // event has is_first_launch true and the second false, both organic.
        start("dev-key");
        start("dev-key");
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("appsflyer/onInstallConversionDataLoaded {"));
        assertTrue(events.get(0), events.get(0).contains("\"is_first_launch\":\"true\""));
        assertTrue(events.get(1), events.get(1).contains("\"is_first_launch\":\"false\""));
        assertTrue(events.get(1), events.get(1).contains("\"af_status\":\"Organic\""));
    }

    @Test
    public void initWithAnEmptyKeyOnlyLogs() {
        // An empty key and missing meta-data both log the same error and raise no event.
        start("");
        start(null);
        assertTrue(events.isEmpty());
        assertEquals(List.of("init failed cant get api key", "init failed cant get api key"), logs("appsflyer"));
    }

    @Test
    public void trackEventSendsTheValues() throws Exception {
        start("dev-key");
        command("trackEvent", "{\"event_name\":\"level_up\",\"event_values\":{\"level\":3}}");
        assertEquals(1, trackedEvents().size());
        // The values arrive as a Map, so {"level":3} prints as {level=3}.
        assertTrue(trackedEvents().get(0), trackedEvents().get(0).startsWith("event level_up {level=3}"));
    }

    @Test
    public void stoppedTrackingSendsNothingUntilEnabled() throws Exception {
        start("dev-key");
        // Disabling tracking drops the next event; enabling it lets the following one through.
        command("enableTracking", "{\"enable\":false}");
        command("trackEvent", "{\"event_name\":\"lost\",\"event_values\":{}}");
        assertTrue(trackedEvents().isEmpty());
        command("enableTracking", "{\"enable\":true}");
        command("trackEvent", "{\"event_name\":\"won\",\"event_values\":{}}");
        assertEquals(1, trackedEvents().size());
    }

    @Test
    public void customerUserIdGoesWithLaterEvents() throws Exception {
        start("dev-key");
        command("setCustomerUserId", "{\"id\":\"player-42\"}");
        command("trackEvent", "{\"event_name\":\"won\",\"event_values\":{}}");
        // An id set earlier is appended to each later event line.
        assertTrue(trackedEvents().get(0), trackedEvents().get(0).endsWith("customer player-42"));
    }

    @Test
    public void purchaseValidationIsLogged() throws Exception {
        start("dev-key");
        command("validateAndTrackInAppPurchase", "{\"public_key\":\"k\",\"signature\":\"s\",\"purchase_data\":\"p\",\"price\":\"0.99\",\"currency\":\"EUR\"}");
        // Validation answers on another thread, so the test polls up to 100 times 50 ms, about 5
        // seconds, for a line mentioning validation.
        for (int wait = 0; wait < 100 && logs("cocos2d-x").stream().noneMatch(m -> m.contains("validation")); wait++) {
            Thread.sleep(50);
        }
        assertTrue(logs("cocos2d-x").contains("[AppsFlyer] IAP validation failed"));
        // Both the plug-in's failure line and AppsFlyerLib's not-paid line must appear.
        assertTrue(logs("AppsFlyer").contains("validating purchase p 0.99 EUR: not paid"));
    }

    @Test
    public void purchaseWithAMissingFieldFailsAtOnce() throws Exception {
        start("dev-key");
        // Missing fields fail at once and still answer true, and validation never starts.
        command("validateAndTrackInAppPurchase", "{\"public_key\":\"k\",\"signature\":\"s\"}");
        assertTrue(logs("cocos2d-x").contains("[AppsFlyer] IAP validation failed"));
        assertFalse(logs("AppsFlyer").stream().anyMatch(m -> m.startsWith("validating purchase")));
    }

    @Test
    public void uidIsTheSameOnEachCall() throws Exception {
        start("dev-key");
        // The uid must be non-empty and the same on a second call.
        String uid = command("getAppsFlyerUID", "{}").getString("appsflyer_uid");
        assertFalse(uid.isEmpty());
        assertEquals(uid, command("getAppsFlyerUID", "{}").getString("appsflyer_uid"));
    }
}
