// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): told how a load ended.
package com.google.android.gms.ads;

/**
 * The SDK's open, close and click callbacks are absent here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
