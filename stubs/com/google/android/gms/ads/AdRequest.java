// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: an inert
// request value. It sends nothing anywhere; no ad ever fills.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** The extras (for example max_ad_content_rating) go nowhere: no request is ever sent. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
