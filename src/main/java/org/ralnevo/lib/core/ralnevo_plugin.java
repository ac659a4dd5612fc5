/*
 * Contract each plug-in keeps with the core: a unique name for routing, an init run by every
 * ralnevo.init, a command handler, and the activity's lifecycle, result and back-press hooks.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A plug-in of the core. The host hands its plug-ins to ralnevo.init, which calls init on each;
 * the engine reaches them by name through ralnevo.callCommand.
 */
public interface ralnevo_plugin {
    String getName();

    void init(Activity activity);

    /**
     * Writes any answer into response; the boolean reaches the engine unchanged as
     * ralnevo.callCommand's result.
     */
    boolean callCommand(String command, JSONObject params, JSONObject response);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();
}
