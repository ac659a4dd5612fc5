/*
 * Sink for every plug-in event; ralnevo.raiseRalneVoEvent calls it directly, on the raising
 * thread.
 */
package org.ralnevo.lib.core;

import org.json.JSONObject;

/**
 * The engine's side of the bridge: receives every event that a plug-in raises.
 */
public interface IRalnevoEventListener {
    void onRalnevoEvent(String plugin, String event, JSONObject data);
}
