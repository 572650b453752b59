/*
 * Plays one video in a VideoView and lets the user drop it from favourites. The launching screen
 * sets the static sourceMode before starting this activity, and onCreate uses it to pick where the
 * path comes from. Mode 0 takes the path from G_VideoActivity.playlist by position, and modes 1 to
 * 4 each read their own extra, with only modes 3 and 4 showing a title. Playback starts at once,
 * and the screen finishes when the video completes. A confirmed removal takes the path out of
 * FavouriteStore, sets G_FavouriteActivity.needsReload so the favourites list reloads, and closes
 * the screen.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import storage.FavouriteStore;

import app.ads.InterstitialAds;

import app.base.BaseActivity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

import java.io.File;

public class G_VideoPlayerActivity extends BaseActivity {

    /**
     * Static, so it starts at 0 and keeps the last value written by any caller; a launch that does
     * not set it inherits the previous mode. Values outside 0 to 4 leave filePath null and no
     * video set.
     */
    public static int sourceMode;

    VideoView videoView;

    ImageView backButton, favouriteButton;
    TextView titleView;

    FavouriteStore favouriteStore;
    // The path of the video that this screen plays, whichever extra it came from.
    String filePath;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showInterstitial(G_VideoPlayerActivity.this,"G_VideoPlayerActivity");
        G_MyApplication.analytics.logEvent("G_VideoPlayerActivity_onBackPressed", new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityVideoPlayer);
        G_MyApplication.analytics.logEvent("G_VideoPlayerActivity_onCreate", new Bundle());

        videoView = findViewById(ViewIds.videoView);
        backButton = findViewById(ViewIds.back);
        titleView = findViewById(ViewIds.title);
        // The favourite control on this screen only removes, through the confirmation dialog
        // below.
        favouriteButton = findViewById(ViewIds.removeFavourite);

        // The caller sets sourceMode to tell which extra holds the video
        if (sourceMode == 0) {
            int pos = getIntent().getIntExtra("vidpostion", 0);
            // The index assumes G_VideoActivity.playlist is populated and that pos is
            // within range.
            videoView.setVideoPath(filePath = G_VideoActivity.playlist.get(pos).getPath());
        } else if (sourceMode == 1) {
            filePath = getIntent().getStringExtra("photofragment");
            videoView.setVideoPath(filePath);
        } else if (sourceMode == 2) {
            filePath = getIntent().getStringExtra("HIDEPLAYER");
            videoView.setVideoPath(filePath);
        } else if (sourceMode == 3) {
            filePath = getIntent().getStringExtra("PathFav");
            videoView.setVideoPath(filePath);
            File file = new File(filePath);
            titleView.setText(file.getName());
        } else if (sourceMode == 4) {
            filePath = getIntent().getStringExtra("TERAHONELAGA");
            videoView.setVideoPath(filePath);
            File file = new File(filePath);
            titleView.setText(file.getName());
        }

        favouriteStore = new FavouriteStore(this);

        // VideoView keeps a start requested before the video is prepared and begins playback once
        // preparation completes.
        videoView.start();

        backButton.setOnClickListener(view -> onBackPressed());

        favouriteButton.setOnClickListener(view -> {
            Dialog dialog = new Dialog(G_VideoPlayerActivity.this);
            dialog.setContentView(LayoutIds.dialogRemoveFavourite);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView cancelDialog = dialog.findViewById(ViewIds.dialogCancel);
            TextView confirmDialog = dialog.findViewById(ViewIds.dialogConfirm);
            TextView messageText = dialog.findViewById(ViewIds.dialogMessage);

            String message = "Are you sure you want to remove favourite data ?";
            messageText.setText(message);


            cancelDialog.setOnClickListener(cancelView -> dialog.dismiss());
            confirmDialog.setOnClickListener(confirmView -> {
                // Set before the removal so the favourites screen reloads its list when it next
                // checks the flag.
                G_FavouriteActivity.needsReload = true;
                // The video this screen plays is removed, whichever sourceMode launched it.
                Toast.makeText(G_VideoPlayerActivity.this, "Remove Favourite", Toast.LENGTH_SHORT).show();
                favouriteStore.remove(filePath);
                finish();
            });

            dialog.show();
        });

        videoView.setMediaController(new MediaController(this));

        // Finishing on completion returns the user to the launching screen without needing a back
        // press.
        videoView.setOnCompletionListener(mp -> finish());
    }

    /**
     * Each lifecycle callback below logs one event named after this class and the callback, with
     * an empty parameter bundle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoPlayerActivity_onDestroy", params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoPlayerActivity_onPause", params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoPlayerActivity_onResume", params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoPlayerActivity_onStart", params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoPlayerActivity_onStop", params);
    }
}
