/*
 * Static bridge between the engine and its plug-ins. init installs the activity, event listener
 * and plug-ins; callCommand routes each command by plug-in name; bindNativeView numbers native
 * views by their position in a list; raiseRalneVoEvent forwards plug-in events. All state is
 * static and shared by every plug-in, and each init resets it.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The core: holds the host's activity and plug-ins, hands the engine's commands to the plug-in
 * that has the given name, keeps the bound native views by id and passes events to the engine.
 */
public class ralnevo {
    private static Activity activity;
    private static IRalnevoEventListener eventListener;
    /**
     * init clears both lists, and nothing else removes entries.
     */
    private static final List<ralnevo_plugin> plugins = new ArrayList<>();
    private static final List<IRalnevoNativeViewListener> nativeViews = new ArrayList<>();

    public static void init(Activity hostActivity, IRalnevoEventListener listener, ralnevo_plugin... hostPlugins) {
        activity = hostActivity;
        eventListener = listener;
        // Clearing first means a second init keeps only its own plug-ins and restarts view ids
        // from 0.
        plugins.clear();
        nativeViews.clear();
        for (ralnevo_plugin plugin : hostPlugins) {
            plugins.add(plugin);
            // Called after activity is set, so a plug-in's init can already use getActivity;
            // plug-ins start in the order given.
            plugin.init(activity);
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * False when no plug-in has the name; otherwise what the plug-in answers.
     */
    public static boolean callCommand(String pluginName, String command, JSONObject params, JSONObject response) {
        for (ralnevo_plugin plugin : plugins) {
            // The first plug-in with the name wins; a later one with the same name is never
            // reached.
            if (plugin.getName().equals(pluginName)) {
                return plugin.callCommand(command, params, response);
            }
        }
        return false;
    }

    /**
     * Returns the id under which the engine reaches the view's listener.
     */
    public static int bindNativeView(View view, String name, IRalnevoNativeViewListener listener) {
        nativeViews.add(listener);
        // The id is the list index: the first bound view gets 0 and the next gets 1, and ids stay
        // valid until the next init.
        return nativeViews.size() - 1;
    }

    public static IRalnevoNativeViewListener getNativeView(int id) {
        // An id that was never bound makes ArrayList.get throw IndexOutOfBoundsException.
        return nativeViews.get(id);
    }

    public static void raiseRalneVoEvent(String plugin, String event, JSONObject data) {
        // With no listener, as when init got null, events are dropped.
        if (eventListener != null) {
            eventListener.onRalnevoEvent(plugin, event, data);
        }
    }
}
