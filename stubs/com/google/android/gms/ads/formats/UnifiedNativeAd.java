// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): a placeholder native
// ad whose texts name its ad unit and load, with a plain solid icon and no video.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class UnifiedNativeAd {
    private final String adUnitId;
    private final int load;
    private final Image icon;

    public UnifiedNativeAd(String adUnitId, int load) {
        this.adUnitId = adUnitId;
        this.load = load;
        this.icon = new Image(new ColorDrawable(0xFF34A853));
    }

    public String getHeadline() {
        return "Ad " + load + " for " + adUnitId;
    }

    public String getBody() {
        return "Placeholder ad of " + adUnitId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * This always reports no video, so code that handles video content never runs against this
     * stub.
     */
    public VideoController getVideoController() {
        return new VideoController();
    }

    /**
     * This only logs, while the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
        Log.d("AdMob", "destroyed " + getHeadline());
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static class VideoController {
        public boolean hasVideoContent() {
            return false;
        }
    }
}
