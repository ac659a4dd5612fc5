/*
 * Bridges a plugin host to Firebase Cloud Messaging: the host sends string commands with JSON
 * parameters to callCommand, which either returns the device token or subscribes or unsubscribes a
 * topic. The lifecycle hooks do nothing, except init, which logs the launching intent's extras as
 * JSON.
 */
package org.galdetia.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_FirebaseMessaging implements ralnevo_plugin{
	private String SDK_KEY = "firebase_messaging";

	public String getName() { return SDK_KEY; }
	
	/**
	 * Returns false only when reading params or writing the response throws JSONException, for
	 * example a topic command whose params lack "topic"; an unrecognized command changes nothing
	 * and still returns true.
	 */
	public boolean callCommand(String command, JSONObject params, JSONObject response)  {
		boolean is_done = true;
		try {
			
			
			if (command.equals("getToken")){
				String token = getToken();
				response.put("value", token);
			}
			else if (command.equals("subscribeToTopic")){
				String topic = params.getString("topic");
				FirebaseMessaging.getInstance().subscribeToTopic(topic);
			}
			else if (command.equals("usubscribeFromTopic")){
				String topic = params.getString("topic");
				FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			is_done = false;
		}
		
		return is_done;
	}
	
	private String getToken(){
		return FirebaseInstanceId.getInstance().getToken();
	}
	
	

	
	
	@Override
	public void init(Activity activity) {
		Bundle extras = activity.getIntent().getExtras();

		JSONObject extrasJson = new JSONObject();
		if (extras != null) {
			for (String key : extras.keySet()) {
				try {
					// An extra that JSONObject rejects is skipped silently, so the logged JSON can
					// hold fewer keys than the bundle.
					extrasJson.put(key, extras.get(key));
				} catch (JSONException e) {
				}
			}
		}

		Log.d("cocos2d", "URL HASH: " + extrasJson.toString());
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
	
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
