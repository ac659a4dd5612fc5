// Stand-in for the Google Mobile Ads SDK (an ad service, not to be had here): a plain frame that the
// ad view fills with the ad's image.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
