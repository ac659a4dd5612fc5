/*
 * Answers the engine's admob commands. setConsent passes one flag to every adapter. loadBanner and
 * loadNativeAd keep one container per placement, bound once to the core and reused on later calls,
 * so the engine always gets the same native_view_id for a placement. The two maps are valid only
 * for the core's current list of views, which is why init empties them. Any missing argument ends
 * the command with a logged JSON error and a false answer.
 */
package org.ralnevo.lib.admob;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugin for AdMob commands: one banner and one native ad container per placement, and the
 * user's consent handed to every mediation adapter it was built with.
 */
public class ralnevo_Admob implements ralnevo_plugin {
    /**
     * The name that ralnevo.callCommand matches to route commands to this plug-in.
     */
    private static String pluginName = "admob";
    private IAdmobAdapter[] adapters;
    /**
     * Maps a placement to the id its container was bound under; an entry is made once, on the
     * first load for that placement.
     */
    private Map<String, Integer> bannerIds = new HashMap<>();
    private Map<String, Integer> nativeAdIds = new HashMap<>();

    /**
     * With no adapters, setConsent still answers true but tells no one.
     */
    public ralnevo_Admob(IAdmobAdapter... adapters) {
        this.adapters = adapters;
    }

    @Override
    public String getName() {
        return pluginName;
    }

    /**
     * A fresh builder on each call, so each first native load builds its own request.
     */
    AdRequest.Builder getAdRequestBuilder() {
        return new AdRequest.Builder();
    }

    /**
     * loadBanner and loadNativeAd answer the container's id under "native_view_id"; a second call
     * for a placement loads again into the same container. A missing key returns false.
     */
    @Override
    public boolean callCommand(String commandName, JSONObject args, JSONObject cbInfo) {
        // A command name that matches none of the branches leaves this true and does nothing.
        boolean isSuccess = true;
        try {
            if (commandName.equals("setConsent")) {
                // getBoolean throws before the loop when the key is missing, so either every
                // adapter hears the new value or none does.
                boolean personalized = args.getBoolean("personalized");
                for (IAdmobAdapter adapter : adapters) {
                    adapter.setConsent(personalized);
                }
            } else if (commandName.equals("loadBanner")) {
                // Both keys are read before any container is made, so a missing one creates
                // nothing and binds no view.
                String adUnitId = args.getString("ad_unit_id");
                String placement = args.getString("placement");
                // An unknown placement gets a new container here; either way the load that follows
                // runs on every call, so a repeated loadBanner loads a new ad into the existing
                // container.
                Integer id = bannerIds.get(placement);
                if (id == null) {
                    // The container gets this plug-in and reports its own view id; storing that id
                    // keeps later calls from building a second container.
                    id = new ralnevo_Banner_Ad_Container(adUnitId, placement, this).nativeViewId;
                    bannerIds.put(placement, id);
                }
                ((ralnevo_Banner_Ad_Container) ralnevo.getNativeView(id)).loadAd();
                cbInfo.put("native_view_id", id);
            } else if (commandName.equals("loadNativeAd")) {
                String adUnitId = args.getString("ad_unit_id");
                String placement = args.getString("placement");
                // A placement already in the map skips building and binding and only reloads its
                // container.
                Integer id = nativeAdIds.get(placement);
                if (id == null) {
                    ralnevo_Native_Ad_Container container = new ralnevo_Native_Ad_Container(adUnitId, placement);
                    // Bound before the first load starts, so the id exists and is stored even if
                    // the load reports back at once.
                    id = ralnevo.bindNativeView(container.adView, placement, container);
                    nativeAdIds.put(placement, id);
                    container.adLoader.loadAd(getAdRequestBuilder().build());
                } else {
                    ((ralnevo_Native_Ad_Container) ralnevo.getNativeView(id)).reloadAd();
                }
                cbInfo.put("native_view_id", id);
            }
        } catch (JSONException e) {
            // Any missing or mistyped argument lands here; the command then answers false, and
            // cbInfo gets no view id.
            Log.e("cocos2d-x", "[ralnevo_Admob] a JSON error has occured");
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * ralnevo.init drops the views bound before it, so the containers of an earlier start go too.
     */
    @Override
    public void init(Activity activity) {
        // Ids restart from 0 after ralnevo.init, so a kept entry could point at another view or
        // past the end of the list; clearing makes the next load bind afresh.
        bannerIds.clear();
        nativeAdIds.clear();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles no activity results.
        return false;
    }

    /**
     * The plug-in does no work in any lifecycle callback.
     */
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
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press, leaving it to the host.
        return false;
    }
}
