// Stand-in for the Google Mobile Ads SDK's internal flag store: each flag answers its own value.
package com.google.android.gms.ads.internal.client;

import app.ads2.FeatureFlag;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    public Object get(FeatureFlag flag) {
        return flag.value;
    }
}
