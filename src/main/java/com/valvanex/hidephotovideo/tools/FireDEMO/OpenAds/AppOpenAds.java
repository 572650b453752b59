package com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

/**
 * The app-open ad manager, made once per process from the application. The screens set the flags
 * below to hold back an app-open ad on the return to the app: after a click on one of their ads,
 * while a permission prompt or the settings page is up, or while a full-screen ad shows. The code
 * names no app-open ad class and no ad ever fills in this build, so no app-open ad is shown.
 */
public class AppOpenAds {

    public static AppOpenAds instance;

    public static boolean suppressAd = false;
    public static boolean suppressAppOpenAd = false;
    public static boolean suppressAppOpen = false;
    public static boolean clickedFromBanner = false;
    public static boolean isAdActive = false;
    public static boolean fullScreenAdShowing = false;

    public AppOpenAds(G_MyApplication application) {
        instance = this;
    }
}
