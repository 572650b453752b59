// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: the
// callback of a full-screen ad. No stand-in ever shows one, so nothing calls it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
