/*
 * Fetches Firebase Remote Config values at startup and copies each non-empty one into the static
 * fields of AdConfig and InterstitialAds, overriding their current values. fetchRemoteConfig
 * records the activity, restarts a one-second Handler timer and starts the fetch. The completion
 * listener stops the timer and logs analytics events whose names carry the elapsed tick count. It
 * then may start the interstitial cooldown, show a non-cancelable update dialog, or preload the
 * language screen's native ad. The dialog's button dismisses it and opens the configured store URL
 * through currentActivity, so fetchRemoteConfig must run before any dialog or store call.
 */
package ads.startup;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.ads.AdConfig;
import app.ads.InterstitialAds;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_Launch_SplashActivity;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.valvanex.hidephotovideo.tools.FireDEMO.Mycale_Language.Fest_Cale_LanguageSelectActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * All state is static, so one fetch, one timer and one current dialog exist per process.
 * currentActivity stays referenced until the next fetch replaces it.
 */
public abstract class SplashAdController {
    public static boolean timerRunning = true; // Indicates if the timer is running

    public static int elapsedSeconds = 0; // Timer counter
    /**
     * Set on each fetch from FirebaseRemoteConfig.getInstance(); the completion listener reads
     * every key through it.
     */
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Set by fetchRemoteConfig; the dialog, the store intents and the flag reads all go through
     * it, so calling them before any fetch dereferences null.
     */
    public static Activity currentActivity;
    /**
     * Created when the class initializes, with no explicit Looper, so it is bound to that thread's
     * looper and every timer tick runs there.
     */
    public static final Handler handler = new Handler();
    /**
     * Replaced by each startTimer call; stopTimer and the next startTimer remove only the instance
     * held here at that moment.
     */
    public static Runnable timerTask;
    /**
     * Kept across calls so showUpdateDialog can reuse it; only showUpdateDialog assigns it.
     */
    public static Dialog updateDialog;
    public static boolean remoteLoaded = false;

    /**
     * Tries an ACTION_VIEW intent for AdConfig.playStoreUrl first; if that startActivity throws,
     * the catch retries with a main intent that asks for a browser app, both started from
     * currentActivity.
     */
    public static void openPlayStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AdConfig.playStoreUrl));
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI, which sends control to the catch.
            currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String packageName = AdConfig.playStoreUrl;
            // makeMainSelectorActivity puts the browser category into the intent's selector, so
            // the system resolves a browser and the URL set as data below goes with the launch.
            Intent marketIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            marketIntent.setData(Uri.parse(packageName));
            currentActivity.startActivity(marketIntent);
        }
    }

    /**
     * currentActivity must already be set by fetchRemoteConfig. One dialog is reused while that
     * activity stays the same, and since it is not cancelable, only the update button closes it.
     */
    public static void showUpdateDialog() {
        if (updateDialog == null || updateDialog.getOwnerActivity() != currentActivity) {
            updateDialog = new Dialog(currentActivity);
            updateDialog.setOwnerActivity(currentActivity);
        }
        // The content view and window settings are reapplied on every call, even for a reused
        // dialog, so a call while it is showing rebuilds its views.
        updateDialog.setContentView(LayoutIds.dialog_checking_update);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        // Full width and content height, centered; the transparent background removes the window's
        // default frame, so only the layout's own views are drawn.
        updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.setCancelable(false);

        // show is skipped when the dialog is already up, so repeated fetches leave a single
        // visible dialog.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
        // Bound after setContentView because findViewById searches the views just set; each call
        // binds the listener again to the fresh button.
        updateDialog.findViewById(ViewIds.update).setOnClickListener(view -> dismissAndOpenStore(view));
    }

    /**
     * Counts seconds since the fetch started by posting a Runnable to handler that reschedules
     * itself every 1000 ms.
     */
    public static void startTimer() {
        handler.removeCallbacks(timerTask); // An earlier fetch's task stops counting
        elapsedSeconds = 0; // Reset the timer
        timerTask = new Runnable() {
            @Override
            public void run() {
                // Gives up after 120 ticks of one second
                if (elapsedSeconds == 120) {
                    // At 120 the loop ends through stopTimer, which also clears timerRunning, so
                    // elapsedSeconds stays 120 until the next startTimer.
                    stopTimer();
                    return;
                }
                // While timerRunning is false the task still reschedules itself but stops
                // counting.
                if (timerRunning) {
                    elapsedSeconds++;
                }
                handler.postDelayed(this, 1000);
            }
        };
        // post runs the first tick at once, so the counter is 1 right after the start and n+1
        // after n full seconds; a fetch done after 2.5 s reads 3.
        handler.post(timerTask);
    }

/**
 * Dismisses before leaving, since the dialog is not cancelable and would otherwise still be
 * showing when the activity returns.
 */
private static void dismissAndOpenStore(View v) {
    updateDialog.dismiss();
    openPlayStore();
}


    /**
     * Called from three places: the timer at 120 ticks, the success branch and the failure branch;
     * it does nothing before startTimer first sets timerTask.
     */
    public static void stopTimer() {
        if (handler != null && timerTask != null) {
            timerRunning = false; // Mark the timer as inactive
            // Dropping the pending tick ends the loop; elapsedSeconds keeps its value for the
            // completion logs.
            handler.removeCallbacks(timerTask);
        }
    }

    public static void fetchRemoteConfig(Activity activity) {
        G_MyApplication.analytics.logEvent("remort_data_loadstart", new Bundle());

        // A stopTimer from an earlier fetch leaves timerRunning false; setting it back before
        // startTimer lets the new timer count.
        timerRunning = true;
        startTimer();
        // Assigned before the fetch starts, so the listener below and everything it calls use this
        // activity.
        currentActivity = activity;
        // getInstance returns the shared instance for the default Firebase app, so every fetch
        // reuses the same config object.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(currentActivity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // A failed fetch takes the else branch and leaves every AdConfig and
                        // InterstitialAds value unchanged.
                        if (task.isSuccessful()) {
                            // true when fetchAndActivate activated newly fetched values, false
                            // when the active values were already current.
                            boolean updated = task.getResult();
                            G_MyApplication.analytics.logEvent("remort_data_success", new Bundle());
                            // The tick count becomes part of the event name, so a fetch finishing
                            // at 4 ticks logs "remort_data_successtime4" and each duration is a
                            // separate event.
                            G_MyApplication.analytics.logEvent("remort_data_successtime" + elapsedSeconds, new Bundle());
                            if (updated) {
                                G_MyApplication.analytics.logEvent("remort_data_updated_true", new Bundle());
                            } else {
                                G_MyApplication.analytics.logEvent("remort_data_updated_false", new Bundle());
                            }
                            // Every key is read first. The assignments below override the current
                            // AdConfig and InterstitialAds values one key at a time.
                            String ad_app_openads = remoteConfig.getString("ad_app_openads");
                            String ad_google_interstitial = remoteConfig.getString("ad_google_interstitial");
                            String ad_google_banner = remoteConfig.getString("ad_google_banner");
                            String ad_google_native = remoteConfig.getString("ad_google_native");
                            String ad_google_native_banner_MainAct = remoteConfig.getString("ad_google_native_banner_MainAct");
                            String ad_google_native_banner_VideoAct = remoteConfig.getString("ad_google_native_banner_VideoAct");
                            String ad_ginter_max_inter_ads_show = remoteConfig.getString("ad_ginter_max_inter_ads_show");
                            String ad_ginter_gapbetweentwointer = remoteConfig.getString("ad_ginter_gapbetweentwointer");
                            String ad_ginter_CountDownTimer = remoteConfig.getString("ad_ginter_CountDownTimer");
                            String ad_firsttime = remoteConfig.getString("ad_firsttime");
                            String ad_online_splash_appopn = remoteConfig.getString("ad_online_splash_appopn");
                            String ad_splash_CloseTimer = remoteConfig.getString("ad_splash_CloseTimer");
                            String ad_updatenow = remoteConfig.getString("ad_updatenow");
                            String ad_playstore_link = remoteConfig.getString("ad_playstore_link");
                            String ad_max_ad_content_rating = remoteConfig.getString("ad_max_ad_content_rating");
                            String ad_small_native_google_show_VideoAct = remoteConfig.getString("ad_small_native_google_show_VideoAct");
                            String ad_small_native_google_show_PhotoAct = remoteConfig.getString("ad_small_native_google_show_PhotoAct");
                            String ad_google_native_banner_PhotoAct = remoteConfig.getString("ad_google_native_banner_PhotoAct");
                            String ad_small_native_google_show_MainAct = remoteConfig.getString("ad_small_native_google_show_MainAct");
                            String ad_banner_google_show_passwardact = remoteConfig.getString("ad_banner_google_show_passwardact");
                            String ad_Exit_dialog_ad_show = remoteConfig.getString("ad_Exit_dialog_ad_show");
                            String ad_exit_native_ad_id = remoteConfig.getString("ad_exit_native_ad_id");
                            String ad_language_native_bignative_show = remoteConfig.getString("ad_language_native_bignative_show");
                            String ad_language_native_adshow = remoteConfig.getString("ad_language_native_adshow");
                            String ad_language_native_banner = remoteConfig.getString("ad_language_native_banner");
                            String ad_language_native_bignative = remoteConfig.getString("ad_language_native_bignative");
                            String ad_PermissionAct_native_adshow = remoteConfig.getString("ad_PermissionAct_native_adshow");
                            String ad_PermissionAct_native_bignative_show = remoteConfig.getString("ad_PermissionAct_native_bignative_show");
                            String ad_PermissionAct_native_banner = remoteConfig.getString("ad_PermissionAct_native_banner");
                            String ad_PermissionAct_native_bignative = remoteConfig.getString("ad_PermissionAct_native_bignative");

                            // matches("") matches the whole string against an empty pattern, so it
                            // is true only for ""; getString returns "" for a key with no value,
                            // and such a key keeps the current field value, while any non-empty
                            // text, even a space, replaces it.
                            if (!ad_app_openads.matches("")) {
                                AdConfig.appOpenAdUnitId = ad_app_openads;
                            }
                            if (!ad_google_interstitial.matches("")) {
                                AdConfig.interstitialAdUnitId = ad_google_interstitial;
                            }
                            if (!ad_google_banner.matches("")) {
                                AdConfig.bannerAdUnitId = ad_google_banner;
                            }
                            if (!ad_google_native.matches("")) {
                                AdConfig.nativeAdUnitId = ad_google_native;
                            }
                            if (!ad_google_native_banner_MainAct.matches("")) {
                                AdConfig.mainScreenNativeAdUnitId = ad_google_native_banner_MainAct;
                            }
                            if (!ad_google_native_banner_VideoAct.matches("")) {
                                AdConfig.videoScreenNativeAdUnitId = ad_google_native_banner_VideoAct;
                            }
                            if (!ad_ginter_max_inter_ads_show.matches("")) {
                                // parseInt throws on non-numeric text; it is caught, so such a
                                // value leaves its field unchanged and the later assignments,
                                // stopTimer and the dialog checks still run.
                                try {
                                    InterstitialAds.maxInterstitialAds = Integer.parseInt(ad_ginter_max_inter_ads_show);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!ad_ginter_gapbetweentwointer.matches("")) {
                                try {
                                    // Same rule as above: "10" sets clickThreshold to 10, while
                                    // "10.5" or " 10" throws and keeps the old threshold.
                                    InterstitialAds.clickThreshold = Integer.parseInt(ad_ginter_gapbetweentwointer);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!ad_ginter_CountDownTimer.matches("")) {
                                try {
                                    // A value beyond the int range, such as "3000000000", also
                                    // throws and leaves cooldownMillis as it was.
                                    InterstitialAds.cooldownMillis = Integer.parseInt(ad_ginter_CountDownTimer);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!ad_firsttime.matches("")) {
                                // parseBoolean gives true only for "true" in any letter case; any
                                // other non-empty text such as "yes" or "1" sets adShownBefore to
                                // false.
                                InterstitialAds.adShownBefore = Boolean.parseBoolean(ad_firsttime);
                            }
                            if (!ad_online_splash_appopn.matches("")) {
                                // Flag-like keys are stored as raw strings; the checks shown below
                                // treat only the exact text "yes" as on, so "Yes" or "true" counts
                                // as off there.
                                AdConfig.splashAppOpenShow = ad_online_splash_appopn;
                            }

                            if (!ad_splash_CloseTimer.matches("")) {
                                AdConfig.splashCloseTimer = ad_splash_CloseTimer;
                            }
                            if (!ad_updatenow.matches("")) {
                                AdConfig.updateNow = ad_updatenow;
                            }
                            if (!ad_playstore_link.matches("")) {
                                // A fetched link replaces the URL openPlayStore opens, so a dialog
                                // shown later in this callback already uses it.
                                AdConfig.playStoreUrl = ad_playstore_link;
                            }
                            if (!ad_max_ad_content_rating.matches("")) {
                                AdConfig.maxAdContentRating = ad_max_ad_content_rating;
                            }
                            if (!ad_small_native_google_show_VideoAct.matches("")) {
                                AdConfig.videoScreenNativeShow = ad_small_native_google_show_VideoAct;
                            }

                            if (!ad_small_native_google_show_PhotoAct.matches("")) {
                                AdConfig.photoScreenNativeShow = ad_small_native_google_show_PhotoAct;
                            }
                            if (!ad_google_native_banner_PhotoAct.matches("")) {
                                AdConfig.photoScreenNativeAdUnitId = ad_google_native_banner_PhotoAct;
                            }
                            if (!ad_small_native_google_show_MainAct.matches("")) {
                                AdConfig.mainScreenNativeShow = ad_small_native_google_show_MainAct;
                            }
                            if (!ad_banner_google_show_passwardact.matches("")) {
                                AdConfig.passwordBannerShow = ad_banner_google_show_passwardact;
                            }
                            if (!ad_Exit_dialog_ad_show.matches("")) {
                                AdConfig.exitDialogAdShow = ad_Exit_dialog_ad_show;
                            }
                            if (!ad_exit_native_ad_id.matches("")) {
                                AdConfig.exitNativeAdUnitId = ad_exit_native_ad_id;
                            }

                            if (!ad_language_native_bignative_show.matches("")) {
                                AdConfig.languageBigNativeShow = ad_language_native_bignative_show;
                            }

                            if (!ad_language_native_adshow.matches("")) {
                                AdConfig.languageNativeShow = ad_language_native_adshow;
                            }
                            if (!ad_language_native_banner.matches("")) {
                                AdConfig.languageNativeAdUnitId = ad_language_native_banner;
                            }
                            if (!ad_language_native_bignative.matches("")) {
                                AdConfig.languageBigNativeAdUnitId = ad_language_native_bignative;
                            }

                            if (!ad_PermissionAct_native_adshow.matches("")) {
                                AdConfig.permissionNativeShow = ad_PermissionAct_native_adshow;
                            }
                            if (!ad_PermissionAct_native_bignative_show.matches("")) {
                                AdConfig.permissionBigNativeShow = ad_PermissionAct_native_bignative_show;
                            }
                            if (!ad_PermissionAct_native_banner.matches("")) {
                                AdConfig.permissionNativeAdUnitId = ad_PermissionAct_native_banner;
                            }
                            if (!ad_PermissionAct_native_bignative.matches("")) {
                                AdConfig.permissionBigNativeAdUnitId = ad_PermissionAct_native_bignative;
                            }

                            // The timer stops only after every key is applied here, whereas the
                            // failure branch stops it first.
                            stopTimer();

                            // Sets "firsttime_load" to true on the first successful fetch and
                            // leaves it alone on later ones.
                            boolean firstTimeLoaded = AdConfig.getInstance().readFlag(currentActivity, "firsttime_load");

                            if (!firstTimeLoaded) {
                                AdConfig.getInstance().writeFlag(currentActivity, "firsttime_load", true);
                            }

                            // "yes" has no regex metacharacters, so the whole value must equal
                            // "yes"; the value tested may be a fetched one or AdConfig's existing
                            // one.
                            if (AdConfig.splashCloseTimer.matches("yes")) {
                                InterstitialAds.startCooldown();
                            }

                            // Reads the raw fetched string, not AdConfig.updateNow, so only
                            // a remote "yes" can open the update dialog.
                            if (ad_updatenow.equals("yes")) {
                                // The dialog is skipped when the activity is finishing, when the
                                // rate dialog has already been shown, or while the splash screen
                                // is navigating.
                                if (!currentActivity.isFinishing() && !AdConfig.rateDialogShown && !G_Launch_SplashActivity.navigating) {
                                    showUpdateDialog();
                                }
                            }


                            // Preloads the language screen's native ad only until the
                            // check_languagee flag is set. languageBigNativeShow chooses the big-native
                            // unit id over the banner one.
                            if (AdConfig.languageNativeShow.equals("yes") && !AdConfig.getInstance().readFlag(currentActivity, "check_languagee")) {
                                if (AdConfig.languageBigNativeShow.equals("yes")) {
                                    Fest_Cale_LanguageSelectActivity.loadNativeAd(AdConfig.languageBigNativeAdUnitId, currentActivity);
                                } else {
                                    Fest_Cale_LanguageSelectActivity.loadNativeAd(AdConfig.languageNativeAdUnitId, currentActivity);
                                }
                            }


                        } else {
                            // On failure the timer stops first, so the event carries the tick
                            // count at that moment, e.g. "remort_data_failedtime7" after about six
                            // seconds.
                            stopTimer();

                            G_MyApplication.analytics.logEvent("remort_data_failed", new Bundle());
                            G_MyApplication.analytics.logEvent("remort_data_failedtime" + elapsedSeconds, new Bundle());


                        }
                    }
                });
    }

}
