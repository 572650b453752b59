/*
 * Main screen of a media-hiding gallery. It first makes sure the app can read media
 * (READ_MEDIA_VIDEO on API 33+, WRITE_EXTERNAL_STORAGE below). Only then does it fill a three-page
 * ViewPager (photos, albums, videos), kept in step with a TabLayout whose tabs use custom views.
 * The action buttons forward to the photo fragment registered through setHomeFragment. Alongside
 * this it loads native ads at the top and in an exit bottom sheet, checks Play for a flexible
 * update and offers a restart once it has downloaded. The static AppOpenAds.suppressAd flag is
 * raised and cleared around permission prompts, trips to Settings, ad clicks and the exit sheet.
 * The pager can be built by three paths: onCreate when permission already exists, a permission
 * callback, or onResume after returning from Settings.
 */
package com.valvanex.hidephotovideo.tools;

import app.ads.AdConfig;
import app.ads.RateDialog;
import app.ads.InterstitialAds;
import app.gallery.FolderListFragment;
import app.gallery.PhotoHideFragment;
import app.gallery.VideoFolderFragment;
import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import picker.FavoriteModal;

import storage.FavouriteStore;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvanex.hidephotovideo.tools.Activity.G_FavouriteActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_PasswordActivity;
import com.valvanex.hidephotovideo.tools.Activity.G_Photo1Activity;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds.AppOpenAds;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Activity hosting the gallery pager, the bottom action bar, the overflow menu and the exit sheet.
 * Most view fields are filled by findViewById in onCreate and initTabs, so nothing that touches
 * them may run before setContentView. Several fields are public static, so other classes can reach
 * them without a reference to the activity, and they outlive any single instance.
 */
@SuppressLint({"WrongConstant"})
public class G_MainActivity extends AppCompatActivity {
    // Set to true by the hide button and to false by the unhide option, each time just before the
    // matching call on homeFragment.
    public static boolean hideMode;
    // Name of the SharedPreferences file that holds the grid column count under key "G_1". The
    // sort sheet reads it with a default of 3 and writes 1 to 4.
    public static String prefsName = "G1";
    public static TabLayout tabLayout;
    // Name of the preferences file that holds the sort order under key "Assending_NEW". The sort
    // sheet writes 1 for ascending and 2 for descending.
    public static String sortPrefsName = "AS1";
    // Number of times onCreate has run, persisted under "countHome". The rate dialog opens only
    // when it equals 2.
    public static int launchCount;
    // Static bottom-bar option found in onCreate. This class sets no listener on it, unlike
    // unhideOptionLayout.
    public static LinearLayout hideOptionLayout;
    public static LinearLayout unhideOptionLayout;
    // Checked and cleared in onBackPressed. When it is true and the detail container holds a
    // VideoFolderFragment, back restores the pager instead of opening the exit sheet.
    public static boolean inSubAlbum;
    // Activity-private preferences from getPreferences, assigned in incrementLaunchCount together
    // with prefsEditor.
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    // Null until the first showPermissionDialog call. showPermissionDialogIfNeeded reads it to
    // avoid stacking a second dialog over a visible one.
    Dialog permissionDialog;
    ImageView tab2Icon;
    TextView tab2Label;
    View tab2View;
    // Holds a detail fragment shown over the pager. onBackPressed hides it again and shows
    // topLayout and topCard.
    FrameLayout detailContainer;
    CardView topCard;
    RelativeLayout topLayout;
    MainPagerAdapter pagerAdapter;
    ImageView tab1Icon;
    TextView tab1Label;
    View tab1View;
    ImageView tab3Icon;
    ImageView menuButton;
    TextView tab3Label;
    View tab3View;
    ViewPager viewPager;
    LinearLayout shareButton;
    TextView titleText;
    ImageView passwordButton;
    // Page index from the last onPageSelected. It starts at 0 because the first page is set
    // without a selection callback, so the overflow menu treats a fresh screen as the photos tab.
    public int currentTab;
    LinearLayout hideButton;
    LinearLayout favouriteButton;
    TextView emptyText;
    AppUpdateManager appUpdateManager;
    // Set only through setHomeFragment. Every bottom-bar listener and the selection branch of
    // onBackPressed dereference it, so it must be set before those run.
    PhotoHideFragment homeFragment;
    TextView adPlaceholderText;
    Space spacer;
    // Display height in pixels, measured in setupBottomSheet. It sizes the exit-sheet spacer and
    // the native-ad media view, and stays 0 before that method runs.
    private int screenHeight;
    View bottomSheetView;
    BottomSheetDialog bottomSheet;
    public FrameLayout bottomAdContainer;
    RelativeLayout bottomAdLayout;
    public FrameLayout topAdContainer;
    RelativeLayout topAdLayout;
    FrameLayout adContainer;
    // Request code passed to startUpdateFlowForResult and matched in onActivityResult to show the
    // update-success toast.
    public int installRequestCode = 111;
    // Both media permissions are requested together on API 33+, but onMultiPermissionResult and
    // hasMediaPermission look only at READ_MEDIA_VIDEO.
    private final String[] mediaPermissions = new String[]{
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES"
    };
    // Registered in a field initializer. The Activity Result API requires registration before the
    // activity reaches STARTED, and doing it at construction meets that.
    private final ActivityResultLauncher<String[]> multiPermissionLauncher = this.registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onMultiPermissionResult
    );
    // Single-permission launcher used below API 33. It delivers a Boolean to onPermissionResult.
    private final ActivityResultLauncher<String> permissionLauncher = this.registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onPermissionResult
    );
    // Raised by openSettingsFromDialog and cleared by the next onResume, which then re-checks the
    // permission.
    private boolean returnFromSettings = false;
    // Stored once so registerListener in initAppUpdate and unregisterListener in onDestroy receive
    // the same instance. A fresh method reference in each call would not match the registered one.
    InstallStateUpdatedListener installStateListener = this::onInstallStateChanged;

    // Long snackbar on the content root. Its RESTART action calls completeUpdate, which installs
    // the downloaded flexible update.
    private void showUpdateReadySnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "App Update Almost done.", Snackbar.LENGTH_LONG);
        snackbar.setAction("RESTART", view -> this.completeUpdate(view));
        snackbar.setActionTextColor(this.getResources().getColor(ColorRes.snackbarAction));
        snackbar.show();
    }

    // Opens the system app-details page for this package, where the user can grant storage or
    // media access by hand. suppressAd is raised before leaving the app.
    private void openAppSettings() {
        AppOpenAds.suppressAd = true;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" scheme with the package name is what the APPLICATION_DETAILS_SETTINGS
        // action expects to pick the app.
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        this.startActivity(intent);
    }

    // Full-screen dialog with a transparent background. It cannot be dismissed by back
    // or an outside touch, so the user must either close the app or go to Settings.
    private void showPermissionDialog() {
        permissionDialog = new Dialog(G_MainActivity.this);
        permissionDialog.setContentView(LayoutIds.permissionDialogLayout);
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.setCancelable(false);
        permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.getWindow().setGravity(Gravity.CENTER);
        permissionDialog.show();
        // Raised after show(). Both buttons clear it again before closing the app or opening
        // Settings.
        AppOpenAds.suppressAd = true;

        TextView settingsButton = permissionDialog.findViewById(ViewIds.dialogSettingsButton);

        AppCompatImageView closeButton = permissionDialog.findViewById(ViewIds.dialogCloseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes every activity in this task, so refusing permission ends
                // the app rather than leaving an empty pager.
                permissionDialog.cancel();
                AppOpenAds.suppressAd = false;
                finishAffinity();
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.cancel();
                AppOpenAds.suppressAd = false;
                // Goes through openSettingsFromDialog instead of openAppSettings so that
                // returnFromSettings is set and onResume re-checks on return.
                openSettingsFromDialog();
            }
        });
    }

    // Sets the return flag before starting Settings, so onResume sees it when this activity comes
    // back to the front.
    private void openSettingsFromDialog() {
        AppOpenAds.suppressAd = true;
        returnFromSettings = true;
        openAppSettings();
    }

    // Reads "countHome" with default 0, adds one and writes it back. For example, the first run
    // stores 1 and the second stores 2, which triggers the rate dialog in onCreate.
    private void incrementLaunchCount() {
        prefs = getPreferences(MODE_PRIVATE);
        prefsEditor = prefs.edit();

        launchCount = prefs.getInt("countHome", 0) + 1;
        prefsEditor.putInt("countHome", launchCount);

        // commit writes synchronously. Its boolean result is ignored.
        prefsEditor.commit();
    }

    // Called from onCreate only when hasMediaPermission is false. If the system says a rationale
    // should be shown, meaning the user has denied before, it shows the Settings dialog. Otherwise
    // it launches the system prompt. When the permission is already granted, it does nothing
    // beyond raising suppressAd.
    private void requestStoragePermission() {
        AppOpenAds.suppressAd = true;
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(G_MainActivity.this, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO")) {
                    if (!hasMediaPermission()) {
                        showPermissionDialogIfNeeded();
                    }
                } else {
                    // Asks for both media permissions at once. The result map goes to
                    // onMultiPermissionResult.
                    multiPermissionLauncher.launch(mediaPermissions);
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(G_MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (!hasMediaPermission()) {
                        showPermissionDialogIfNeeded();
                    }
                } else {
                    // Result goes to onPermissionResult. This branch runs on every API level below
                    // 33.
                    permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                }
            }
        }
    }

    // Loads the native ad shown inside the exit bottom sheet. The content-rating extra is passed
    // through the AdMob adapter bundle so every request carries the same cap.
    private void loadBigNativeAd(String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The placeholder text is hidden only once an ad has actually arrived.
                // removeAllViews keeps a single ad in the sheet when a reload replaces an earlier
                // one.
                bottomAdLayout.setVisibility(View.VISIBLE);
                adPlaceholderText.setVisibility(View.GONE);
                View adLayout = getLayoutInflater().inflate(LayoutIds.nativeAdSmallLayout, null);
                // Uses the media variant, whose media height depends on screenHeight.
                // setupBottomSheet measures screenHeight before calling this method.
                populateNativeAdWithMedia(nativeAd, (NativeAdView) adLayout.findViewById(ViewIds.nativeAdView));
                bottomAdContainer.removeAllViews();
                bottomAdContainer.addView(adLayout);
            }
        }).withAdListener(new AdListener() {
            // A click loads a fresh ad from the exit unit id, whatever id the first call used, so
            // the sheet shows a new ad next time it opens.
            public void onAdClicked() {
                super.onAdClicked();
                AppOpenAds.suppressAd = true;
                loadBigNativeAd(AdConfig.exitNativeAdUnitId);
            }

            // On failure the whole ad area in the sheet is hidden rather than left empty.
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                bottomAdLayout.setVisibility(View.GONE);
            }
        }).build().loadAd(adRequest);
    }

    // Shows the dialog when none exists yet or the existing one is not visible. A visible dialog
    // is left alone, so repeated denials or resumes never stack dialogs.
    private void showPermissionDialogIfNeeded() {
        if (permissionDialog != null) {
            if (!permissionDialog.isShowing()) {
                showPermissionDialog();
            }
        } else {
            showPermissionDialog();
        }
    }

    // Binds icon, headline, body and call-to-action views looked up by id inside the ad view. A
    // missing body or call-to-action becomes INVISIBLE and keeps its space, while a missing icon
    // becomes GONE and collapses. setNativeAd comes last so the SDK registers the ad against asset
    // views that are already assigned.
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(ViewIds.adIconView));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(ViewIds.adHeadlineView));
        nativeAdView.setBodyView(nativeAdView.findViewById(ViewIds.adBodyView));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(ViewIds.adCallToAction));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    // Same binding as populateNativeAdView plus a MediaView. The media height is screenHeight / 6
    // with a floor of 250 px. For example, 1920 px gives 320, while 1280 px gives 213, which is
    // raised to 250.
    private void populateNativeAdWithMedia(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setIconView(nativeAdView.findViewById(ViewIds.adIconView));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(ViewIds.adHeadlineView));
        nativeAdView.setBodyView(nativeAdView.findViewById(ViewIds.adBodyView));
        MediaView mediaView = nativeAdView.findViewById(ViewIds.adMediaView);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        if (this.screenHeight / 6 > 250) {
            layoutParams.height = this.screenHeight / 6;
        } else {
            layoutParams.height = 250;
        }
        // The media view spans the full ad width.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(ViewIds.adCallToAction));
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
        nativeAdView.setNativeAd(nativeAd);
    }

    // Inflates the same tab item layout three times and adds the tabs in photos, albums, videos
    // order. That order gives positions 0, 1 and 2, which must match MainPagerAdapter.getItem. The
    // first tab starts with the selected icon and accent label, the others unselected.
    private void initTabs() {
        adContainer = findViewById(ViewIds.adContainer);
        topCard = findViewById(ViewIds.topCard);
        topLayout = findViewById(ViewIds.topLayout);
        detailContainer = findViewById(ViewIds.detailContainer);
        viewPager = findViewById(ViewIds.viewPager);
        tabLayout = findViewById(ViewIds.tabLayout);
        tab1View = LayoutInflater.from(this).inflate(LayoutIds.tabItemLayout, null);
        tab1Icon = tab1View.findViewById(ViewIds.tabIcon);
        tab1Label = tab1View.findViewById(ViewIds.tabLabel);
        tab1Icon.setImageResource(DrawableRes.homeSelected);
        tab1Label.setText(StringIds.tabPhotos);
        tab1Label.setTextColor(getResources().getColor(ColorRes.accent));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab1View));
        tab2View = LayoutInflater.from(this).inflate(LayoutIds.tabItemLayout, null);
        tab2Icon = tab2View.findViewById(ViewIds.tabIcon);
        tab2Label = tab2View.findViewById(ViewIds.tabLabel);
        tab2Icon.setImageResource(DrawableRes.albumUnselected);
        tab2Label.setText(StringIds.tabAlbums);
        tab2Label.setTextColor(ContextCompat.getColor(this, ColorRes.tabUnselected));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab2View));
        tab3View = LayoutInflater.from(this).inflate(LayoutIds.tabItemLayout, null);
        tab3Icon = tab3View.findViewById(ViewIds.tabIcon);
        tab3Label = tab3View.findViewById(ViewIds.tabLabel);
        tab3Icon.setImageResource(DrawableRes.videoUnselected);
        tab3Label.setText(StringIds.tabVideos);
        tab3Label.setTextColor(ContextCompat.getColor(this, ColorRes.tabUnselected));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab3View));
    }

    // Only READ_MEDIA_VIDEO is checked on API 33+, so images may still be denied while this
    // returns true. Below 33 it checks WRITE_EXTERNAL_STORAGE.
    private boolean hasMediaPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(G_MainActivity.this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(G_MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    // Links the two widgets both ways: a tab selection moves the pager, and a page change restyles
    // the tabs, sets the title and requests an interstitial. Each permission-granted path calls it
    // before setting the adapter.
    private void setupTabListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Selecting an already-selected tab sets the same page again, which leaves the
                // pager where it is.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Swaps the three icons and colours only the selected label. The full label reset
                // happens in onPageSelected, which runs when setCurrentItem actually changes the
                // page.
                if (tab.getPosition() == 0) {
                    tab1Icon.setImageResource(DrawableRes.homeSelected);
                    tab2Icon.setImageResource(DrawableRes.albumUnselected);
                    tab3Icon.setImageResource(DrawableRes.videoUnselected);
                    tab1Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.accent));
                } else if (tab.getPosition() == 1) {
                    tab1Icon.setImageResource(DrawableRes.homeUnselected);
                    tab2Icon.setImageResource(DrawableRes.albumSelected);
                    tab3Icon.setImageResource(DrawableRes.videoUnselected);
                    tab2Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.accent));
                } else if (tab.getPosition() == 2) {
                    tab1Icon.setImageResource(DrawableRes.homeUnselected);
                    tab2Icon.setImageResource(DrawableRes.albumUnselected);
                    tab3Icon.setImageResource(DrawableRes.videoSelected);
                    tab3Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabSelected));
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving a page ends any selection in progress in the photo fragment, so the
                // selection state does not follow the user to another tab.
                PhotoHideFragment.isSelecting = false;
                // Remembered so createOptionsPopup can decide which menu items to show.
                currentTab = position;
                if (position == 0) {

                    // The same interstitial tag is passed on every page change. Whether an ad
                    // actually shows is left to InterstitialAds.
                    InterstitialAds.showInterstitial(G_MainActivity.this, "GALLERY_MainActivity");
                    tab1Icon.setImageResource(DrawableRes.homeSelected);
                    tab2Icon.setImageResource(DrawableRes.albumUnselected);
                    tab3Icon.setImageResource(DrawableRes.videoUnselected);
                    titleText.setText("Photos");
                    tab1Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabSelected));
                    tab2Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabUnselected));
                    tab3Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabUnselected));
                } else if (position == 1) {
                    titleText.setText("Albums");
                    InterstitialAds.showInterstitial(G_MainActivity.this, "GALLERY_MainActivity");
                    tab1Icon.setImageResource(DrawableRes.homeUnselected);
                    tab2Icon.setImageResource(DrawableRes.albumSelected);
                    tab3Icon.setImageResource(DrawableRes.videoUnselected);
                    tab1Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabUnselected));
                    tab2Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabSelected));
                    tab3Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabUnselected));
                } else if (position == 2) {
                    titleText.setText("Videos");
                    InterstitialAds.showInterstitial(G_MainActivity.this, "GALLERY_MainActivity");
                    tab1Icon.setImageResource(DrawableRes.homeUnselected);
                    tab2Icon.setImageResource(DrawableRes.albumUnselected);
                    tab3Icon.setImageResource(DrawableRes.videoSelected);
                    tab1Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabUnselected));
                    tab2Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabUnselected));
                    tab3Label.setTextColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.tabSelected));
                } else if (position == 3) {
                    InterstitialAds.showInterstitial(G_MainActivity.this, "GALLERY_MainActivity");
                    tab1Icon.setImageResource(DrawableRes.homeUnselected);
                    tab2Icon.setImageResource(DrawableRes.albumUnselected);
                    tab3Icon.setImageResource(DrawableRes.videoSelected);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void startUpdateFlow(AppUpdateInfo info) {
        // Starts the update flow only when Play reports an update is available and either the
        // immediate or flexible type is allowed. The options always request the flexible type,
        // even when only immediate was reported as allowed.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))) {
            try {
                appUpdateManager.startUpdateFlowForResult(info, this, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).setAllowAssetPackDeletion(true).build(), installRequestCode);
            } catch (IntentSender.SendIntentException e) {
                // A failure to launch the update flow is only logged. Nothing retries it until the
                // activity is created again.
                e.printStackTrace();
            }
        }
    }

    // The view argument only fits the snackbar's click-listener signature and is not used.
    private void completeUpdate(View view) {
        appUpdateManager.completeUpdate();
    }

    // Only the READ_MEDIA_VIDEO entry decides the outcome. A denied or missing entry (null) shows
    // the Settings dialog, since asking again would get an instant denial once the system stops
    // prompting.
    private void onMultiPermissionResult(Map<String, Boolean> map) {
        Boolean granted = map.get("android.permission.READ_MEDIA_VIDEO");
        if (Boolean.TRUE.equals(granted)) {
            Toast.makeText(G_MainActivity.this, "Data Load Permission Granted", Toast.LENGTH_SHORT).show();
            // The same five steps appear in onPermissionResult and onCreate. An offscreen limit of
            // 2 with three pages keeps every page alive once created, so swiping does not recreate
            // them.
            setupTabListeners();
            emptyText.setVisibility(View.GONE);
            pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(0);
            // Cleared only on success. The denial branch goes to the dialog, which manages the
            // flag itself.
            AppOpenAds.suppressAd = false;
        } else {
            showPermissionDialogIfNeeded();
        }
    }

    // Pre-33 counterpart of onMultiPermissionResult, driven by the single WRITE_EXTERNAL_STORAGE
    // result. onResume also calls it with true after a grant on the Settings page.
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            Toast.makeText(this, "Data Load Permission Granted", Toast.LENGTH_SHORT).show();
            setupTabListeners();
            emptyText.setVisibility(View.GONE);
            pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(0);
            AppOpenAds.suppressAd = false;
        } else {
            showPermissionDialogIfNeeded();
        }
    }

    private void onInstallStateChanged(InstallState installState) {
        // A flexible update stays staged after download until completeUpdate() runs, so the
        // snackbar's RESTART action is what applies it.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadySnackbar();
        }
    }

    public void initAppUpdate() {
        // getAppUpdateInfo runs asynchronously. startUpdateFlow runs only if the query succeeds,
        // and failures are not handled.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> startUpdateFlow(info));
        // The listener is registered once per activity creation, unregistered in onDestroy, and
        // feeds onInstallStateChanged. Without it the downloaded state would never reach the
        // snackbar.
        appUpdateManager.registerListener(installStateListener);
    }

    // Loads a native ad into the given container using the large layout and populateNativeAdView.
    // The content-rating extra is attached just as in loadBigNativeAd. On a click it reloads into
    // topAdContainer with the main-screen unit id, regardless of the arguments of the first call.
    public void loadTopNativeAd(final FrameLayout container, final String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The top ad area is made visible only once an ad exists. onAdFailedToLoad hides
                // it again.
                topAdLayout.setVisibility(View.VISIBLE);
                NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.nativeAdLargeLayout, null);
                populateNativeAdView(nativeAd, nativeAdView);
                container.removeAllViews();
                container.addView(nativeAdView);
            }
        }).withAdListener(new AdListener() {
            public void onAdClicked() {
                super.onAdClicked();
                loadTopNativeAd(G_MainActivity.this.topAdContainer, AdConfig.mainScreenNativeAdUnitId);
                AppOpenAds.suppressAd = true;
            }

            public void onAdClosed() {
                super.onAdClosed();
                AppOpenAds.suppressAd = false;
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                topAdLayout.setVisibility(View.GONE);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }

            // suppressAd is raised when the ad opens a full-screen view or is clicked, and cleared
            // in onAdClosed.
            public void onAdOpened() {
                super.onAdOpened();
                AppOpenAds.suppressAd = true;
            }
        }).build();
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
    }

    // Does nothing if setupBottomSheet has not built the sheet yet or the sheet is already
    // showing. suppressAd is raised only when the sheet actually opens.
    public void showBottomSheet() {
        if (bottomSheet != null && !bottomSheet.isShowing()) {
            AppOpenAds.suppressAd = true;
            bottomSheet.show();
        }
    }

    // Builds the exit sheet once per onCreate. An exitDialogAdShow value of exactly "yes" picks
    // the ad layout with an exit button. Any other value picks the alternate layout with rate,
    // exit and close controls. screenHeight is measured here, before loadBigNativeAd needs it for
    // the media view.
    public void setupBottomSheet() {
        bottomSheet = new BottomSheetDialog(this, StyleIds.bottomSheetTheme);
        if (AdConfig.exitDialogAdShow.equals("yes")) {
            bottomSheetView = getLayoutInflater().inflate(LayoutIds.bottomSheetLayout, null);
        } else {
            bottomSheetView = getLayoutInflater().inflate(LayoutIds.bottomSheetAltLayout, null);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        bottomSheet.setContentView(bottomSheetView);
        bottomSheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back dismisses the sheet, but a touch outside does not, as set a few lines below.
        bottomSheet.setCancelable(true);
        bottomAdLayout = bottomSheetView.findViewById(ViewIds.bottomAdLayout);
        bottomAdContainer = bottomSheetView.findViewById(ViewIds.bottomAdContainer);
        bottomSheet.setCanceledOnTouchOutside(false);
        if (AdConfig.exitDialogAdShow.equals("yes")) {
            TextView exitButton = bottomSheetView.findViewById(ViewIds.exitButton);
            spacer = bottomSheetView.findViewById(ViewIds.spacer);
            adPlaceholderText = bottomSheetView.findViewById(ViewIds.adPlaceholderText);
            exitButton.setOnClickListener(new View.OnClickListener() {
                // Dismisses the sheet, closes every activity in the task, then ends the process
                // with System.exit.
                public void onClick(View view) {
                    bottomSheet.dismiss();
                    finishAffinity();
                    System.exit(0);
                }
            });
            // The spacer takes one sixth of the screen height. Unlike the ad media view, it has no
            // 250 px floor.
            ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
            layoutParams.height = this.screenHeight / 6;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            spacer.setLayoutParams(layoutParams);
            loadBigNativeAd(AdConfig.exitNativeAdUnitId);
        } else {
            FrameLayout exitLayout = bottomSheetView.findViewById(ViewIds.exitLayout);
            FrameLayout rateButton = bottomSheetView.findViewById(ViewIds.rateButton);
            ImageView closeButton = bottomSheetView.findViewById(ViewIds.closeSheet);
            rateButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Toast.makeText(G_MainActivity.this, "Thanks For Rating", Toast.LENGTH_SHORT).show();
                    try {
                        // Tries the store app's market scheme first. If no activity handles it, it
                        // falls back to the web store page for the same package id.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException unused) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });
            exitLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    bottomSheet.dismiss();
                    finishAffinity();
                    System.exit(0);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    bottomSheet.dismiss();
                }
            });
        }
    }

    // mkdir creates only the last path element and returns false if the folder exists or the
    // parent is missing. The result is ignored, so repeated runs are harmless. It runs on every
    // onCreate, even before storage permission is granted.
    public void createFolders() {
        new File("/storage/emulated/0/Download/RestoreData").mkdir();
        new File("/storage/emulated/0/Download/.HidePhoto").mkdir();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The update flow's request code with RESULT_OK shows the update-success message.
        if (requestCode == installRequestCode && resultCode == RESULT_OK) {
            Toast.makeText(this, StringIds.updateSuccess, Toast.LENGTH_SHORT).show();
        }
        // A result for request code 1010 with RESULT_OK and a true "isUpdate" extra tells the
        // pager adapter its data changed.
        if (requestCode == 1010 && resultCode == RESULT_OK && intent.getBooleanExtra("isUpdate", false)) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    // Never calls super, so back never finishes the activity directly. The cases are checked in
    // order: leave a video sub-album, cancel a photo selection, or open the exit sheet after 100
    // ms. Any exception, such as homeFragment still being null, is caught and logged.
    @Override
    public void onBackPressed() {
        G_MyApplication.analytics.logEvent("G_MainActivity_onBackPressed", new Bundle());
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.detailContainer);
            if ((fragment instanceof VideoFolderFragment) && inSubAlbum) {
                inSubAlbum = false;
                // Reattaches the existing adapter and jumps to page 0, then swaps the detail
                // container back out for the top bar and card.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
                topLayout.setVisibility(View.VISIBLE);
                topCard.setVisibility(View.VISIBLE);
                detailContainer.setVisibility(View.GONE);
            } else if (PhotoHideFragment.isSelecting) {
                PhotoHideFragment.isSelecting = false;
                // Clearing the static flag alone would not redraw the grid, so the photo fragment
                // reloads its photos.
                homeFragment.reloadPhotos();
            } else {
                // The no-argument Handler binds to the current thread's looper, which is the main
                // thread here, and the sheet opens after a 100 ms delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showBottomSheet();
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Order matters here. Views and tabs are set up before the permission branch, because the
    // granted path attaches listeners that use them. The update check and exit sheet come next.
    // The launch count, folders and button listeners follow whether or not permission is already
    // granted.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activityMainLayout);
        // Dark status-bar icons over the light status color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(G_MainActivity.this, ColorRes.statusBar));
        G_MyApplication.analytics.logEvent("G_MainActivity_onCreate", new Bundle());
        topAdLayout = findViewById(ViewIds.topAdLayout);
        topAdContainer = findViewById(ViewIds.topAdContainer);
        // The top ad loads only when the flag is exactly "yes" and a network is available. With no
        // network, the ad layout keeps whatever visibility the layout file gives it.
        if (AdConfig.mainScreenNativeShow.equals("yes")) {
            if (AdConfig.isNetworkConnected(this)) {
                loadTopNativeAd(topAdContainer, AdConfig.mainScreenNativeAdUnitId);
            }
        } else {
            topAdLayout.setVisibility(View.GONE);
        }
        hideButton = findViewById(ViewIds.hideButton);
        favouriteButton = findViewById(ViewIds.favouriteButton);
        hideOptionLayout = findViewById(ViewIds.hideOptionLayout);
        unhideOptionLayout = findViewById(ViewIds.unhideOptionLayout);
        shareButton = findViewById(ViewIds.shareButton);
        titleText = findViewById(ViewIds.titleText);
        passwordButton = findViewById(ViewIds.passwordButton);
        menuButton = findViewById(ViewIds.menuButton);
        emptyText = findViewById(ViewIds.emptyText);
        initTabs();
        // Starts interstitial loading only if AdConfig reports it has not started yet, so
        // recreating the activity does not request it again.
        if (!AdConfig.interstitialLoadStarted) {
            InterstitialAds.loadInterstitial(this);
        }
        // An AppOpenAds object is created only when none exists and the application instance is
        // available.
        if (AppOpenAds.instance == null) {
            if (G_MyApplication.getInstance() != null) {
                new AppOpenAds(G_MyApplication.getInstance());
            }
        }
        initAppUpdate();
        setupBottomSheet();
        // Cleared here before the permission check. requestStoragePermission raises it again when
        // a prompt is needed.
        AppOpenAds.suppressAd = false;
        if (!hasMediaPermission()) {
            requestStoragePermission();
        } else {
            AppOpenAds.suppressAd = false;
            setupTabListeners();
            emptyText.setVisibility(View.GONE);
            pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setCurrentItem(0);
        }
        incrementLaunchCount();
        // Exactly 2, so the dialog opens on the second run of onCreate only, not on later ones.
        if (launchCount == 2) {
            new RateDialog(this).show();
        }
        // Lower-case initial title. onPageSelected later replaces it with "Photos", "Albums" or
        // "Videos" when the page changes.
        titleText.setText("photos");
        createFolders();
        passwordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(G_MainActivity.this, G_PasswordActivity.class));
            }
        });
        // Sets hideMode to false, then asks the photo fragment to act on its current selection
        // through hideSelected.
        unhideOptionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideMode = false;
                homeFragment.hideSelected();
            }
        });
        // Sets hideMode to true before deleteSelected runs on the photo fragment.
        hideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideMode = true;
                homeFragment.deleteSelected();
            }
        });
        // This button triggers shareSelected on the photo fragment.
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                homeFragment.shareSelected();
            }
        });
        // This button triggers addToFavourites on the photo fragment.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                homeFragment.addToFavourites();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new popup is built on each tap, so its items always reflect the current tab.
                // The offsets shift it 40 px left and 18 px down from the button.
                createOptionsPopup().showAsDropDown(view, -40, 18);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same stored listener instance that initAppUpdate registered. appUpdateManager
        // is always assigned in onCreate, so it is set by the time this runs.
        appUpdateManager.unregisterListener(installStateListener);
        G_MyApplication.analytics.logEvent("G_MainActivity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity pauses while the exit sheet is open, suppressAd is raised.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            AppOpenAds.suppressAd = true;
        }
        G_MyApplication.analytics.logEvent("G_MainActivity_onPause", new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        G_MyApplication.analytics.logEvent("G_MainActivity_onResume", new Bundle());
        // The flag is cleared before the check, so only the first resume after Settings re-shows
        // the dialog. A still-missing permission brings the dialog back, because the system prompt
        // may no longer appear. A permission granted there fills the pager as a granted prompt
        // does.
        if (returnFromSettings) {
            returnFromSettings = false;
            if (!hasMediaPermission()) {
                showPermissionDialogIfNeeded();
            } else {
                onPermissionResult(true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        G_MyApplication.analytics.logEvent("G_MainActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        G_MyApplication.analytics.logEvent("G_MainActivity_onStop", new Bundle());
    }

    // Supplies three fixed pages: photos, albums and videos. FragmentPagerAdapter calls getItem
    // only when it finds no fragment already attached for a position. The fields therefore hold a
    // fragment only if this adapter created it, and stay null for pages restored by the
    // FragmentManager.
    public class MainPagerAdapter extends FragmentPagerAdapter {
        PhotoHideFragment photoFragment = null;
        FolderListFragment albumFragment = null;
        VideoFolderFragment videoFragment = null;

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                photoFragment = new PhotoHideFragment();
                return photoFragment;
            } else if (position == 1) {
                albumFragment = new FolderListFragment();
                return albumFragment;
            } else {
                // getCount returns 3, so the pager never asks for another position and the null
                // branch is not reached by the pager.
                if (position != 2) {
                    return null;
                }
                videoFragment = new VideoFolderFragment();
                return videoFragment;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    // Builds the overflow menu. On the photos tab, sort is shown and password is hidden. On the
    // album and video tabs, both are hidden. Focusable, so a touch outside or back dismisses it.
    // Width and height are WRAP_CONTENT.
    public PopupWindow createOptionsPopup() {
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(LayoutIds.optionsPopupLayout, null);
        LinearLayout favouritesItem = popupView.findViewById(ViewIds.menuFavourites);
        LinearLayout sortItem = popupView.findViewById(ViewIds.menuSort);
        LinearLayout passwordItem = popupView.findViewById(ViewIds.menuPassword);
        LinearLayout shareItem = popupView.findViewById(ViewIds.menuShare);
        LinearLayout rateItem = popupView.findViewById(ViewIds.menuRate);
        LinearLayout privacyItem = popupView.findViewById(ViewIds.menuPrivacy);
        // Any other currentTab value leaves both items at their layout defaults.
        if (currentTab == 0) {
            sortItem.setVisibility(View.VISIBLE);
            passwordItem.setVisibility(View.GONE);
        } else if (currentTab == 1 || currentTab == 2) {
            sortItem.setVisibility(View.GONE);
            passwordItem.setVisibility(View.GONE);
        }
        // Before opening the favourites screen, removes every stored entry whose file no longer
        // exists. For example, with three favourites where one file was deleted, only that path is
        // removed from the store.
        favouritesItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                FavouriteStore store = new FavouriteStore(G_MainActivity.this);
                ArrayList all = store.getAll();
                for (int i = 0; i < all.size(); i++) {
                    File file = new File(((FavoriteModal)
                            all.get(i)).getPath());
                    if (!file.exists()) {
                        store.remove(file.getAbsolutePath());
                    }
                }
                startActivity(new Intent(G_MainActivity.this, G_FavouriteActivity.class));
            }
        });
        sortItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final BottomSheetDialog sortSheet = new BottomSheetDialog(G_MainActivity.this, StyleIds.sortSheetTheme);
                sortSheet.setContentView(LayoutIds.sortSheetLayout);
                sortSheet.setCanceledOnTouchOutside(true);
                ImageView closeButton = sortSheet.findViewById(ViewIds.sortSheetClose);
                ImageView backButton = sortSheet.findViewById(ViewIds.sortSheetBack);
                LinearLayout ascendingButton = sortSheet.findViewById(ViewIds.sortAscending);
                LinearLayout descendingButton = sortSheet.findViewById(ViewIds.sortDescending);
                FrameLayout columnsOneButton = sortSheet.findViewById(ViewIds.columnsOne);
                final LinearLayout columnsTwoButton = sortSheet.findViewById(ViewIds.columnsTwo);
                final LinearLayout columnsThreeButton = sortSheet.findViewById(ViewIds.columnsThree);
                final LinearLayout columnsFourButton = sortSheet.findViewById(ViewIds.columnsFour);
                final ImageView columnsTwoCheck = sortSheet.findViewById(ViewIds.columnsTwoCheck);
                final ImageView columnsThreeCheck = sortSheet.findViewById(ViewIds.columnsThreeCheck);
                final ImageView columnsFourCheck = sortSheet.findViewById(ViewIds.columnsFourCheck);
                // Reads the saved column count with a default of 3. A value of 1, or any other
                // value, leaves the three checkmarks as the layout defines them.
                int columns = getSharedPreferences(prefsName, MODE_PRIVATE).getInt("G_1", 3);
                if (columns != 1) {
                    if (columns == 2) {
                        columnsTwoCheck.setVisibility(View.VISIBLE);
                        columnsThreeCheck.setVisibility(View.INVISIBLE);
                        columnsFourCheck.setVisibility(View.INVISIBLE);
                    } else if (columns == 3) {
                        columnsTwoCheck.setVisibility(View.INVISIBLE);
                        columnsThreeCheck.setVisibility(View.VISIBLE);
                        columnsFourCheck.setVisibility(View.INVISIBLE);
                    } else if (columns == 4) {
                        columnsTwoCheck.setVisibility(View.INVISIBLE);
                        columnsThreeCheck.setVisibility(View.INVISIBLE);
                        columnsFourCheck.setVisibility(View.VISIBLE);
                    }
                }
                popupWindow.dismiss();
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        sortSheet.dismiss();
                    }
                });
                backButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        sortSheet.dismiss();
                    }
                });
                // Saves one column, then reattaches the pager with a new adapter on page 0 so the
                // pages redraw with the new setting. The static refresh and edit flags are cleared
                // on each column and sort choice.
                columnsOneButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FolderListFragment.needRefresh = false;
                        SharedPreferences.Editor edit = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
                        edit.putInt("G_1", 1);
                        // apply writes asynchronously. The in-memory preferences already hold the
                        // new value for any read that follows.
                        edit.apply();
                        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setCurrentItem(0);
                        PhotoHideFragment.hasPendingEdit = false;
                        G_Photo1Activity.isPhotoEditOpened = false;
                        sortSheet.dismiss();
                    }
                });
                columnsTwoButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FolderListFragment.needRefresh = false;
                        PhotoHideFragment.hasPendingEdit = false;
                        G_Photo1Activity.isPhotoEditOpened = false;
                        SharedPreferences.Editor edit = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
                        edit.putInt("G_1", 2);
                        edit.apply();
                        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setCurrentItem(0);
                        // Updates the checkmarks on a sheet that is dismissed right after, so they
                        // matter only if the same sheet is shown again.
                        columnsTwoCheck.setVisibility(View.VISIBLE);
                        columnsThreeCheck.setVisibility(View.INVISIBLE);
                        columnsFourCheck.setVisibility(View.INVISIBLE);
                        sortSheet.dismiss();
                    }
                });
                columnsThreeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FolderListFragment.needRefresh = false;
                        PhotoHideFragment.hasPendingEdit = false;
                        G_Photo1Activity.isPhotoEditOpened = false;
                        SharedPreferences.Editor edit = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
                        edit.putInt("G_1", 3);
                        edit.apply();
                        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setCurrentItem(0);
                        sortSheet.dismiss();
                        columnsThreeCheck.setVisibility(View.VISIBLE);
                        columnsTwoCheck.setVisibility(View.INVISIBLE);
                        columnsFourCheck.setVisibility(View.INVISIBLE);
                    }
                });
                columnsFourButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FolderListFragment.needRefresh = false;
                        PhotoHideFragment.hasPendingEdit = false;
                        G_Photo1Activity.isPhotoEditOpened = false;
                        SharedPreferences.Editor edit = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
                        edit.putInt("G_1", 4);
                        edit.apply();
                        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setCurrentItem(0);
                        sortSheet.dismiss();
                        columnsFourCheck.setVisibility(View.VISIBLE);
                        columnsThreeCheck.setVisibility(View.INVISIBLE);
                        columnsTwoCheck.setVisibility(View.INVISIBLE);
                    }
                });
                // Ascending stores 1 under "Assending_NEW" in the sort preferences file,
                // descending stores 2. Both rebuild the pager the same way the column choices do.
                ascendingButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FolderListFragment.needRefresh = false;
                        PhotoHideFragment.hasPendingEdit = false;
                        G_Photo1Activity.isPhotoEditOpened = false;
                        SharedPreferences.Editor edit = getSharedPreferences(sortPrefsName, MODE_PRIVATE).edit();
                        edit.putInt("Assending_NEW", 1);
                        edit.apply();
                        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setCurrentItem(0);
                        sortSheet.dismiss();
                    }
                });
                descendingButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FolderListFragment.needRefresh = false;
                        PhotoHideFragment.hasPendingEdit = false;
                        G_Photo1Activity.isPhotoEditOpened = false;
                        SharedPreferences.Editor edit = getSharedPreferences(sortPrefsName, MODE_PRIVATE).edit();
                        edit.putInt("Assending_NEW", 2);
                        edit.apply();
                        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setCurrentItem(0);
                        sortSheet.dismiss();
                    }
                });
                // Shown only after all listeners are attached. The popup was already dismissed
                // when the sheet was set up.
                sortSheet.show();
            }
        });
        // Opens the password screen. On tabs 0 to 2 this item is hidden, so it is reachable only
        // when currentTab holds another value.
        passwordItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                startActivity(new Intent(G_MainActivity.this, G_PasswordActivity.class));
            }
        });
        shareItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                // Shares a plain-text store link for this package through the system chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share link using"));
            }
        });
        rateItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                new RateDialog(G_MainActivity.this).show();
            }
        });
        // Opens the privacy policy page with a VIEW intent in whichever app handles web links.
        privacyItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy-pages.example/2023/09/privacy-policy.html")));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy-pages.example/2023/09/privacy-policy.html")));
                }
            }
        });
        // Focusable makes a touch outside or back dismiss the popup. The content view is set last,
        // after all item listeners are in place.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        return popupWindow;
    }

    // Called from outside this class to hand over the photo fragment. Until it runs, homeFragment
    // stays null.
    public void setHomeFragment(PhotoHideFragment photoHideFragment) {
        homeFragment = photoHideFragment;
    }
}
