/*
 * A five-digit PIN screen guards entry to G_HideDataActivity. On each completed PIN, the stored
 * hash is read from the PassPref preferences. If none is stored, the PIN is hashed and saved as
 * the new code. Otherwise its PinHasher hash is compared with the stored one, and a match opens
 * the hidden-data screen and finishes this one. When AdConfig enables it and a network is
 * connected, an adaptive banner loads into adContainer. SettingsPref's Shuffle flag decides
 * whether the keypad layout is shuffled.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.base.BaseActivity;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import security.PinHasher;
import app.toast.ToastMaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds.AppOpenAds;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class G_PasswordActivity extends BaseActivity {

    private IndicatorDots indicatorDots;
    private PinLockView pinLockView;

    LinearLayout adContainer;
    public AdView adView;
    ImageView backButton;
    TextView titleText;
    FrameLayout adFrame;
    /**
     * An empty string means no PIN has been set yet. It is re-read in onStart and in each
     * onComplete.
     */
    private String savedPinHash;

    /**
     * Converts the ad width from pixels to dp. It falls back to the screen width when the
     * container has not been laid out yet and reports width 0. For example, 1080 px at density
     * 2.75 gives 392.7, which the cast truncates to 392 dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call creates a new AdView and replaces the adView field. The size is computed before
     * the request is sent.
     */
    public void loadBanner(Context context, String adUnitId, LinearLayout adContainer) {

        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);

        Bundle extras = new Bundle();
        // The content-rating limit from AdConfig is passed to AdMob as a network extra on the
        // request.
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.setAdSize(getAdSize());

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // The new banner replaces whatever the container held, so only one banner is shown
                // at a time.
                adFrame.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load hides the whole frame rather than leaving an empty slot.
                adFrame.setVisibility(View.GONE);
            }


            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A click sets the AppOpenAds flag and requests a fresh banner. The clicked view
                // stays in the container until the new one loads.
                AppOpenAds.clickedFromBanner = true;
                loadBanner(context, AdConfig.bannerAdUnitId, adContainer);
            }

        });
    }

    private PinLockListener pinListener = new PinLockListener() {

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }

        // Called with the completed PIN: the first PIN entered is stored, later ones are checked against it.
        @Override
        public void onComplete(String pin) {

            // Re-read on each completion, so a PIN saved earlier in this session is seen.
            savedPinHash = loadSavedPinHash();
            String pinHash = PinHasher.hash(pin);

            // First-time setup. The entered PIN is saved as the new code and echoed in a toast.
            // The hidden-data screen then opens, and finishing means Back does not return to this
            // PIN screen.
            if (savedPinHash.isEmpty()) {
                savePinHash(pin);
                ToastMaker.successToast(G_PasswordActivity.this, "Success! Your PIN is: " + pin, Toast.LENGTH_LONG, true).show();
                Intent intent = new Intent(getBaseContext(), G_HideDataActivity.class);
                startActivity(intent);
                finish();

            } else if (savedPinHash.equals(pinHash)) {

                // A matching hash opens the hidden-data screen and finishes this one, as in setup.
                Intent intent = new Intent(getBaseContext(), G_HideDataActivity.class);
                startActivity(intent);
                finish();

            } else {
                // A wrong PIN only shows a toast, and the activity stays open for another attempt.
                ToastMaker.infoToast(G_PasswordActivity.this, "INCORRECT PIN CODE!", Toast.LENGTH_SHORT, true).show();
            }

        }

        @Override
        public void onEmpty() {
            ToastMaker.warningToast(G_PasswordActivity.this, "Enter PIN CODE", Toast.LENGTH_SHORT, true).show();
        }

    };

    /**
     * Returns an empty string when the key is absent, which callers read as no PIN set.
     */
    public String loadSavedPinHash() {
        SharedPreferences sharedPref = getSharedPreferences("PassPref", Context.MODE_PRIVATE);
        return sharedPref.getString("PinSalt", "");
    }

    public void savePinHash(String pin) {
        SharedPreferences sharedPref = getSharedPreferences("PassPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored and entered PINs must both go through PinHasher.hash for the equals check in onComplete()
        // to match.
        String pinHash = PinHasher.hash(pin);
        editor.putString("PinSalt", pinHash);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Finishing begins before the interstitial request and the analytics event.
     */
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showInterstitial(this, "G_PasswordActivity");
        G_MyApplication.firebaseAnalytics.logEvent("G_PasswordActivity_onBackPressed", new Bundle());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(G_PasswordActivity.this, ColorRes.statusBar));

        }
        setContentView(LayoutIds.passwordLayout);
        G_MyApplication.firebaseAnalytics.logEvent("G_PasswordActivity_onCreate", new Bundle());
        // An interstitial is requested each time the PIN screen is created.
        InterstitialAds.showInterstitial(this, "G_PasswordActivity");
        adContainer = findViewById(ViewIds.adContainer);
        titleText = findViewById(ViewIds.pinTitleText);

        adFrame = findViewById(ViewIds.adFrame);

        // Ads load only when passwordBannerShow is exactly "yes" and a network is connected. With no
        // network, adFrame keeps its layout visibility.
        if (AdConfig.passwordBannerShow.equals("yes")) {
            if (AdConfig.isNetworkConnected(G_PasswordActivity.this)) {
                loadBanner(G_PasswordActivity.this, AdConfig.bannerAdUnitId, adContainer);
            }
        } else {
            adFrame.setVisibility(View.GONE);
        }

        pinLockView = findViewById(ViewIds.pinLockView);
        indicatorDots = findViewById(ViewIds.indicatorDots);
        backButton = findViewById(ViewIds.pinBackButton);
        // The dots are linked to the keypad before the listener is set, so they follow each digit
        // entered.
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Defaults to false when the setting has never been saved, leaving the keypad unshuffled.
        boolean shufflePin = getSharedPreferences("SettingsPref", MODE_PRIVATE).getBoolean("Shuffle", false);

        if (shufflePin) {
            pinLockView.enableLayoutShuffling();
        }
        // Five digits, matching the prompt shown in onStart when no PIN is stored.
        pinLockView.setPinLength(5);
        pinLockView.setTextColor(ContextCompat.getColor(G_PasswordActivity.this, ColorRes.textColor));

    }

    /**
     * Lifecycle callbacks call through to super and log an analytics event named after the
     * callback. onStart also checks the stored PIN.
     */
    protected void onDestroy() {
        super.onDestroy();

        G_MyApplication.firebaseAnalytics.logEvent("G_PasswordActivity_onDestroy", new Bundle());
    }

    protected void onPause() {
        super.onPause();

        G_MyApplication.firebaseAnalytics.logEvent("G_PasswordActivity_onPause", new Bundle());
    }

    protected void onResume() {
        super.onResume();

        G_MyApplication.firebaseAnalytics.logEvent("G_PasswordActivity_onResume", new Bundle());
    }

    protected void onStart() {
        super.onStart();

        // Checked on every start, so the create-PIN prompt appears again each time the screen
        // returns while no PIN is stored.
        savedPinHash = loadSavedPinHash();

        if (savedPinHash.isEmpty()) {
            ToastMaker.errorToast(G_PasswordActivity.this, "CREATE 5 DIGIT PASSWORD", Toast.LENGTH_LONG, true).show();
        }

        G_MyApplication.firebaseAnalytics.logEvent("G_PasswordActivity_onStart", new Bundle());
    }

    protected void onStop() {
        super.onStop();

        G_MyApplication.firebaseAnalytics.logEvent("G_PasswordActivity_onStop", new Bundle());
    }

}
