// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): a plain frame that
// holds the asset views it is given, and shows the ad's image in its media view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View callToActionView;
    private View iconView;
    private View bodyView;
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * None of the asset views is registered for clicks or impressions, unlike the SDK.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        Log.d("AdMob", "showing " + ad.getHeadline());
        if (mediaView != null) {
            ImageView image = new ImageView(getContext());
            // The icon is shown here, where the SDK shows the ad's main image or video.
            image.setImageDrawable(ad.getIcon().getDrawable());
            mediaView.removeAllViews();
            mediaView.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
