/*
 * Tests the AdMob plug-in through ralnevo.callCommand with the InMobi adapter attached, recording
 * every event as a plugin/event data string. Each load's native_view_id is then used with
 * ralnevo.getNativeView to check placement, visibility, alpha, layout and detaching on the Android
 * views themselves.
 */
package org.ralnevo.lib.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.admob_inmobi.ralnevo_Admob_Inmobi;
import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * Runs before each test, so every test starts from an empty core: no views, empty placement
     * maps and a new event list.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ralnevo.init(activity, (plugin, event, data) -> events.add(plugin + "/" + event + " " + data),
                new ralnevo_Admob(new ralnevo_Admob_Inmobi()));
    }

    private static boolean command(String command, String params, JSONObject response) throws Exception {
        return ralnevo.callCommand("admob", command, new JSONObject(params), response);
    }

    /**
     * Fails the test on a false answer and returns the native_view_id from the response.
     */
    private static int load(String command, String adUnitId, String placement) throws Exception {
        JSONObject response = new JSONObject();
        assertTrue(command(command, "{\"ad_unit_id\":\"" + adUnitId + "\",\"placement\":\"" + placement + "\"}", response));
        return response.getInt("native_view_id");
    }

    /**
     * Sets the frame before anything is checked, because a native ad's layout follows the first
     * frame it gets.
     */
    private static View nativeView(int id, float width, float height) {
        ralnevo.getNativeView(id).setFrame(0, 0, width, height);
        return ((ralnevo_Native_Ad_Container) ralnevo.getNativeView(id)).adView;
    }

    @Test
    public void bannerLoadsAndIsPlaced() throws Exception {
        int id = load("loadBanner", "banner-unit", "menu");
        // Checked right after the call returns, so the load must finish and raise its event during
        // loadBanner.
        assertEquals(List.of("admob/onAdLoaded {\"placement\":\"menu\"}"), events);
        // A second load for the same placement answers the same id.
        assertEquals(id, load("loadBanner", "banner-unit", "menu"));
        IRalnevoNativeViewListener banner = ralnevo.getNativeView(id);
        View adView = ((ralnevo_Banner_Ad_Container) banner).adView;
        // A zero width and height leave the banner's own size, checked below, untouched.
        banner.setFrame(10, 20, 0, 0);
        assertEquals(10, ((FrameLayout.LayoutParams) adView.getLayoutParams()).leftMargin);
        assertEquals(20, ((FrameLayout.LayoutParams) adView.getLayoutParams()).topMargin);
        banner.setVisible(false);
        assertEquals(View.GONE, adView.getVisibility());
        banner.setVisible(true);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The banner spans the display width and has the smart banner height for this screen.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getWidth(), 0);
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity), banner.getHeight(), 0);
    }

    @Test
    public void anEmptyAdUnitFailsToLoad() throws Exception {
        load("loadBanner", "", "menu");
        // An empty ad unit id fails with error code 1, which the listener adds next to the
        // placement.
        assertEquals(List.of("admob/onAdFailedToLoad {\"placement\":\"menu\",\"error_code\":1}"), events);
    }

    @Test
    public void nativeAdIsShownAndReloaded() throws Exception {
        int id = load("loadNativeAd", "native-unit", "shop");
        assertEquals(List.of("admob/onAdLoaded {\"placement\":\"shop\"}"), events);
        IRalnevoNativeViewListener nativeAd = ralnevo.getNativeView(id);
        View adView = nativeView(id, 320, 50);
        // Setting the frame puts the native ad view straight into the activity's content view.
        assertSame(activity.findViewById(android.R.id.content), adView.getParent());
        // Each load's title counts up per unit, so after the reload below it must read Ad 2.
        assertEquals("Ad 1 for native-unit", ((TextView) adView.findViewById(R.id.title)).getText().toString());
        nativeAd.setVisible(false);
        assertEquals(View.GONE, adView.getVisibility());
        nativeAd.setAlpha(0.5f);
        assertEquals(0.5f, adView.getAlpha(), 0);
        // Reloading the hidden placement keeps the id and makes the view visible again.
        assertEquals(id, load("loadNativeAd", "native-unit", "shop"));
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Ad 2 for native-unit", ((TextView) adView.findViewById(R.id.title)).getText().toString());
        nativeAd.removeFromParent();
        assertNull(adView.getParent());
    }

    @Test
    public void layoutStyleFollowsTheFirstFrame() throws Exception {
        // First frames pick the layout: 320 by 50 and 200 by 50 get the msg line; 300 by 250 gets
        // a media view and no icon; 120 by 120 and 0 by 250 get an icon without msg or media.
        View banner = nativeView(load("loadNativeAd", "unit", "wide"), 320, 50);
        assertNotNull(banner.findViewById(R.id.msg));
        assertNotNull(nativeView(load("loadNativeAd", "unit", "ratio4"), 200, 50).findViewById(R.id.msg));
        View rect = nativeView(load("loadNativeAd", "unit", "rect"), 300, 250);
        assertNotNull(rect.findViewById(R.id.mediaView));
        assertNull(rect.findViewById(R.id.icon));
        View smallRect = nativeView(load("loadNativeAd", "unit", "small"), 120, 120);
        assertNotNull(smallRect.findViewById(R.id.icon));
        assertNull(smallRect.findViewById(R.id.msg));
        assertNull(smallRect.findViewById(R.id.mediaView));
        assertNotNull(nativeView(load("loadNativeAd", "unit", "tall"), 0, 250).findViewById(R.id.icon));
        // A later frame for wide reuses the same view and only resizes it to 300 wide.
        View resized = nativeView(load("loadNativeAd", "unit", "wide"), 300, 250);
        assertSame(banner, resized);
        assertEquals(300, resized.getLayoutParams().width);
    }

    @Test
    public void consentReachesInMobi() throws Exception {
        // Each setConsent must reach InMobi, which logs true as gdpr "0" and false as gdpr "1", in
        // that order.
        assertTrue(command("setConsent", "{\"personalized\":true}", new JSONObject()));
        assertTrue(command("setConsent", "{\"personalized\":false}", new JSONObject()));
        // A missing personalized key, a loadBanner without ad_unit_id and an unknown plug-in each
        // answer false, and the first adds no InMobi line.
        assertFalse(command("setConsent", "{}", new JSONObject()));
        assertFalse(command("loadBanner", "{\"placement\":\"menu\"}", new JSONObject()));
        assertFalse(ralnevo.callCommand("none", "setConsent", new JSONObject(), new JSONObject()));
        assertEquals(List.of("GDPR consent: {\"gdpr_consent_available\":true,\"gdpr\":\"0\"}",
                "GDPR consent: {\"gdpr_consent_available\":true,\"gdpr\":\"1\"}"),
                ShadowLog.getLogsForTag("InMobi").stream().map(item -> item.msg).collect(Collectors.toList()));
    }
}
