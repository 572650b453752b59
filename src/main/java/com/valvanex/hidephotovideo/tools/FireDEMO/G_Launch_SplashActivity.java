package com.valvanex.hidephotovideo.tools.FireDEMO;

import ads.startup.SplashAdController;
import app.ads.AdConfig;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valvanex.hidephotovideo.tools.FireDEMO.Mycale_Language.Fest_Cale_LanguageSelectActivity;
import com.valvanex.hidephotovideo.tools.G_MainActivity;

/**
 * The launcher: starts the remote-config fetch, waits until it ends and no update dialog is up,
 * then opens the language screen on a first run, else the permission screen while media
 * permission is missing, else the main screen.
 */
public class G_Launch_SplashActivity extends AppCompatActivity {
    /**
     * True once the splash has chosen its next screen; SplashAdController then shows no update dialog.
     */
    public static boolean navigating = false;

    /**
     * The launch check repeats every 100 ms until the fetch ends and no update dialog shows.
     */
    private static final long CHECK_INTERVAL_MILLIS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable leaveWhenReady = new Runnable() {
        @Override
        public void run() {
            boolean dialogShowing = SplashAdController.updateDialog != null && SplashAdController.updateDialog.isShowing();
            // Keeps re-posting itself; only openFirstScreen ends the loop.
            if (SplashAdController.timerRunning || dialogShowing) {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
            } else {
                openFirstScreen();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true left over from an earlier run would hold back the update dialog.
        navigating = false;
        // openFirstScreen reads AdConfig.getInstance(), so the instance must exist.
        AdConfig.getOrCreate(this);
        SplashAdController.fetchRemoteConfig(this);
        // The first check runs on a later main-loop turn, after onCreate returns.
        handler.post(leaveWhenReady);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending check from opening a screen after this one is gone.
        handler.removeCallbacks(leaveWhenReady);
        super.onDestroy();
    }

    private void openFirstScreen() {
        Intent intent;
        // The flag is false on a first run, so the language screen opens, told it came from the
        // splash.
        if (!AdConfig.getInstance().readFlag(this, "check_languagee")) {
            intent = new Intent(this, Fest_Cale_LanguageSelectActivity.class).putExtra("isfromsplash", true);
        } else if (!hasStoragePermission()) {
            intent = new Intent(this, G_Permission_Activity.class);
        } else {
            intent = new Intent(this, G_MainActivity.class);
        }
        // Set before leaving so SplashAdController raises no update dialog over the next screen.
        navigating = true;
        startActivity(intent);
        // Finishing keeps Back from returning to the splash.
        finish();
    }

    private boolean hasStoragePermission() {
        // API 33 and up checks READ_MEDIA_VIDEO; older versions check WRITE_EXTERNAL_STORAGE. Only
        // that one permission decides.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_VIDEO" : "android.permission.WRITE_EXTERNAL_STORAGE";
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
