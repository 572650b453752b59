// Stand-in for the Google Mobile Ads SDK's internal logger; it writes to logcat.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzm {
    private static final String TAG = "Ads";

    public static void zzk(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void zzg(String message) {
        Log.e(TAG, message);
    }
}
