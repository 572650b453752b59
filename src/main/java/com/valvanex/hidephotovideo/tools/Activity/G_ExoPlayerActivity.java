package com.valvanex.hidephotovideo.tools.Activity;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import E2.G_2;
import E2.h_2;

import X2.r_2;

import Y2.P_2;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import e2.F0_2;
import e2.j0_2;
import e2.u0_2;
import e2.w0_2;
import e2.y_2;

import tracking.ScreenTracker;

import picker.StringHolder;
import picker.VideoItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen player for the videos in G_VideoActivity.playlist, starting at the index passed in
 * the "vidpostion" extra. videoPosition is kept in step with that playlist and is reused as the
 * start index whenever the player is rebuilt.
 */
public class G_ExoPlayerActivity extends j.b_2 {
    public int playbackState;
    private int screenHeight;
    private int screenWidth;

    h_2 mediaSource;
    PlayerView playerView;
    F0_2 player;
    ImageView nextButton, previousButton, backButton, rotateButton, resizeButton;
    u0_2 audioAttributes;
    ArrayList videoList;
    String allVideoPath, videoName;
    String currentVideoPath;
    int videoPosition;
    TextView titleText, subtitleText;
    AudioManager audioManager;
    boolean inPipMode;
    PictureInPictureParams.Builder pipParamsBuilder;
    RelativeLayout controlsLayout;
    View overlayView;
    LinearLayout leftPanel, rightPanel;
    FrameLayout fragmentContainer;
    RelativeLayout bottomLayout;
    String sortOrder;
    boolean writeSettingsGranted = false;

    private void initViews()
    {
        nextButton = findViewById( ViewIds.next_btn);
        previousButton = findViewById( ViewIds.previous_btn);
        subtitleText = findViewById( ViewIds.exo_sub_text);
        titleText = findViewById( ViewIds.exo_title_text);
        backButton = findViewById( ViewIds.back_btn);

        rotateButton = findViewById( ViewIds.exo_screen_rotation);
        resizeButton = findViewById( ViewIds.exo_resize);

        controlsLayout = findViewById( ViewIds.player_controls_layout);
        overlayView = findViewById( ViewIds.controls) ;
        leftPanel = findViewById( ViewIds.left_drag_panel);
        rightPanel = findViewById( ViewIds.right_drag_panel);
        fragmentContainer = findViewById( ViewIds.fragment_container);
        bottomLayout = findViewById( ViewIds.exo_bottom_controller);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Reads the shared static playlist at videoPosition, so a start index past its end throws
        // right here during onCreate.
        titleText.setText(((VideoItem) G_VideoActivity.playlist.get(videoPosition)).getName());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null)
                    player.O0();
                onBackPressed();
            }
        });
        // The returned list is stored but not used for playback; preparePlayer always builds its
        // queue from G_VideoActivity.playlist.
        videoList = loadVideoList();
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only portrait and landscape are toggled. For any other reported orientation the
                // click does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The old player is handed to p.V() before the index changes. preparePlayer
                    // then replaces the player field with a fresh instance.
                    player.V();
                    videoPosition++;
                    preparePlayer();
                    // Moving past the end makes this get() throw. The catch treats that as "no
                    // next video" and closes the screen, so videoPosition is never bounds-checked.
                    titleText.setText(((VideoItem) G_VideoActivity.playlist.get(videoPosition)).getName());

                } catch (Exception e) {
                    Toast.makeText(G_ExoPlayerActivity.this, "no Next Video", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    player.V();
                    // At index 0 this goes to -1, and the get() below throws into the catch, which
                    // closes the activity.
                    videoPosition--;
                    preparePlayer();
                    titleText.setText(((VideoItem) G_VideoActivity.playlist.get(videoPosition)).getName());

                } catch (Exception e) {
                    Toast.makeText(G_ExoPlayerActivity.this, "no Previous Video", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        // The resize button cycles full screen, then zoom, then fit, then back to full screen.
        // Each listener installs the next one, so the starting mode depends on which listener was
        // attached last.
        resizeButton.setOnClickListener(fullScreenListener);
        // PictureInPictureParams.Builder exists only from API 26, so on older devices
        // pipParamsBuilder stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }

    }

    View.OnClickListener fullScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.c1(1);
            resizeButton.setImageResource(DrawableRes.ic_full_screen);
            Toast.makeText(G_ExoPlayerActivity.this, "Full Screen", Toast.LENGTH_SHORT).show();
            resizeButton.setOnClickListener(zoomListener);
        }
    };
    View.OnClickListener zoomListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.c1(1);
            resizeButton.setImageResource(DrawableRes.ic_zoom);
            Toast.makeText(G_ExoPlayerActivity.this, "Zoom", Toast.LENGTH_SHORT).show();
            resizeButton.setOnClickListener(fitListener);
        }
    };
    View.OnClickListener fitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.c1(1);
            resizeButton.setImageResource(DrawableRes.ic_fit);
            Toast.makeText(G_ExoPlayerActivity.this, "Fit", Toast.LENGTH_SHORT).show();
            resizeButton.setOnClickListener(fullScreenListener);
        }
    };


    /**
     * Registers a listener that only shows a toast on playback errors, then calls s(true) on the
     * player. onResume and onPause use the same call with true and false.
     */
    private void addErrorListener() {
        player.E(new w0_2.c_2() {
            @Override
            public void Y(y_2 error) {
                Toast.makeText(G_ExoPlayerActivity.this, "Video Playing Error", Toast.LENGTH_SHORT).show();
            }
        });
        player.s(true);
            }

    private void preparePlayer() {
        // A new player is built on every call, including each next/previous press. Listeners added
        // in onCreate stay attached to the first instance only.
        player = new F0_2.b_2(this).x();
        r_2 dataSourceFactory = new r_2(this, P_2.b0(this, "app"));
        mediaSource = new h_2();
        Uri videoUri;

        // Every playlist entry is queued in order, so queue index i matches playlist index i. That
        // lets videoPosition double as the start index in f().
        for (int i = 0; i < G_VideoActivity.playlist.size(); i++) {
            // currentVideoPath ends up holding the last item's path after the loop, not the
            // selected item's path.
            videoUri = Uri.parse(currentVideoPath = ((VideoItem) G_VideoActivity.playlist.get(i)).getPath());
            File file = new File(String.valueOf(G_VideoActivity.playlist.get(i)));
            G_2 mediaItem = new G_2.b_2(dataSourceFactory).b(Uri.parse(String.valueOf(videoUri)));
            mediaSource.M(mediaItem);
        }

        playerView.setPlayer(player);

        playerView.setKeepScreenOn(true);
        player.Z0(audioAttributes);
        player.M0(mediaSource);
        // start at the selected item with no explicit position
        player.f(videoPosition, -9223372036854775807L);
        addErrorListener();

    }

    /**
     * Lists device videos from MediaStore in the order chosen by the "sort" preference. Any
     * unknown value, including the default "abcd", falls back to longest duration first.
     */
    public ArrayList loadVideoList() {
        SharedPreferences preferences = getSharedPreferences("G_BGH", MODE_PRIVATE);
        String getSort = preferences.getString("sort", "abcd");
        String videoLocation;

        String duration, videoThumb, videoSubTitle, videoId;

        ArrayList<StringHolder> tempList = new ArrayList<>();

        if (getSort.equals("sortName")) {

            sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";
        } else if (getSort.equals("sortSize")) {

            sortOrder = MediaStore.Video.Media.SIZE + " DESC";
        } else if (getSort.equals("sortDate")) {

            sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        } else {

            sortOrder = MediaStore.Video.Media.DURATION + " DESC";
        }
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATE_ADDED
        };
        Cursor cursor = getContentResolver().query(collection, projection, null, null, sortOrder);
        try {
            // On an empty result moveToFirst returns false and the first getString throws. The
            // catch then returns the empty list, but the cursor is left open on that path.
            cursor.moveToFirst();
            do {

                duration = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                videoLocation = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                // The SIZE column is stored in the holder's third slot, which the variable calls a
                // thumbnail.
                videoThumb = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                videoSubTitle = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                videoId = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));

                // Files whose path contains ".trashed" are skipped. An entry with a null DATA path
                // throws here and ends the scan, returning only the entries collected so far.
                if (!videoLocation.contains(".trashed")) {

                    StringHolder holder = new StringHolder();
                    holder.setFirst(duration);
                    holder.setSecond(videoLocation);
                    holder.setThird(videoThumb);
                    holder.setFourth(videoSubTitle);
                    holder.setFifth(videoId);

                    tempList.add(holder);
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_exo_player);
        G_MyApplication.analytics.a("G_ExoPlayerActivity_onCreate", new Bundle());

        playerView = findViewById(ViewIds.player_view);
        // The extra keys must match what the caller writes, including the spelling "vidpostion".
        // If it is missing, playback starts at index 0.
        videoPosition = getIntent().getIntExtra("vidpostion", 0);
        videoName = getIntent().getStringExtra("videoname");
        allVideoPath = getIntent().getStringExtra("pathAllvideo");
        SharedPreferences sharedPref = getSharedPreferences("G_BGH", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("playlistFOlderName", "folder_name");
        editor.apply();
        initViews();
        // initViews must run first because preparePlayer uses playerView and the playlist position
        // that initViews has already read.
        preparePlayer();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        player.N(new w0_2.e_2() {
            @Override
            public void J(boolean playWhenReady, int pl_state) {
                // Reaching state 4 closes the screen once the queue has finished playing.
                playbackState = pl_state;
                w0_2.e_2.super.J(playWhenReady, pl_state);

                // playback has ended
                if (pl_state == 4) {
                    finish();
                }
            }
        });
        player.E(new w0_2.c_2() {
            @Override
            public void C(j0_2 item, int reason) {
                w0_2.c_2.super.C(item, reason);
                try {
                    // This counts each item transition without checking bounds. Integer addition
                    // cannot throw IndexOutOfBoundsException, so the catch below never runs.
                    videoPosition += 1;
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
            ScreenTracker.logScreen(this, "G_ExoPlayerActivity");
        G_MyApplication.analytics.a("G_ExoPlayerActivity_onBackPressed", new Bundle());

        // fragment currently shown in the container, if any
        Fragment fragment = s0().h0(ViewIds.fragment_container);
        // When the overlay fragment container is visible, back only hides it and keeps playback
        // going. Otherwise the player is handed to O0() and the activity closes.
        if (fragmentContainer.getVisibility() == View.GONE) {
            if (player != null)
                player.O0();
            super.onBackPressed();
            return;
        } else if (fragment.isVisible() && fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
            return;
        }

        if (player != null)
            player.O0();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 comes back from the write-settings screen, and canWrite() is checked again
        // because the result code is not used.
        if (requestCode == 111) {
            if (Settings.System.canWrite(getApplicationContext())) {
                writeSettingsGranted = true;
            }
            else {
                Toast.makeText(getApplicationContext(), "Not Granted", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The first pause-and-v() pair runs unconditionally. In picture-in-picture mode s(true)
        // then resumes playback, so video keeps playing in the small window.
        player.s(false);
        player.v();
        if (isInPictureInPictureMode()) {
            player.s(true);
        } else {
            player.s(false);
            player.v();
        }
        G_MyApplication.analytics.a("G_ExoPlayerActivity_onPause", new Bundle());
    }
    @Override
    public void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode, Configuration newConfig) {

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        inPipMode = isInPictureInPictureMode;

        if (isInPictureInPictureMode) {
            // Entering picture-in-picture calls x() on the view, and leaving it calls G(). These
            // run in that pairing on every mode change.
            playerView.x();
        } else {
            playerView.G();
        }

    }



    @Override
    protected void onRestart() {
        super.onRestart();

        player.s(true);
        player.v();
    }
    @Override
    protected void onResume() {
        super.onResume();
        player.s(true);
        player.v();

        G_MyApplication.analytics.a("G_ExoPlayerActivity_onResume", new Bundle());
    }
     @Override
    protected void onDestroy() {
        super.onDestroy();

        G_MyApplication.analytics.a("G_ExoPlayerActivity_onDestroy", new Bundle());
    }
     @Override
    protected void onStart() {
        super.onStart();

        G_MyApplication.analytics.a("G_ExoPlayerActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopping while in picture-in-picture means the small window was dismissed, so the player
        // is handed to O0() and the activity finishes instead of lingering in the background.
        if (inPipMode) {
            player.O0();
            finish();
        }
        G_MyApplication.analytics.a("G_ExoPlayerActivity_onStop", new Bundle());
    }

}
