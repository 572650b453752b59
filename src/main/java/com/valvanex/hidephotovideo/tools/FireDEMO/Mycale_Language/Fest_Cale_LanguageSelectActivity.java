/*
 * Shows a list of thirteen language rows with tick marks and, when enabled, an AdMob native ad,
 * then sends the user on to the permission screen or the main screen. Tapping a row shows only
 * that row's tick, writes its label into the selection text and calls setLocale. setLocale updates
 * the resources of a context built by LocaleHelper. onCreate binds the views, starts the
 * permission screen's ad and calls initAdViews. initAdViews stores the ad views in static fields
 * and either shows an ad already held in AdConfig through showNativeAd or requests one with
 * loadNativeAd. Load state lives in AdConfig flags and static fields, so it outlives this activity
 * and every instance shares it.
 */
package com.valvanex.hidephotovideo.tools.FireDEMO.Mycale_Language;

import app.base.BaseActivity;
import app.ads.AdConfig;
import locale.LocaleHelper;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_Permission_Activity;
import com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds.AppOpenAds;
import com.valvanex.hidephotovideo.tools.G_MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * The activity's own state is the per-instance row and tick views plus the language code;
 * everything tied to the ad is static so that loadNativeAd's callback, which has no instance, can
 * reach it.
 */
public class Fest_Cale_LanguageSelectActivity extends BaseActivity {

    /**
     * These static ad views are set only by initAdViews and read by the ad callbacks and
     * showNativeAd. They point at the layout of the most recently created instance and stay null
     * until initAdViews first runs.
     */
    public static RelativeLayout bigAdLayout;
    /**
     * Set in onCreate to the newest instance. loadNativeAd's callback draws into it when the
     * activity that made the request is already finishing.
     */
    public static Activity currentActivity;
    public static FrameLayout bigAdContainer;
    public static FirebaseAnalytics firebaseAnalytics;
    public static TextView nativeAdLabel;
    /**
     * Pixel height of the default display, stored by initAdViews. populateNativeAdView reads it to
     * size the big media view; until initAdViews runs it is 0, so that size falls back to its
     * 300-pixel floor.
     */
    private static int screenHeight;
    public static RelativeLayout smallAdLayout;
    /**
     * Hidden by showNativeAd as soon as an ad is drawn; null until initAdViews runs.
     */
    static LinearLayout placeholderLayout;
    static FrameLayout smallAdContainer;
    Locale locale;
    /**
     * Unlike the other ad views this is an instance field; initAdViews sets its height only in
     * big-ad mode.
     */
    Space adSpacer;
    /**
     * The done row; its click writes the language flag, picks the next screen and finishes.
     */
    LinearLayout doneButton;
    ImageView englishTick;
    RelativeLayout englishLayout;
    ImageView hindiTick;

    RelativeLayout hindiLayout;
    ImageView spanishTick;

    RelativeLayout spanishLayout;

    ImageView frenchTick;

    RelativeLayout frenchLayout;

    ImageView indonesianTick;

    RelativeLayout indonesianLayout;

    ImageView arabicTick;

    RelativeLayout arabicLayout;


    ImageView bengaliTick;

    RelativeLayout bengaliLayout;

    ImageView russianTick;

    RelativeLayout russianLayout;

    ImageView portugueseTick;

    RelativeLayout portugueseLayout;

    ImageView germanTick;

    RelativeLayout germanLayout;

    ImageView urduTick;

    RelativeLayout urduLayout;

    ImageView japaneseTick;

    RelativeLayout japaneseLayout;


    ImageView chineseTick;

    RelativeLayout chineseLayout;

    /**
     * Replaced in onCreate by the intent extra, so the "en" default is lost. setLocale ignores a
     * tap whose code equals this value. When the intent has no such extra, it becomes null and
     * every tap applies its locale.
     */
    String language = "en";


    /**
     * Shows the label of the last tapped row, such as "Hindi (hi)". Nothing here sets it at start.
     */
    TextView selectedLangText;
    /**
     * Read from the isfromsplash extra in onCreate. When true, leaving by back, or by done without
     * storage permission, opens G_Permission_Activity and passes the flag on.
     */
    public boolean fromSplash = false;
    String languageExtraKey;

    /**
     * Keeps at most one language ad request in flight. A request goes out only when no ad is held
     * and none is pending, and nativeAdRequested is raised before loading, so a second call during
     * the wait returns at once. The unit id chooses the ad; the big or small layout is chosen
     * later from AdConfig.languageBigNativeShow.
     */
    public static void loadNativeAd(String adUnitId, final Activity activity) {
        if (!AdConfig.nativeAdLoaded && !AdConfig.nativeAdRequested) {
            AdConfig.nativeAdRequested = true;
            AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
            Bundle bundle = new Bundle();
            // Through the AdMob adapter's network extras, max_ad_content_rating caps the content
            // rating of the served ad at AdConfig's value.
            bundle.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    // The ad is stored in AdConfig before anything is drawn, so a later
                    // initAdViews on a new instance can show it without another request.
                    // nativeAdRequested stays raised, which keeps loadNativeAd from firing again
                    // while this ad is held.
                    AdConfig.languageNativeAdReceived = true;
                    AdConfig.nativeAdLoaded = true;
                    AdConfig.languageNativeAd = nativeAd;

                    // The containers exist only after initAdViews has run. Without them the ad is
                    // still kept in AdConfig, just not drawn.
                    if (bigAdContainer != null && smallAdContainer != null) {
                        // Fall back to the current screen when the requesting activity is already closing
                        if (activity.isFinishing() && currentActivity != null && !currentActivity.isFinishing()) {
                            // The layout choice follows AdConfig.languageBigNativeShow when the ad
                            // arrives, not the unit id the request was made with.
                            if (AdConfig.languageBigNativeShow.equals("yes")) {
                                bigAdLayout.setVisibility(View.VISIBLE);
                                showNativeAd(currentActivity, bigAdContainer);
                            } else {
                                smallAdLayout.setVisibility(View.VISIBLE);
                                showNativeAd(currentActivity, smallAdContainer);
                            }
                        } else if (AdConfig.languageBigNativeShow.equals("yes")) {
                            // The normal path: the requesting activity is still alive and receives
                            // the ad in the layout the flag picks.
                            bigAdLayout.setVisibility(View.VISIBLE);

                            showNativeAd(activity, bigAdContainer);
                        } else {
                            smallAdLayout.setVisibility(View.VISIBLE);
                            showNativeAd(activity, smallAdContainer);
                        }
                    }

                }
            }).withAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // On failure both layouts are hidden, if they are bound, and all three
                    // AdConfig fields are cleared. The next initAdViews can then start a fresh
                    // request.
                    super.onAdFailedToLoad(loadAdError);
                    if (bigAdLayout != null && smallAdLayout != null) {
                        bigAdLayout.setVisibility(View.GONE);
                        smallAdLayout.setVisibility(View.GONE);
                    }
                    AdConfig.nativeAdLoaded = false;
                    AdConfig.languageNativeAd = null;
                    AdConfig.nativeAdRequested = false;
                }

                @Override
                public void onAdClicked() {
                    // A click discards the held ad and clears both flags. The next loadNativeAd
                    // call therefore fetches a new ad instead of showing the clicked one again.
                    super.onAdClicked();
                    AdConfig.nativeAdLoaded = false;
                    AdConfig.nativeAdRequested = false;
                    AdConfig.languageNativeAd = null;
                    AppOpenAds.suppressAppOpen = true;
                }
            }).build().loadAd(adRequest);
        }
    }

    /**
     * From API 33 the video-media permission stands in for the storage permission; below that the
     * write permission is checked.
     */
    private boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= 33 ? ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers the asset views of an inflated NativeAdView and fills them from the ad. The media
     * view is bound only in big mode, at a fifth of screenHeight with a 300-pixel floor. For
     * example, a 2400-pixel screen gives 480, and a 1280-pixel screen gives 256, so 300 is used.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(ViewIds.nativeAdIcon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(ViewIds.nativeAdHeadline));
        nativeAdView.setBodyView(nativeAdView.findViewById(ViewIds.nativeAdBody));
        if (AdConfig.languageBigNativeShow.equals("yes")) {
            MediaView mediaView = nativeAdView.findViewById(ViewIds.nativeAdMedia);
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            if (screenHeight / 5 > 300) {
                layoutParams.height = screenHeight / 5;
            } else {
                layoutParams.height = 300;
            }
            // The media spans the full width.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(layoutParams);
            // Each ImageView that the media view adds gets adjustViewBounds, so its bounds follow
            // the image's aspect ratio inside the fixed height.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                public void onChildViewRemoved(View parent, View child) {
                }
            });
            nativeAdView.setMediaView(mediaView);
        }
        // The call to action is bound in both modes, so both inflated layouts must hold a view
        // with this id.
        nativeAdView.setCallToActionView(nativeAdView.findViewById(ViewIds.nativeAdCallToAction));
        // A missing icon collapses its view with GONE. A missing body or call to action below uses
        // INVISIBLE instead and keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Called after every asset view has been registered and filled, so the ad is attached to
        // the finished view.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Expects AdConfig.languageNativeAd to be non-null and the static placeholder and label views to
     * have been set by initAdViews.
     */
    public static void showNativeAd(Activity activity, FrameLayout adContainer) {
        NativeAdView nativeAdView;
        // Hiding the placeholder and the loading label first leaves only the ad visible in the
        // slot.
        placeholderLayout.setVisibility(View.GONE);
        nativeAdLabel.setVisibility(View.GONE);
        // The same flag chooses the layout here and the media binding in populateNativeAdView, so
        // the two must change together.
        if (AdConfig.languageBigNativeShow.equals("yes")) {
            nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdLarge, null);
        } else {
            nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdSmall, null);
        }
        populateNativeAdView(AdConfig.languageNativeAd, nativeAdView);
        // Clearing first keeps a repeated show, such as the callback and initAdViews both drawing,
        // from stacking two ad views in one container.
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
    }

    /**
     * Applies the tapped code only when it differs from language. For example, if the intent
     * carried "en", tapping English does nothing and tapping Hindi applies "hi". language itself
     * is not updated, so it keeps the intent's code for later taps.
     */
    public void setLocale(String lang) {
        if (!lang.equals(language)) {
            // The configuration below is changed on the resources of the context LocaleHelper
            // returns, not on this activity directly.
            Context context = LocaleHelper.createLocaleContext(this, lang);

            locale = new Locale(lang);
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            // The deprecated locale field and updateConfiguration are used, and the display
            // metrics are passed back unchanged.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    /**
     * Must run after setContentView, because it looks up views in that layout and publishes them
     * through the static fields the ad callbacks use. When the language ad is enabled, it picks
     * big or small mode. A held ad is shown at once; otherwise a request starts unless one is
     * already pending, and that pending request's callback draws into these same containers.
     */
    public void initAdViews() {
        bigAdLayout = findViewById(ViewIds.bigNativeAdLayout);
        adSpacer = findViewById(ViewIds.nativeAdSpace);
        nativeAdLabel = findViewById(ViewIds.nativeAdLoadingText);
        bigAdContainer = findViewById(ViewIds.bigNativeAdContainer);
        smallAdLayout = findViewById(ViewIds.smallNativeAdLayout);
        placeholderLayout = findViewById(ViewIds.nativeAdPlaceholder);
        smallAdContainer = findViewById(ViewIds.smallNativeAdContainer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The display height feeds both the spacer here and the media view in
        // populateNativeAdView.
        screenHeight = displayMetrics.heightPixels;
        // With the language ad turned off, no request is made here and the placeholder stays as laid
        // out.
        if (AdConfig.languageNativeShow.equals("yes")) {
            if (AdConfig.languageBigNativeShow.equals("yes")) {
                // The spacer follows the same fifth-of-height rule with a 300-pixel floor as the
                // media view. A 1500-pixel screen, for example, gives 300 in both places.
                ViewGroup.LayoutParams layoutParams = adSpacer.getLayoutParams();
                if (screenHeight / 5 > 300) {
                    layoutParams.height = screenHeight / 5;
                } else {
                    layoutParams.height = 300;
                }
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                adSpacer.setLayoutParams(layoutParams);
                // A held ad counts only when the object and the loaded flag are both set. A
                // pending request is left to finish on its own.
                if (AdConfig.languageNativeAd == null || !AdConfig.nativeAdLoaded) {
                    if (!AdConfig.nativeAdRequested) {
                        // Big mode asks for the big language unit; the small branch below uses the
                        // regular one.
                        loadNativeAd(AdConfig.languageBigNativeAdUnitId, this);
                    }
                } else {
                    bigAdLayout.setVisibility(View.VISIBLE);
                    showNativeAd(this, bigAdContainer);
                }
            } else if (AdConfig.languageNativeAd == null || !AdConfig.nativeAdLoaded) {
                if (!AdConfig.nativeAdRequested) {
                    loadNativeAd(AdConfig.languageNativeAdUnitId, this);
                }
            } else {
                smallAdLayout.setVisibility(View.VISIBLE);
                showNativeAd(this, smallAdContainer);
            }
        }
    }

    /**
     * The base context is wrapped by LocaleHelper before the activity is created, so resources
     * read from onCreate onward come from that wrapped context.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }

    @Override
    public void onBackPressed() {
        // Back opens the permission screen only in the splash flow. In both cases this screen
        // finishes, and the event is logged after finish is called.
        if (fromSplash) {
            startActivity(new Intent(this, G_Permission_Activity.class).putExtra("isfromsplash", fromSplash));
        }
        finish();

        G_MyApplication.analytics.logEvent("Fest_LanguageSelectActiv_onBackPressed", new Bundle());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dark status-bar icons over the light bar color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Status-bar color and icon style are set before setContentView inflates the layout.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusBar));
        setContentView(LayoutIds.activityLanguageSelect);
        // The extra's key is the languageExtraKey field. The result replaces the "en" default that
        // setLocale compares against.
        language = getIntent().getStringExtra(languageExtraKey);
        doneButton = findViewById(ViewIds.languageDoneButton);
        englishLayout = findViewById(ViewIds.englishLayout);
        hindiLayout = findViewById(ViewIds.hindiLayout);
        spanishLayout = findViewById(ViewIds.spanishLayout);
        frenchLayout = findViewById(ViewIds.frenchLayout);
        indonesianLayout = findViewById(ViewIds.indonesianLayout);
        arabicLayout = findViewById(ViewIds.arabicLayout);
        bengaliLayout = findViewById(ViewIds.bengaliLayout);
        russianLayout = findViewById(ViewIds.russianLayout);
        portugueseLayout = findViewById(ViewIds.portugueseLayout);
        germanLayout = findViewById(ViewIds.germanLayout);
        urduLayout = findViewById(ViewIds.urduLayout);
        japaneseLayout = findViewById(ViewIds.japaneseLayout);
        chineseLayout = findViewById(ViewIds.chineseLayout);

        englishTick = findViewById(ViewIds.englishTick);
        hindiTick = findViewById(ViewIds.hindiTick);
        spanishTick = findViewById(ViewIds.spanishTick);
        frenchTick = findViewById(ViewIds.frenchTick);
        arabicTick = findViewById(ViewIds.arabicTick);
        bengaliTick = findViewById(ViewIds.bengaliTick);
        russianTick = findViewById(ViewIds.russianTick);
        portugueseTick = findViewById(ViewIds.portugueseTick);
        germanTick = findViewById(ViewIds.germanTick);
        urduTick = findViewById(ViewIds.urduTick);
        japaneseTick = findViewById(ViewIds.japaneseTick);
        chineseTick = findViewById(ViewIds.chineseTick);
        indonesianTick = findViewById(ViewIds.indonesianTick);

        selectedLangText = findViewById(ViewIds.selectedLanguageText);
        // Set before initAdViews, so a load callback from an older, finishing instance draws into
        // this one.
        currentActivity = this;
        // When the permission ad is enabled, G_Permission_Activity.loadNativeAd is started here
        // with the big or the regular permission unit, chosen by AdConfig flags.
        if (AdConfig.permissionNativeShow.equals("yes")) {
            if (AdConfig.permissionBigNativeShow.equals("yes")) {
                G_Permission_Activity.loadNativeAd(AdConfig.permissionBigNativeAdUnitId, this);
            } else {
                G_Permission_Activity.loadNativeAd(AdConfig.permissionNativeAdUnitId, this);
            }
        }
        //Firebase analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Read here, before any click can reach the handlers below or onBackPressed, both of which
        // branch on it.
        fromSplash = getIntent().getBooleanExtra("isfromsplash", false);


        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The check_languagee flag is written before the next screen is chosen, so it is
                // set in every branch.
                AdConfig.getInstance().writeFlag(Fest_Cale_LanguageSelectActivity.this, "check_languagee", true);
                // Without storage permission, the splash flow goes to the permission screen and
                // any other flow opens nothing. With the permission, G_MainActivity opens. The
                // screen finishes in all three cases.
                if (!hasStoragePermission()) {
                    if (fromSplash) {
                        startActivity(new Intent(Fest_Cale_LanguageSelectActivity.this, G_Permission_Activity.class).putExtra("isfromsplash", fromSplash));
                    }
                } else {
                    startActivity(new Intent(Fest_Cale_LanguageSelectActivity.this, G_MainActivity.class));
                }
                finish();
            }
        });

        // Each row handler shows its own tick, hides the other twelve, writes a fixed label and
        // passes its code to setLocale. No handler runs at start, so the initial ticks come from
        // the layout. Adding a language means adding a tick and hiding it in every existing
        // handler.
        englishLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedLangText.setText("English (en)");
                englishTick.setVisibility(View.VISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                spanishTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("en");
            }
        });


        hindiLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Hindi (hi)");
                indonesianTick.setVisibility(View.INVISIBLE);


                frenchTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                spanishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.VISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("hi");
            }
        });

        frenchLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("French (fr)");
                indonesianTick.setVisibility(View.INVISIBLE);
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.VISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("fr");
            }
        });

        spanishLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Spanish (es)");
                spanishTick.setVisibility(View.VISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("es");
            }
        });

        indonesianLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The label and the code given to setLocale both use "in" for Indonesian.
                selectedLangText.setText("Indonesia (in)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.VISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("in");
            }
        });

        arabicLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Arabic (ar)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.VISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("ar");
            }
        });


        germanLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("German (de)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.VISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("de");
            }
        });

        japaneseLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Japanese (ja)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.VISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("ja");
            }
        });

        portugueseLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Portuguese (pt)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.VISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("pt");
            }
        });

        bengaliLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Bengali (bn)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.VISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("bn");
            }
        });

        russianLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Russian (ru)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.VISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("ru");

            }
        });

        urduLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Urdu (ur)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.VISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.INVISIBLE);
                setLocale("ur");
            }
        });

        // "zh" has no region, so new Locale in setLocale builds a language-only locale.
        chineseLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedLangText.setText("Chinese (zh)");
                spanishTick.setVisibility(View.INVISIBLE);
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
                frenchTick.setVisibility(View.INVISIBLE);
                indonesianTick.setVisibility(View.INVISIBLE);
                arabicTick.setVisibility(View.INVISIBLE);
                bengaliTick.setVisibility(View.INVISIBLE);
                russianTick.setVisibility(View.INVISIBLE);
                portugueseTick.setVisibility(View.INVISIBLE);
                germanTick.setVisibility(View.INVISIBLE);
                urduTick.setVisibility(View.INVISIBLE);
                japaneseTick.setVisibility(View.INVISIBLE);
                chineseTick.setVisibility(View.VISIBLE);
                setLocale("zh");
            }
        });

        // Runs last, after setContentView has inflated the ad views and currentActivity points at
        // this instance.
        initAdViews();
        // Lifecycle events go to G_MyApplication.analytics with an empty bundle; the overrides
        // below log the same way.
        G_MyApplication.analytics.logEvent("Fest_LanguageSelectActivity_onCreate", new Bundle());
    }


    @Override
    protected void onDestroy() {
        // Each lifecycle override calls super first and then logs one event named for its
        // callback.
        super.onDestroy();
        G_MyApplication.analytics.logEvent("Fest_Cale_LanguageSelectActiv_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        G_MyApplication.analytics.logEvent("Fest_Cale_LanguageSelectActivity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        G_MyApplication.analytics.logEvent("Fest_Cale_LanguageSelectActiv_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        G_MyApplication.analytics.logEvent("Fest_Cale_LanguageSelectActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        G_MyApplication.analytics.logEvent("Fest_Cale_LanguageSelectActivity_onStop", new Bundle());
    }
}
