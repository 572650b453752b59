/*
 * Holds app-wide ad settings and ad state, mostly as public static fields: ad unit ids, show
 * switches kept as strings, and flags and cached native ads that describe what has loaded or
 * shown. A single instance, created lazily by getOrCreate and kept in sharedInstance, reads and
 * writes boolean flags in the default SharedPreferences. isNetworkConnected is a static helper
 * that needs no instance.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdConfig {

    /**
     * Stays null until getOrCreate runs, so getInstance returns null before that first call.
     */
    public static AdConfig sharedInstance = null;
    public static AdConfig getInstance() {
        return sharedInstance;
    }

    /**
     * Filled lazily from the Context passed to whichever of readFlag or writeFlag runs first;
     * later calls reuse it and ignore their own Context.
     */
    public SharedPreferences prefs;


    /**
     * A key that was never written reads as false.
     */
    public boolean readFlag(Context context, String flagName) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs.getBoolean(flagName, false);
    }

    public void writeFlag(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread before returning, and its boolean result is
        // not checked.
        editor.commit();
    }

 
    /**
     * Ad unit ids passed to the ad loaders; InterstitialAds.loadInterstitial reads
     * interstitialAdUnitId for every request.
     */
    public static String appOpenAdUnitId       = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String interstitialAdUnitId  = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String bannerAdUnitId        = "YOUR_BANNER_AD_UNIT_ID";

    public static String languageNativeAdUnitId    = "YOUR_NATIVE_AD_UNIT_ID";
    public static String languageBigNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";

    public static String permissionNativeAdUnitId    = "YOUR_NATIVE_AD_UNIT_ID";
    public static String permissionBigNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitId              = "YOUR_NATIVE_AD_UNIT_ID";

    /**
     * Switches are held as strings rather than booleans, and this class only stores them.
     */
    public static String splashAppOpenShow = "no";
    public static String splashCloseTimer  = "__yes";
    public static String updateNow         = "no";

    /**
     * Ends at id=, so a package name appended to it forms a store listing link, as RateDialog does
     * with its own webUrl.
     */
    public static String playStoreUrl      = "https://play.google.com/store/apps/details?id=";
    /**
     * Sent as the max_ad_content_rating network extra in InterstitialAds.loadInterstitial.
     */
    public static String maxAdContentRating = "PG";

    public static String languageNativeShow = "yes", permissionNativeShow = "__yes", permissionBigNativeShow = "__no";
    /**
     * Every InterstitialAds.loadInterstitial call sets this to true, including calls that return
     * early at the show limit.
     */
    public static boolean interstitialLoadStarted = false;

    public static boolean appOpenShown  = false;
    public static boolean interstitialShown = false;

    public static boolean rateDialogShown = false;
    public static String  languageBigNativeShow = "__yes", mainScreenNativeShow  = "__yes";
    public static String  passwordBannerShow    = "__yes", exitDialogAdShow      = "__yes";
    public static String  photoScreenNativeShow = "__yes", videoScreenNativeShow = "__yes";

    public static boolean nativeAdLoaded  = false;
    public static boolean nativeAdFailed  = false;
    public static boolean nativeAdClicked = false;
    public static boolean nativeAdRequested = false;

    public static String videoScreenNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String photoScreenNativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    public static String mainScreenNativeAdUnitId  = "YOUR_NATIVE_AD_UNIT_ID";
    public static String exitNativeAdUnitId        = "YOUR_NATIVE_AD_UNIT_ID";

    /**
     * Native ads kept for the language and permission screens; each stays null until an ad is
     * stored here.
     */
    public static NativeAd languageNativeAd = null;
    public static NativeAd permissionNativeAd = null;

    /**
     * Set when a native ad arrives: languageNativeAdReceived by the language screen's loader,
     * permissionNativeAdReceived by the permission screen's.
     */
    public static boolean languageNativeAdReceived = false;
    public static boolean permissionNativeAdReceived = false;

    /**
     * The first call builds the instance from its Context; later calls return that same instance
     * and ignore their argument.
     */
    public static AdConfig getOrCreate(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new AdConfig(context);
        }
        return sharedInstance;
    }

    /**
     * Keeps nothing from context; preferences are fetched later by readFlag or writeFlag.
     */
    public AdConfig(Context context) {

    }

    /**
     * Any exception from the lookup counts as disconnected. Unlike
     * InterstitialAds.isNetworkAvailable, a network that is still connecting counts here.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no active network, getActiveNetworkInfo gives null and this returns false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
