// Stand-in for the Google Mobile Ads SDK's internal ad click listener (no registry serves the SDK).
package com.google.android.gms.ads.internal.client;

public interface zza {
    void onAdClicked();
}
