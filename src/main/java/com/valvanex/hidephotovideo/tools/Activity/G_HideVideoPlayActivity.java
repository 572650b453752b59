/*
 * Plays one hidden video. The path comes from the HIDEVIDEOPATH intent extra and is shown by its
 * file name above a VideoView with a MediaController. Playback starts as soon as the screen is
 * created. The activity finishes on its own when the video completes, or through onBackPressed,
 * which requests an interstitial and logs an event. The lifecycle callbacks log analytics only.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.base.BaseActivity;
import app.ads.InterstitialAds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

import java.io.File;

public class G_HideVideoPlayActivity extends BaseActivity {

    ImageView backButton;
    VideoView videoView;
    TextView nameText;
    String videoPath;

    /**
     * The activity starts finishing before the interstitial is requested and the event is logged.
     */
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showInterstitial(G_HideVideoPlayActivity.this, "G_HideVideoPlayActivity");
        G_MyApplication.firebaseAnalytics.logEvent("G_HideVideoPlayActivity_onBackPressed", new Bundle());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.hideVideoLayout);
        G_MyApplication.firebaseAnalytics.logEvent("G_HideVideoPlayActivity_onCreate", new Bundle());
        backButton = findViewById(ViewIds.backButton);
        videoView = findViewById(ViewIds.videoView);
        nameText = findViewById(ViewIds.nameText);
        // The extra is required. A null path makes new File below throw NullPointerException.
        videoPath = getIntent().getStringExtra("HIDEVIDEOPATH");
        File file = new File(videoPath);
        nameText.setText(file.getName());

        // Playback is started before the media controller is attached.
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setMediaController(new MediaController(G_HideVideoPlayActivity.this));

        // Reaching the end finishes the activity directly, so neither the interstitial nor the
        // back-press event happens on this path.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                G_HideVideoPlayActivity.this.finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                G_HideVideoPlayActivity.this.onBackPressed();
            }
        });

    }

    /**
     * Lifecycle callbacks call through to super and log an analytics event named after the
     * callback.
     */
    protected void onDestroy() {
        super.onDestroy();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideVideoPlayActivity_onDestroy", new Bundle());
    }

    protected void onPause() {
        super.onPause();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideVideoPlayActivity_onPause", new Bundle());
    }

    protected void onResume() {
        super.onResume();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideVideoPlayActivity_onResume", new Bundle());
    }

    protected void onStart() {
        super.onStart();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideVideoPlayActivity_onStart", new Bundle());
    }

    protected void onStop() {
        super.onStop();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideVideoPlayActivity_onStop", new Bundle());
    }


}
