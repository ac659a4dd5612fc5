// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): a banner that shows a
// placeholder ad naming its ad unit. An empty ad unit id fails with error code 1 (invalid request).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdMob", "banner loadAd for " + adUnitId);
        if (adUnitId == null || adUnitId.isEmpty()) {
            // The listener is called without a null check, so unlike the SDK this needs
            // setAdListener before loadAd.
            adListener.onAdFailedToLoad(1);
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("Ad: " + adUnitId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1A73E8);
        ad.setGravity(Gravity.CENTER);
        removeAllViews();
        // The placeholder is added synchronously, while the SDK loads its banner asynchronously.
        addView(ad, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
        adListener.onAdLoaded();
    }
}
