/*
 * Wraps a Google Mobile Ads smart banner so the engine's native-view layer can place it, show it
 * and read its size. The constructor builds the AdView and puts it in a FrameLayout that is added
 * over the activity content. It then registers the banner with ralnevo.bindNativeView and keeps
 * the returned id. loadAd sends a request built by the owning plugin. setFrame moves the banner
 * with top-left margins, and setVisible shows or hides it.
 */
package org.ralnevo.lib.admob;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Banner_Ad_Container implements IRalnevoNativeViewListener {
    AdView adView;
    Size adSize;
    /**
     * Stays -1 until the constructor stores the id returned by bindNativeView.
     */
    int nativeViewId = -1;
    ralnevo_Admob admobPlugin;
    private String placement;
    private String adUnitId;

    ralnevo_Banner_Ad_Container(String adUnitId, String placement, ralnevo_Admob admobPlugin) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.admobPlugin = admobPlugin;

        this.adView = new AdView(ralnevo.getActivity());
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(this.adUnitId);

        this.adView.setBackgroundColor(Color.BLACK);
        this.adView.setBackgroundColor(Color.TRANSPARENT);

        // Bind AdView listener
        this.adView.setAdListener(new ralnevo_Admob_Banner_AdListener(this.placement, this.adView));
        FrameLayout mainLayout = new FrameLayout(ralnevo.getActivity());
        FrameLayout.LayoutParams adViewLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.addView(this.adView, adViewLayout);
        // The wrapper is added on top of the existing content at wrap-content size, so the banner
        // is drawn over the activity's views rather than replacing them.
        ralnevo.getActivity().addContentView(mainLayout, adViewLayout);

        this.nativeViewId = ralnevo.bindNativeView(this.adView, this.placement, this);

        if (this.adView != null) {
            // The reported size comes from the smart banner format measured in pixels for this
            // activity, not from the laid-out view. That makes getWidth and getHeight usable
            // before any ad has loaded.
            int height = AdSize.SMART_BANNER.getHeightInPixels(ralnevo.getActivity());
            int width = AdSize.SMART_BANNER.getWidthInPixels(ralnevo.getActivity());
            adSize = new Size(height, width);
        }
    }

    /**
     * Returns true as soon as the request is handed to the AdView. Whether the ad actually loads
     * is not reflected in this return value.
     */
    protected boolean loadAd() {
        AdRequest.Builder adRequest = this.admobPlugin.getAdRequestBuilder();
        this.adView.loadAd(adRequest.build());
        return true;
    }

    @Override
    public void removeFromParent() {

    }

    @Override
    public void setAlpha(float adAlpha) {

    }

    @Override
    public void setFrame(float x, float y, float width, float height) {
        // Only x and y are used; width and height are ignored. The float position is truncated
        // into margins from the wrapper's top-left corner, so x = 12.7 gives leftMargin 12.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        adView.setLayoutParams(params);
    }

    @Override
    public void setVisible(boolean visibilityFlag) {
        // Hiding both disables the view and sets it to GONE, so it takes no layout space; showing
        // reverses both steps.
        if (adView != null) {
            if (visibilityFlag) {
                this.adView.setEnabled(true);
                this.adView.setVisibility(View.VISIBLE);
            } else {
                this.adView.setEnabled(false);
                this.adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public float getWidth() {
        return adSize.getWidth();
    }

    @Override
    public float getHeight() {
        return adSize.getHeight();
    }
}
