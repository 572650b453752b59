/*
 * Loads and shows one AdMob interstitial at a time, all through static state. loadInterstitial
 * requests an ad into interstitialAd; when that ad shows, the show is counted and the next ad is
 * preloaded, and dismissing it starts a cooldown timer. showInterstitial shows the first ad as
 * soon as one is loaded; after that it shows only when the click count passes clickThreshold and
 * no cooldown is running. Both methods return early once shownCount equals maxInterstitialAds.
 * AppOpenAds.fullScreenAdShowing is set true when an ad is shown and false when it is dismissed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds.AppOpenAds;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class InterstitialAds {

    /**
     * Holds the latest loaded ad; set to null when a load or a show fails.
     */
    public static InterstitialAd interstitialAd = null;
    /**
     * True after a failed load or show, and reset by the next successful load; showInterstitial
     * starts a new load only while this is true and the network is connected.
     */
    public static boolean loadFailed = false;
    /**
     * Compared with == against maxInterstitialAds, so with the default of 2, both loading and
     * showing return early after the second show.
     */
    public static int shownCount = 0;
    public static int maxInterstitialAds = 2;
    public static boolean adShownBefore = false;

    /**
     * Clicks counted by showInterstitial since shouldShowOnClick last returned true.
     */
    public static int clickCount = 0;
    public static int clickThreshold = 1;

    /**
     * True for cooldownMillis after an ad is dismissed; 40000 ms is 40 seconds, counted by a
     * CountDownTimer that ticks every second.
     */
    public static boolean cooldownActive = false;
    public static int cooldownMillis = 40000;

    /**
     * Allows a show only outside the cooldown, below the show cap, and when clickCount exceeds
     * clickThreshold. With a threshold of 1, click 1 returns false, and click 2 returns true and
     * resets the count to 0. Clicks made during the cooldown still raise clickCount, so the first
     * click after the cooldown can show at once.
     */
    private static boolean shouldShowOnClick() {
        if (cooldownActive || clickCount <= clickThreshold || shownCount == maxInterstitialAds) return false;
        clickCount = 0;     // the show starts a new click count
        return true;
    }

    // Loads the next interstitial ad.

    public static void loadInterstitial(Activity activity) {

        AdConfig.interstitialLoadStarted = true;

        if (shownCount == maxInterstitialAds)
            return;

        // Sends AdConfig.maxAdContentRating to the AdMob adapter as a network extra on every
        // request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Loading is asynchronous, so interstitialAd stays unchanged until one of the callbacks
        // below runs.
        InterstitialAd.load(activity, AdConfig.interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loadFailed = false;

                interstitialAd = ad;

                // The callback is attached to each loaded ad, so every ad carries its own show,
                // fail and dismiss handling.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Nothing in this class sets adShownBefore back to false. From the first
                        // show onward, showInterstitial takes the click-counting branch.
                        adShownBefore = true;

                        // Counted when the ad actually appears, not when show is called, so a
                        // failed show does not count towards the cap.
                        shownCount++;

                        AppOpenAds.fullScreenAdShowing = true;

                        // Preload the next ad with the same request
                        loadInterstitial(activity);
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Clearing the ad and setting loadFailed makes the next showInterstitial
                        // call start a reload.
                        interstitialAd = null;
                        loadFailed = true;
                        Log.e("ADS_TAG", "GInter_FailedToShowFull" + adError);

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        AppOpenAds.fullScreenAdShowing = false;

                        // Only a dismissed ad starts the cooldown; a failed show does not.
                        startCooldown();
                    }


                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
                loadFailed = true;
                Log.e("ADS_TAG", "GInter_AdFailed" + adError);
            }
        });
    }

    // Shows the loaded interstitial ad, or counts the click towards the next show.

    public static void showInterstitial(Activity activity , String eventName) {

        Log.e("ADS_TAG", "Origional_ads_show   " +shownCount);
        Log.e("ADS_TAG", "ginter_max_inter_ads_show   " +maxInterstitialAds);

        // Same cap check as in loadInterstitial; at the cap, the click is not counted either.
        if (shownCount == maxInterstitialAds)
        {
            return;
        }

        // Once adShownBefore or cooldownActive is true, every call counts a click, and
        // shouldShowOnClick decides whether to show.
        if (adShownBefore || cooldownActive) {
            clickCount++;
            Log.e("ADS_TAG", "adclick_---" + clickCount);
            // Only allow manual show every 2nd click
            if (interstitialAd != null) {
                if (shouldShowOnClick()) {
                    Log.e("ADS_TAG", "GInter_show_else_" + eventName);
                    interstitialAd.show(activity);
                    AppOpenAds.fullScreenAdShowing = true;
                }
            } else {
                if (shouldShowOnClick()) {
                    Log.e("ADS_TAG", "GInter_rq_ex_show_" + eventName);
                }

                // Reloads only when the last load or show failed and a network is fully connected.
                if (isNetworkAvailable(activity) && loadFailed)
                {
                    Log.e("ADS_TAG", "GInter_rq_second_load_" + eventName);
                    loadInterstitial(activity);
                }
            }
        }  else {

            // Used until the first ad has shown and while no cooldown is running: any call that
            // finds a loaded ad shows it, without counting clicks.
            Log.e("ADS_TAG", "GInter_req_" + eventName);

            if (interstitialAd != null)
            {
                interstitialAd.show(activity);
                AppOpenAds.fullScreenAdShowing = true;
                Log.e("ADS_TAG", "GInter_show_" + eventName);
            } else {
                // If network is available and previous load failed, attempt reload
                if (isNetworkAvailable(activity) && loadFailed)
                {
                    Log.e("ADS_TAG", "GInter_show_" + eventName);
                    loadInterstitial(activity);
                }
            }
        }

    }


    /**
     * Requires a fully connected network; a null result from getActiveNetworkInfo means no network
     * is active.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    // Starts the cooldown between two interstitial ads.
    public static void startCooldown() {
        // Each call starts its own timer, and the first timer to finish clears the flag, even if a
        // later timer is still running.
        cooldownActive = true;
        new CountDownTimer(cooldownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("ADS_TAG", "timer ----"+millisUntilFinished/1000);

            }

            @Override
            public void onFinish() {
                cooldownActive = false;
            }
        }.start();
    }

}
