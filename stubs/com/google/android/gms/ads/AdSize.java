// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: a value
// holder for a banner's size. It measures nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Unlike the SDK, which works out a height for the device, only the width is kept.
        return new AdSize(widthDp);
    }
}
