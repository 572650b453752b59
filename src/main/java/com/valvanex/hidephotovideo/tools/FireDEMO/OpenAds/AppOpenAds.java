package com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

import java.util.HashSet;
import java.util.Set;

import app.ads.AdConfig;

/**
 * The app-open ad manager, made once per process from the application. On each return of the app
 * to the foreground (the first activity started after all were stopped) it loads an app-open ad
 * for AdConfig.appOpenAdUnitId and shows it on the current activity. The screens set the flags
 * below to hold the ad back: after a click on one of their ads, while a permission prompt or the
 * settings page is up, or while a full-screen ad shows.
 */
public class AppOpenAds implements Application.ActivityLifecycleCallbacks {

    /**
     * The most recently constructed manager.
     */
    public static AppOpenAds instance;

    public static boolean suppressAd = false;
    public static boolean suppressAppOpenAd = false;
    // Only ever set by the screens: each holds back the next return and is cleared there.
    public static boolean suppressAppOpen = false;
    public static boolean clickedFromBanner = false;
    public static boolean isAdActive = false;
    public static boolean fullScreenAdShowing = false;

    private final Set<Activity> startedActivities = new HashSet<>();
    /**
     * Starts false, so a cold start shows no ad; only a return from the background does.
     */
    private boolean inBackground = false;
    private Activity currentActivity;

    public AppOpenAds(G_MyApplication application) {
        instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    private static boolean isHeldBack() {
        return suppressAd || suppressAppOpenAd || isAdActive || fullScreenAdShowing;
    }

    private void onReturnToForeground(Activity activity) {
        // One-shot flags: both are cleared on the return they skip.
        if (suppressAppOpen || clickedFromBanner) {
            suppressAppOpen = false;
            clickedFromBanner = false;
            return;
        }
        // These flags are not cleared here; they hold every return back until a screen clears
        // them.
        if (isHeldBack()) {
            return;
        }
        Bundle extras = new Bundle();
        // The rating goes to AdMob as a network extra on each request.
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        Log.e("ADS_TAG", "AppOpen_req_" + AdConfig.appOpenAdUnitId);
        AppOpenAd.load(activity, AdConfig.appOpenAdUnitId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // The app may have left the foreground, or a screen may have raised a flag, while
                // the ad loaded.
                if (currentActivity == null || inBackground || isHeldBack()) {
                    return;
                }
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // While true, isHeldBack() stops another app-open ad from loading or
                        // showing.
                        fullScreenAdShowing = true;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared on a failed show as well as on dismissal, else every later ad
                        // would stay held back.
                        fullScreenAdShowing = false;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        fullScreenAdShowing = false;
                    }
                });
                // Shown on the activity current when loading ended, which may differ from the one
                // that started the request.
                ad.show(currentActivity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("ADS_TAG", "AppOpen_AdFailed" + adError);
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // inBackground is set only once every started activity has stopped.
        boolean returning = inBackground;
        inBackground = false;
        // returning is read before inBackground is cleared, so only the first start after the
        // background counts.
        startedActivities.add(activity);
        if (returning) {
            onReturnToForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
        // A screen that is only being recreated (for example on rotation) does not leave the app.
        if (startedActivities.isEmpty() && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if still current; a newer activity may already have replaced it.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
