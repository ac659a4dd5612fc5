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
	 * Unknown commands fall through and still return true; only a missing "topic" parameter or a
	 * failed put makes the call return false.
	 */
	public boolean callCommand(String command, JSONObject params, JSONObject response)  {
		boolean is_done = true;
		try {
			
			
			if (command.equals("getToken")){
				String token = getToken();
				response.put("value", token);
			}
			else if (command.equals("subscribeToTopic")){
				String appName = params.getString("topic");
				FirebaseMessaging.getInstance().subscribeToTopic(appName);
			}
			else if (command.equals("usubscribeFromTopic")){
				String appName = params.getString("topic");
				FirebaseMessaging.getInstance().unsubscribeFromTopic(appName);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			is_done = false;
		}
		
		return is_done;
	}
	
	private String getToken(){
		String token = FirebaseInstanceId.getInstance().getToken();
		return token;
	}
	
	

	
	
	@Override
	public void init(Activity activity) {
		Intent local_intent = activity.getIntent();
		Bundle local_bundle = local_intent.getExtras();

		JSONObject params0 = new JSONObject();
		// A launch without extras logs an empty object.
		if (local_bundle != null) {
			// Extras are copied only for the log line; a value JSONObject rejects is skipped
			// without stopping the loop.
			for (String key : local_bundle.keySet()) {
				try {
					params0.put(key, local_bundle.get(key));
				} catch (JSONException e) {
				}
			}
		}

		Log.d("cocos2d", "URL HASH: " + params0.toString());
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
