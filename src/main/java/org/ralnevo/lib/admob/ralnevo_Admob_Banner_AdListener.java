/*
 * Turns the ad SDK's load callbacks into core events named after them. Each event carries the
 * placement and, for a failure, the error code, and ralnevo.raiseRalneVoEvent hands it to the
 * engine's listener under the plugin name admob.
 */
package org.ralnevo.lib.admob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Raises the ad's load outcome to the core as "admob" events for its placement.
 */
class ralnevo_Admob_Banner_AdListener extends AdListener {
    private String placement;

    ralnevo_Admob_Banner_AdListener(String placement, AdView adView) {
        this.placement = placement;
    }

    @Override
    public void onAdLoaded() {
        // -1 marks no error, so a successful load's data holds only the placement, e.g.
        // {"placement":"menu"}.
        raise("onAdLoaded", -1);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        raise("onAdFailedToLoad", errorCode);
    }

    private void raise(String event, int errorCode) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("placement", placement);
            // Error code 0 is still sent; only negative values are left out. A failure with code 1
            // for menu gives {"placement":"menu","error_code":1}.
            if (errorCode >= 0) {
                jsonObj.put("error_code", errorCode);
            }
        } catch (JSONException e) {
            // The event is still raised, with whatever keys were put before the error.
            Log.e("cocos2d-x", "[ralnevo_Admob] a JSON error has occured");
        }
        ralnevo.raiseRalneVoEvent("admob", event, jsonObj);
    }
}
