// Stand-in for the Google Mobile Ads SDK's internal service holder; its settings keep what is set.
package com.google.android.gms.ads.internal;

public final class zzu {
    private static final zzu INSTANCE = new zzu();
    private final Settings settings = new Settings();

    public static zzu zzo() {
        return INSTANCE;
    }

    public Settings settings() {
        return settings;
    }

    public static final class Settings {
        /** Null until zzJ runs. */
        public volatile Boolean topicsAdPersonalizationAllowed;

        public void zzJ(boolean allowed) {
            topicsAdPersonalizationAllowed = allowed;
        }
    }
}
