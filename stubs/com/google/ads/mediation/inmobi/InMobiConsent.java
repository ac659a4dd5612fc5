// Stand-in for InMobi's AdMob mediation adapter (its ad network can't be had here): keeps and logs
// the consent it is given.
package com.google.ads.mediation.inmobi;

import android.util.Log;

import org.json.JSONObject;

public class InMobiConsent {
    private static JSONObject consent;

    public static void updateGDPRConsent(JSONObject consentObj) {
        consent = consentObj;
        Log.d("InMobi", "GDPR consent: " + consent);
    }
}
