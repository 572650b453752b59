/*
 * Displays one hidden image. The path comes from the HIDEPHOTOPATH intent extra: Glide loads it
 * into photoView, and its file name is shown in nameText. The back button and the system Back key
 * both go through onBackPressed, which requests an interstitial and logs an event. The lifecycle
 * callbacks log analytics only.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.base.BaseActivity;
import app.ads.InterstitialAds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

import java.io.File;

public class G_HidePhotoViewActivity extends BaseActivity {
    ImageView backButton;
    ImageView photoView;
    TextView nameText;
    String photoPath;

    /**
     * super.onBackPressed() runs first, so the activity is already finishing when the interstitial
     * is requested.
     */
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showInterstitial(G_HidePhotoViewActivity.this, "G_HidePhotoViewActivity");
        G_MyApplication.firebaseAnalytics.logEvent("G_HidePhotoViewActivity_onBackPressed", new Bundle());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // The status bar is styled before setContentView inflates the layout.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(G_HidePhotoViewActivity.this, ColorRes.statusBar));

        }

        setContentView(LayoutIds.hidePhotoLayout);
        G_MyApplication.firebaseAnalytics.logEvent("G_HidePhotoViewActivity_onCreate", new Bundle());
        backButton = findViewById(ViewIds.backButton);
        nameText = findViewById(ViewIds.nameText);
        photoView = findViewById(ViewIds.photoView);

        // The extra is required. Without it, photoPath is null and new File below throws
        // NullPointerException.
        photoPath = getIntent().getStringExtra("HIDEPHOTOPATH");
        Glide.with(this).load(photoPath).into(photoView);
        File file = new File(photoPath);
        // Only the last path segment is shown, not the folder.
        nameText.setText(file.getName());

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                G_HidePhotoViewActivity.this.onBackPressed();
            }
        });

    }

    /**
     * Lifecycle callbacks call through to super and log an analytics event named after the
     * callback.
     */
    protected void onDestroy() {
        super.onDestroy();

        G_MyApplication.firebaseAnalytics.logEvent("G_HidePhotoViewActivity_onDestroy", new Bundle());
    }

    protected void onPause() {
        super.onPause();

        G_MyApplication.firebaseAnalytics.logEvent("G_HidePhotoViewActivity_onPause", new Bundle());
    }

    protected void onResume() {
        super.onResume();

        G_MyApplication.firebaseAnalytics.logEvent("G_HidePhotoViewActivity_onResume", new Bundle());
    }

    protected void onStart() {
        super.onStart();

        G_MyApplication.firebaseAnalytics.logEvent("G_HidePhotoViewActivity_onStart", new Bundle());
    }

    protected void onStop() {
        super.onStop();

        G_MyApplication.firebaseAnalytics.logEvent("G_HidePhotoViewActivity_onStop", new Bundle());
    }

}
