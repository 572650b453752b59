// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: the native
// ad loader. No ad ever fills: loadAd reports a failure to the builder's listener, posted on the
// main looper; it never creates a NativeAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public static class Builder {

        private AdListener adListener;

        /**
         * The context and ad unit id are dropped in this stub, unlike the SDK, whose loader
         * requests ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** The listener is never called: no native ad is ever loaded. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
