/*
 * Loads a unified native ad and renders it in one of three inflated layouts, chosen from the frame
 * the engine assigns. The constructor only builds the AdLoader, and the loaded-ad callback stores
 * each ad. setFrame drives the rest: on its first call it picks layoutStyle from the frame's
 * aspect ratio in dp. Once an ad exists it inflates and fills the view. It adds the view to the
 * activity only after a load has completed. reloadAd hides the view, destroys the current ad and
 * requests a new one; the pending-reload flag makes the callback refill the same view.
 */
package org.ralnevo.lib.admob;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Native_Ad_Container implements IRalnevoNativeViewListener {
    /**
     * Set true by the loaded callback and cleared by reloadAd; setFrame will not attach the view
     * while it is false.
     */
    boolean adLoaded;
    UnifiedNativeAd nativeAd;
    AdLoader adLoader;
    private String adUnitId;
    UnifiedNativeAdView adView;
    private String placement;
    private boolean viewInflated;
    private boolean viewAdded;
    private FrameLayout.LayoutParams layoutParams;
    private int width;
    private int height;
    /**
     * Set by reloadAd so that the next loaded callback calls populateViews; a first load leaves
     * populating to setFrame.
     */
    private boolean reloading;
    /**
     * First frame size in dp. Zero means not yet set, so layout style selection runs only on a
     * setFrame call that finds one of these at zero.
     */
    private int baseWidth;
    private int baseHeight;
    /**
     * 0 until setFrame picks a style. 1 inflates the banner layout, 2 the rect layout with a
     * MediaView, and 3 the small rect layout.
     */
    private int layoutStyle;
    long loadTime;
    int requestCount;

    public ralnevo_Native_Ad_Container(String adUnitId, String placement) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        AdLoader.Builder builder = new AdLoader.Builder(ralnevo.getActivity(), this.adUnitId);
        builder = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                nativeAd = ad;
                adLoaded = true;
                // Wall-clock time in milliseconds of the most recent successful load.
                loadTime = System.currentTimeMillis();
                if (reloading) {
                    populateViews();
                    reloading = false;
                }
            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        builder = builder.withAdListener(new ralnevo_Admob_Native_AdListener(this.placement, this));

        builder = builder.withNativeAdOptions(adOptions);


        this.adLoader = builder.build();

        this.viewInflated = false;
        this.viewAdded = false;
        this.reloading = false;
    }

    /**
     * Expects setFrame to have set layoutStyle to 1, 2 or 3, because that value decides which
     * layout is inflated. The headline and call-to-action views are filled for every style.
     */
    private void populateViews() {
        if (nativeAd == null) {
            Log.e("cocos2d-x", "[ralnevo_Admob] the ad view had not been created or failed to create");
            return;
        }
        final LayoutInflater layoutInflater = (LayoutInflater) ralnevo.getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The view is inflated once and reused across reloads, so a later reload refills the same
        // layout even if layoutStyle has changed.
        if (adView == null) {
            if (layoutStyle == 1) {
                adView = (UnifiedNativeAdView) layoutInflater.inflate(R.layout.native_unified_banner, null);
            } else if (layoutStyle == 3) {
                adView = (UnifiedNativeAdView) layoutInflater.inflate(R.layout.native_unified_small_rect, null);
            } else if (layoutStyle == 2) {
                adView = (UnifiedNativeAdView) layoutInflater.inflate(R.layout.native_unified_rect, null);
            }
        } else {
            Log.w("admob", "unifiedNativeAdView already inflated, not inflating again");
        }
        adView.setHeadlineView(adView.findViewById(R.id.title));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        TextView title = (TextView) adView.getHeadlineView();
        title.setText(nativeAd.getHeadline());

        TextView callToAction = (TextView) adView.getCallToActionView();
        callToAction.setText(nativeAd.getCallToAction());

        // Styles 1 and 3 show the ad icon, and only style 1 shows the body text. Style 2 registers
        // a MediaView instead of an icon.
        if (layoutStyle != 2) {
            adView.setIconView(adView.findViewById(R.id.icon));
            ImageView admobIconView = (ImageView) adView.getIconView();
            admobIconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        if (layoutStyle == 1) {
            adView.setBodyView(adView.findViewById(R.id.msg));
            TextView admobBodyView = (TextView) adView.getBodyView();
            admobBodyView.setText(nativeAd.getBody());
        }

        if (layoutStyle == 2) {
            MediaView mediaView = adView.findViewById(R.id.mediaView);
            adView.setMediaView(mediaView);
        }

        // setNativeAd comes after all asset views are registered, so the ad is bound to the views
        // set above.
        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);
        this.viewInflated = true;
    }

    /**
     * Does nothing until a view has been inflated. The view stays GONE until the next loaded
     * callback runs populateViews, which makes it VISIBLE again.
     */
    public final void reloadAd() {
        final View adView = this.getAdView();
        if (adView != null) {
            this.adLoaded = false;
            this.reloading = true;
            adView.setVisibility(View.GONE);
            if (nativeAd != null && nativeAd.getVideoController().hasVideoContent()) {
                this.adView.setMediaView(null);
                this.adView.setNativeAd(nativeAd);
            }
            this.nativeAd.destroy();
            // A fresh plain AdRequest.Builder is used here for each reload.
            final AdRequest.Builder adRequest = new AdRequest.Builder();
            adLoader.loadAd(adRequest.build());
        }
    }

    private View getAdView() {
        if (this.adView != null) return this.adView;
        Log.w("admob", "no valid view returned");
        return null;
    }

    @Override
    public final void removeFromParent() {
        final View adView = this.getAdView();
        if (adView != null) {
            // The removal is posted to the UI thread because the view hierarchy is changed there.
            // viewAdded is cleared only when the view really had a parent, so a later setFrame can
            // attach it again once an ad has loaded.
            ralnevo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        viewAdded = false;
                    }
                }
            });
        }
    }

    @Override
    public final void setAlpha(float adAlpha) {
        final View adView = this.getAdView();
        if (adView != null) {
            adView.setAlpha(adAlpha);
        }
    }

    @Override
    public final void setFrame(float x, float y, float width, float height) {
        // Width and height are stored in pixels for the layout params. Style selection uses the dp
        // values computed below instead.
        this.width = (int) width;
        this.height = (int) height;
        boolean changed = false;
        // A zero height leaves baseHeight at 0, so the next call tries the selection again.
        if (this.baseHeight == 0) {
            this.baseHeight = (int) pxToDp(height);
            changed = true;
        }
        if (this.baseWidth == 0) {
            this.baseWidth = (int) pxToDp(width);
            changed = true;
        }
        if (changed) {
            // Wide views use the banner layout, square-ish ones a rectangle layout; very tall ones keep
            // an earlier style, else get a rectangle layout too
            float aspectRatio = (float) (baseWidth) / (float) (baseHeight);
            // Worked cases in dp: 320x50 gives a ratio of 6.4, which is above 4, so style 1.
            // 300x250 gives 1.2 with both sides above 130, so style 2. 120x100 gives 1.2 with
            // small sides, so style 3. 200x50 is exactly 4, so it falls to the inner else and gets
            // style 1. 40x200 gives 0.2; it keeps an existing style, or becomes style 3 when the
            // style is still 0.
            if (aspectRatio > 4f) {
                this.layoutStyle = 1;
            } else if (!(aspectRatio < 1 / 4f) || this.layoutStyle == 0) {
                if (aspectRatio < 4f) {
                    if (this.baseWidth > 130 && this.baseHeight > 130) {
                        this.layoutStyle = 2;
                    } else {
                        this.layoutStyle = 3;
                    }
                } else {
                    this.layoutStyle = 1;
                }
            }
        }
        // Populates only once, and only after an ad exists. Later frames just move and resize the
        // same view.
        if (!this.viewInflated && this.nativeAd != null) {
            this.populateViews();
        }
        // One LayoutParams object is kept and updated on every call, and it is the same object
        // later passed to addContentView.
        if (this.layoutParams == null) {
            this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        this.layoutParams.leftMargin = (int) x;
        this.layoutParams.topMargin = (int) y;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        final View adView = this.getAdView();
        if (adView != null) {
            adView.setLayoutParams(layoutParams);
        }
        // Attaching waits for a completed load and happens only once. viewAdded prevents a second
        // addContentView, which Android rejects for a view that already has a parent.
        if (this.viewAdded || !this.adLoaded) return;
        if (this.adView == null) return;
        ralnevo.getActivity().addContentView(adView, this.layoutParams);
        this.viewAdded = true;
    }

    @Override
    public final void setVisible(boolean visibilityFlag) {
        final View adView = this.getAdView();
        if (adView != null) {
            if (visibilityFlag) {
                this.getAdView().setVisibility(View.VISIBLE);
            } else {
                this.getAdView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final float getWidth() {
        return 0;
    }

    @Override
    public final float getHeight() {
        return 0;
    }

    /**
     * Converts pixels to dp by dividing by densityDpi / 160. For example, 960 px at 480 dpi uses a
     * factor of 3 and gives 320 dp.
     */
    private static float pxToDp(float px) {
        DisplayMetrics metrics = ralnevo.getActivity().getApplicationContext().getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
}
