// Stand-in for Firebase Instance ID (Firebase's servers can't be had here): makes the device's
// token once and gives the same one after.
package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * This never returns null, while the real getToken can return null before a token has been
     * fetched.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
            Log.d("Firebase", "new token " + token);
        }
        return token;
    }
}
