// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): loads a placeholder
// native ad for its ad unit, numbered by load. An empty ad unit id fails with error code 1.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;
    private int loads;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdMob", "native loadAd for " + builder.adUnitId);
        if (builder.adUnitId == null || builder.adUnitId.isEmpty()) {
            builder.adListener.onAdFailedToLoad(1);
            return;
        }
        loads++;
        // The ad and onAdLoaded arrive synchronously inside loadAd, while the SDK delivers them
        // asynchronously on the main thread.
        builder.adLoadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(builder.adUnitId, loads));
        builder.adListener.onAdLoaded();
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.adLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // The options are ignored here, unlike the SDK, which applies them to the ads it
            // loads.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
