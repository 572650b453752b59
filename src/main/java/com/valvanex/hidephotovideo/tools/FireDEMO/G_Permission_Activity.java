/*
 * Shows a screen that asks for photo and video access (or storage access on older Android) before
 * opening G_MainActivity, and fills a native ad slot on the same screen. onCreate sets the layout,
 * starts an interstitial load if none has begun, makes a tap on the permission area either request
 * access or go straight on, and then calls loadAds. loadAds stores view references in static
 * fields and either shows a native ad already held in AdConfig or calls loadNativeAd, whose
 * callback draws it through showNativeAd and populateNativeAdView. The static views and AdConfig
 * flags outlive any one instance, so the callback can only draw into views that loadAds has
 * already stored. Each permission result callback starts G_MainActivity, granted or not.
 */
package com.valvanex.hidephotovideo.tools.FireDEMO;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import locale.LocaleHelper;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

import java.util.Map;

public class G_Permission_Activity extends AppCompatActivity {

    /**
     * Registered in a field initializer so registration happens before the activity reaches
     * STARTED, which the AndroidX result API requires; the result goes to
     * onMultiplePermissionsResult.
     */
    private final ActivityResultLauncher<String[]> multiplePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onMultiplePermissionsResult
    );
    private final ActivityResultLauncher<String> singlePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::onSinglePermissionResult
    );
    /**
     * Static so the ad load callback in loadNativeAd can reach these views. They hold whichever
     * views the most recent loadAds call found, and stay null until loadAds runs.
     */
    public static RelativeLayout bigAdLayout;
    public static TextView placeholderText;
    public static FrameLayout bigAdContainer;
    /**
     * Screen height in pixels, set by loadAds. Until then it is 0, and the height rule in
     * populateNativeAdView then falls back to its 300 pixel floor.
     */
    private static int screenHeight = 0;
    public static RelativeLayout smallAdLayout;
    public static Activity activeActivity;
    static LinearLayout placeholderLayout;
    static FrameLayout smallAdContainer;
    RelativeLayout permissionLayout;
    Space adSpacer;
    /**
     * Requested together on API 33 and above, but only the video entry of the result decides the
     * outcome.
     */
    private final String[] mediaPermissions = new String[]{
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES"
    };
    /**
     * Read and cleared in onResume, where it triggers a single recheck of storage access.
     */
    private boolean pendingSettingsCheck = false;

    /**
     * Starts at most one native ad request at a time. The requested flag is set before the load
     * begins, so a second call while a request is still pending returns at once.
     */
    public static void loadNativeAd(String adUnitId, Activity activity) {
        if (AdConfig.nativeAdLoaded || AdConfig.nativeAdRequested) {
            return;
        }
        AdConfig.nativeAdRequested = true;
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        Bundle bundle = new Bundle();
        // The content rating limit reaches the AdMob adapter as a network extras bundle attached
        // to the request.
        bundle.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

        builder.forNativeAd(nativeAd -> {
            // The ad is stored in AdConfig before the view checks, so if the containers are not
            // set up yet, a later loadAds finds it loaded and shows it without a new request.
            AdConfig.permissionNativeAdReceived = true;
            AdConfig.nativeAdLoaded = true;
            AdConfig.permissionNativeAd = nativeAd;
            if (bigAdContainer == null || smallAdContainer == null) {
                return;
            }
            // Fall back to another live activity when the requesting one is finishing
            if (activity.isFinishing() && activeActivity != null && !activeActivity.isFinishing()) {
                if (AdConfig.permissionBigNativeShow.equals("yes")) {
                    bigAdLayout.setVisibility(View.VISIBLE);
                    showNativeAd(activeActivity, bigAdContainer);
                } else {
                    smallAdLayout.setVisibility(View.VISIBLE);
                    showNativeAd(activeActivity, smallAdContainer);
                }
            } else {
                // Only the exact string "yes" selects the big layout; any other value uses the
                // small one.
                if (AdConfig.permissionBigNativeShow.equals("yes")) {
                    bigAdLayout.setVisibility(View.VISIBLE);
                    showNativeAd(activity, bigAdContainer);
                } else {
                    smallAdLayout.setVisibility(View.VISIBLE);
                    showNativeAd(activity, smallAdContainer);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A click discards the cached ad so the next loadAds asks for a fresh one, and
                // suppresses the app open ad when the user comes back from the ad.
                AdConfig.nativeAdLoaded = false;
                AdConfig.nativeAdRequested = false;
                AdConfig.permissionNativeAd = null;
                AppOpenAds.suppressAppOpenAd = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Both layouts are hidden only when both references are set, and the flags are
                // reset so a later loadAds can retry.
                Toast.makeText(activity, "loadAdError", Toast.LENGTH_SHORT).show();
                if (bigAdLayout != null && smallAdLayout != null) {
                    bigAdLayout.setVisibility(View.GONE);
                    smallAdLayout.setVisibility(View.GONE);
                }
                AdConfig.nativeAdLoaded = false;
                AdConfig.permissionNativeAd = null;
                AdConfig.nativeAdRequested = false;
            }
        }).build().loadAd(adRequest);
    }

    /**
     * Registers the title, body, icon and button views with the ad view and fills them from the
     * ad. A media view is registered only when the big layout is in use.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(ViewIds.adIcon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(ViewIds.adHeadline));
        nativeAdView.setBodyView(nativeAdView.findViewById(ViewIds.adBody));
        if (AdConfig.permissionBigNativeShow.equals("yes")) {
            MediaView mediaView = nativeAdView.findViewById(ViewIds.adMedia);
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            // Media height is a fifth of the screen with a 300 pixel floor: a 2400 pixel screen
            // gives 480, while a 1280 pixel screen gives 256, so 300 is used.
            if (screenHeight / 5 > 300) {
                layoutParams.height = screenHeight / 5;
            } else {
                layoutParams.height = 300;
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaView.setLayoutParams(layoutParams);
            // Media images added later by the SDK get adjustViewBounds, so they keep their aspect
            // ratio within the fixed height.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewRemoved(View parent, View child) {
                }

                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }
            });
            nativeAdView.setMediaView(mediaView);
        }
        nativeAdView.setCallToActionView(nativeAdView.findViewById(ViewIds.adCallToAction));
        // A missing icon removes its space (GONE), while a missing body or button keeps its space
        // (INVISIBLE), so the layout does not shift.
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
        // Called after every asset view is registered and filled, so the SDK binds the ad to the
        // finished view.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Hides the placeholder and inflates the layout that matches the big or small setting. It
     * needs loadAds to have set placeholderLayout and placeholderText, and
     * AdConfig.permissionNativeAd to hold an ad.
     */
    public static void showNativeAd(Activity activity, FrameLayout adContainer) {
        placeholderLayout.setVisibility(View.GONE);
        placeholderText.setVisibility(View.GONE);
        NativeAdView nativeAdView;
        if (AdConfig.permissionBigNativeShow.equals("yes")) {
            nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.bigNativeAd, null);
        } else {
            nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.smallNativeAd, null);
        }
        populateNativeAdView(AdConfig.permissionNativeAd, nativeAdView);
        // Clearing the container first stops repeated calls from stacking several ad views.
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
    }

    /**
     * Asks for the permission that hasStoragePermission checks for this API level. If the system
     * says to show a rationale (the user denied before), no dialog is shown and G_MainActivity
     * opens instead. If access is already granted, nothing happens.
     */
    private void requestStoragePermission() {
        // Stops an app open ad from appearing when the permission dialog closes and the app
        // regains focus.
        AppOpenAds.suppressAppOpenAd = true;
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO")) {
                    if (!hasStoragePermission()) {
                        startActivity(new Intent(this, G_MainActivity.class));
                    }
                } else {
                    multiplePermissionLauncher.launch(mediaPermissions);
                }
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (!hasStoragePermission()) {
                    startActivity(new Intent(this, G_MainActivity.class));
                }
            } else {
                singlePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * On API 33 and above only READ_MEDIA_VIDEO counts; below that only WRITE_EXTERNAL_STORAGE
     * does.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private void onMultiplePermissionsResult(Map results) {
        // A missing key gives null, and Boolean.TRUE.equals treats null as denied rather than
        // throwing.
        Boolean readMediaVideoGranted = (Boolean) results.get("android.permission.READ_MEDIA_VIDEO");
        if (Boolean.TRUE.equals(readMediaVideoGranted)) {
            startActivity(new Intent(this, G_MainActivity.class));
            // App open ads are allowed again only on a grant; on a denial the suppression set
            // earlier stays in place.
            AppOpenAds.suppressAppOpenAd = false;
        } else {
            startActivity(new Intent(this, G_MainActivity.class));
        }
    }

    private void onSinglePermissionResult(Boolean granted) {
        if (granted) {
            startActivity(new Intent(this, G_MainActivity.class));
            AppOpenAds.suppressAppOpenAd = false;
        } else {
            startActivity(new Intent(this, G_MainActivity.class));
        }
    }

    /**
     * Must run after setContentView, because it looks up the ad views in the current layout and
     * stores them in the static fields.
     */
    public void loadAds() {
        bigAdLayout = findViewById(ViewIds.bigAdLayout);
        adSpacer = findViewById(ViewIds.adSpacer);
        placeholderText = findViewById(ViewIds.placeholderText);
        bigAdContainer = findViewById(ViewIds.bigAdContainer);
        smallAdLayout = findViewById(ViewIds.smallAdLayout);
        placeholderLayout = findViewById(ViewIds.placeholderLayout);
        smallAdContainer = findViewById(ViewIds.smallAdContainer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        // When the native setting is not "yes", no ad is requested and the ad layouts keep their
        // layout defaults.
        if (AdConfig.permissionNativeShow.equals("yes")) {
            if (AdConfig.permissionBigNativeShow.equals("yes")) {
                // The spacer uses the same fifth-of-screen rule with a 300 pixel floor as the big
                // media view, so the layout reserves room for it.
                ViewGroup.LayoutParams layoutParams = adSpacer.getLayoutParams();
                if (screenHeight / 5 > 300) {
                    layoutParams.height = screenHeight / 5;
                } else {
                    layoutParams.height = 300;
                }
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                adSpacer.setLayoutParams(layoutParams);
                // A cached, loaded ad is shown at once. Otherwise a request is started unless one
                // is already pending, and the pending request draws into the containers just
                // stored.
                if (AdConfig.permissionNativeAd != null && AdConfig.nativeAdLoaded) {
                    bigAdLayout.setVisibility(View.VISIBLE);
                    showNativeAd(this, bigAdContainer);
                } else if (!AdConfig.nativeAdRequested) {
                    loadNativeAd(AdConfig.permissionBigNativeAdUnitId, this);
                }
            } else if (AdConfig.permissionNativeAd == null || !AdConfig.nativeAdLoaded) {
                if (!AdConfig.nativeAdRequested) {
                    loadNativeAd(AdConfig.permissionNativeAdUnitId, this);
                }
            } else {
                smallAdLayout.setVisibility(View.VISIBLE);
                showNativeAd(this, smallAdContainer);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with the app locale before any resources are read.
        super.attachBaseContext(LocaleHelper.applyLocale(context));
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; FLAG_ACTIVITY_CLEAR_TOP then brings back an existing
        // G_MainActivity in the task and closes the activities above it.
        super.onBackPressed();
        G_MyApplication.analytics.logEvent("G_Permission_Activity_onBackPressed", new Bundle());
        startActivity(new Intent(this, G_MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPermission);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusBar));
        permissionLayout = findViewById(ViewIds.permissionLayout);
        // Skips a new interstitial load when one has already been started elsewhere.
        if (!AdConfig.interstitialLoadStarted) {
            InterstitialAds.loadInterstitial(this);
        }
        this.permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without access the tap starts the request flow; with access it opens
                // G_MainActivity and allows app open ads again.
                if (!G_Permission_Activity.this.hasStoragePermission()) {
                    G_Permission_Activity.this.requestStoragePermission();
                } else {
                    startActivity(new Intent(G_Permission_Activity.this, G_MainActivity.class));
                    AppOpenAds.suppressAppOpenAd = false;
                }
            }
        });
        G_MyApplication.analytics.logEvent("Smart_Permission_Activity_onCreate", new Bundle());
        // Called last, after the layout and click handler are in place.
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        G_MyApplication.analytics.logEvent("G_Permission_Activity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        G_MyApplication.analytics.logEvent("G_Permission_Activity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        G_MyApplication.analytics.logEvent("G_Permission_Activity_onResume", new Bundle());
        // The flag is cleared before the check, so returning to this screen again does not repeat
        // the check.
        if (pendingSettingsCheck) {
            pendingSettingsCheck = false;
            if (!hasStoragePermission()) {
                startActivity(new Intent(this, G_MainActivity.class));
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        G_MyApplication.analytics.logEvent("G_Permission_Activity_onStart", new Bundle());
    }

    /**
     * Like the other lifecycle callbacks here, it only logs an analytics event with an empty
     * Bundle.
     */
    @Override
    protected void onStop() {
        super.onStop();
        G_MyApplication.analytics.logEvent("G_Permission_Activity_onStop", new Bundle());
    }
}
