package com.valvanex.hidephotovideo.tools.FireDEMO;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdConfig;

/**
 * The application named in the manifest. Every screen logs its events through the static
 * analytics fields, from onCreate on, so they are set before any activity starts.
 */
public class G_MyApplication extends Application {

    private static G_MyApplication instance;

    /**
     * Both fields hold the same instance; the screens use one name or the other.
     */
    public static FirebaseAnalytics analytics;
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Null until onCreate has run.
     */
    public static G_MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() is non-null for the code below.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        // One object under two names; both are set here, before any activity starts.
        firebaseAnalytics = analytics;
        // AdConfig.getInstance() is null until this runs, and the start-up code reads it.
        AdConfig.getOrCreate(this);
    }
}
