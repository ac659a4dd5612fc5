/*
 * Checks the Firebase messaging plug-in only through the core. Each test starts a fresh activity
 * and core with that plug-in alone, sends commands by name and compares the lines it logs.
 */
package org.galdetia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingTest {
    private static void start(Intent launch) {
        // A null event listener, so any events the plug-in raises are dropped.
        ralnevo.init(Robolectric.buildActivity(Activity.class, launch).setup().get(), null, new ralnevo_FirebaseMessaging());
    }

    private static boolean command(String command, String params, JSONObject response) throws Exception {
        return ralnevo.callCommand("firebase_messaging", command, new JSONObject(params), response);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void getTokenGivesTheSameTokenEachCall() throws Exception {
        start(new Intent());
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        assertTrue(command("getToken", "{}", first));
        // Two calls must give the same value under "value".
        assertTrue(command("getToken", "{}", second));
        assertNotNull(first.getString("value"));
        assertEquals(first.getString("value"), second.getString("value"));
    }

    @Test
    public void topicsAreSubscribedAndUnsubscribed() throws Exception {
        start(new Intent());
        assertTrue(command("subscribeToTopic", "{\"topic\":\"news\"}", new JSONObject()));
        assertTrue(command("usubscribeFromTopic", "{\"topic\":\"news\"}", new JSONObject()));
        // A missing topic answers false and logs nothing, so the log list holds only the two lines
        // before it.
        assertFalse(command("subscribeToTopic", "{}", new JSONObject()));
        // Each line shows the topic list after the change: [news] after subscribing, [] after
        // unsubscribing.
        assertEquals(List.of("subscribed to news, topics [news]", "unsubscribed from news, topics []"), logs("Firebase"));
    }

    @Test
    public void initLogsTheLaunchExtras() {
        // Two starts in one test: the second, with no extras, must log {}, so init logs the launch
        // intent's extras on every start.
        start(new Intent().putExtra("hash", "#level=3"));
        start(new Intent());
        assertEquals(List.of("URL HASH: {\"hash\":\"#level=3\"}", "URL HASH: {}"), logs("cocos2d"));
    }
}
