// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: the
// listener of banner and native loads. The stand-ins only ever call onAdFailedToLoad; they never
// load, open, click or close an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
