/*
 * Plays every video in G_VideoActivity.playlist as one queue in a single ExoPlayer, starting at
 * the item index given in the launch intent. onCreate reads the extras, initViews wires the
 * buttons and sets the title, and preparePlayer builds the player, so player listeners are
 * attached only after that. videoPosition is shared by the next and previous buttons and the
 * media-item-transition listener, and it is kept equal to the queue index because both lists are
 * in the same order. Lifecycle callbacks toggle playWhenReady, keep playback going in
 * picture-in-picture, and release the player when the screen closes.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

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
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.ads.InterstitialAds;

import app.base.BaseActivity;

import picker.StringHolder;

import java.util.ArrayList;

/**
 * Full-screen player for the videos in G_VideoActivity.playlist, starting at the index passed in
 * the "vidpostion" extra. videoPosition is kept in step with that playlist and is the index that
 * next and previous move from.
 */
public class G_ExoPlayerActivity extends BaseActivity {
    /**
     * Last Player state reported to the onPlayerStateChanged listener added in onCreate, such as
     * Player.STATE_ENDED.
     */
    public int playbackState;
    /**
     * Display size in pixels, captured in onCreate after the player has been prepared.
     */
    private int screenHeight;
    private int screenWidth;

    ConcatenatingMediaSource mediaSource;
    PlayerView playerView;
    ExoPlayer player;
    ImageView nextButton, previousButton, backButton, rotateButton, resizeButton;
    PlaybackParameters playbackParameters;
    /**
     * Filled from MediaStore by loadVideoList during initViews; it is separate from
     * G_VideoActivity.playlist, which is the list the player actually plays.
     */
    ArrayList videoList;
    String allVideoPath, videoName;
    String currentVideoPath;
    int videoPosition;
    TextView titleText, subtitleText;
    AudioManager audioManager;
    /**
     * Set by onPictureInPictureModeChanged and read by onStop to decide whether a stop should end
     * the screen.
     */
    boolean inPipMode;
    /**
     * Created only on API 26 and above, where PictureInPictureParams exists; it stays null on
     * older devices.
     */
    PictureInPictureParams.Builder pipParamsBuilder;
    RelativeLayout controlsLayout;
    View overlayView;
    LinearLayout leftPanel, rightPanel;
    FrameLayout fragmentContainer;
    RelativeLayout bottomLayout;
    /**
     * ORDER BY clause chosen by loadVideoList from the saved sort preference.
     */
    String sortOrder;
    /**
     * Becomes true only when the request-111 result shows the app may write system settings.
     */
    boolean writeSettingsGranted = false;

    /**
     * Must run after videoPosition is read from the intent, because the title is looked up at that
     * index; an index outside the playlist makes the get() throw and onCreate fails. It runs
     * before preparePlayer, and the click listeners read the player field only when they are
     * tapped.
     */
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

        titleText.setText(G_VideoActivity.playlist.get(videoPosition).getName());
        // The back button releases the player and then runs the same path as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null)
                    player.release();
                onBackPressed();
            }
        });
        videoList = loadVideoList();
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips only between portrait and landscape, so any other reported orientation
                // leaves the request unchanged. Once requested, the orientation stays fixed until
                // the next tap instead of following the sensor.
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
                    // The queue holds the whole playlist, so the one player seeks to the next
                    // item. Past the end the seek is ignored and this get() throws. The catch
                    // treats that as "no next video" and closes the screen, so videoPosition is
                    // never bounds-checked.
                    videoPosition++;
                    player.seekTo(videoPosition, C.TIME_UNSET);
                    titleText.setText(G_VideoActivity.playlist.get(videoPosition).getName());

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
                    // At index 0 this goes to -1, and the seek to it throws into the catch, which
                    // closes the activity.
                    videoPosition--;
                    player.seekTo(videoPosition, C.TIME_UNSET);
                    titleText.setText(G_VideoActivity.playlist.get(videoPosition).getName());

                } catch (Exception e) {
                    Toast.makeText(G_ExoPlayerActivity.this, "no Previous Video", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        // Resize is a three-step cycle in which each listener applies its mode, updates the icon
        // and installs the next listener: fill, then zoom, then fit, then fill again. The first
        // tap always applies fill, whatever mode the layout started in.
        resizeButton.setOnClickListener(fullScreenListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }

    }

    /**
     * First step of the cycle: RESIZE_MODE_FILL stretches the video to the view in both axes and
     * ignores its aspect ratio.
     */
    View.OnClickListener fullScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            resizeButton.setImageResource(DrawableRes.ic_full_screen);
            Toast.makeText(G_ExoPlayerActivity.this, "Full Screen", Toast.LENGTH_SHORT).show();
            resizeButton.setOnClickListener(zoomListener);
        }
    };
    /**
     * Second step: RESIZE_MODE_ZOOM keeps the aspect ratio and crops whatever overflows the view.
     */
    View.OnClickListener zoomListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            resizeButton.setImageResource(DrawableRes.ic_zoom);
            Toast.makeText(G_ExoPlayerActivity.this, "Zoom", Toast.LENGTH_SHORT).show();
            resizeButton.setOnClickListener(fitListener);
        }
    };
    /**
     * Third step: RESIZE_MODE_FIT keeps the aspect ratio and letterboxes. All three steps set the
     * same scaling mode, so only the view's resize mode changes between them.
     */
    View.OnClickListener fitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            resizeButton.setImageResource(DrawableRes.ic_fit);
            Toast.makeText(G_ExoPlayerActivity.this, "Fit", Toast.LENGTH_SHORT).show();
            resizeButton.setOnClickListener(fullScreenListener);
        }
    };


    /**
     * Registers a listener that only shows a toast on playback errors, then calls
     * setPlayWhenReady(true) on the player. onResume and onPause use the same call with true and
     * false.
     */
    private void addErrorListener() {
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Toast.makeText(G_ExoPlayerActivity.this, "Video Playing Error", Toast.LENGTH_SHORT).show();
            }
        });
        player.setPlayWhenReady(true);
            }

    private void preparePlayer() {
        // Builds the screen's one player, once from onCreate; next and previous seek within its
        // queue, so the listeners added in onCreate stay on it.
        player = new ExoPlayer.Builder(this).build();
        // One factory is shared by every progressive source built in the loop; the user agent is
        // built from this context and the label "app".
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "app"));
        mediaSource = new ConcatenatingMediaSource();
        Uri videoUri;

        // Every playlist entry is queued in order, so queue index i matches playlist index i. That
        // lets videoPosition double as the start index in seekTo().
        for (int i = 0; i < G_VideoActivity.playlist.size(); i++) {
            // currentVideoPath is overwritten on each pass, so after the loop it holds the path of
            // the last playlist entry, not the one being played.
            videoUri = Uri.parse(currentVideoPath = G_VideoActivity.playlist.get(i).getPath());
            // Each path is parsed as a Uri and wrapped as a single-file progressive source.
            // Example: a playlist of three files with videoPosition 1 yields a three-item queue,
            // and the seekTo below starts on the second file.
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
            mediaSource.addMediaSource(videoSource);
        }

        playerView.setPlayer(player);

        // Keeps the display awake while this view is shown, so the screen timeout does not
        // interrupt a long video.
        playerView.setKeepScreenOn(true);
        player.setPlaybackParameters(playbackParameters);
        player.prepare(mediaSource);
        // start at the selected item with no explicit position
        player.seekTo(videoPosition, C.TIME_UNSET);
        // Starts playback once the queue and the start index are set.
        addErrorListener();

    }

    /**
     * Queries every video in MediaStore's external collection and returns them as StringHolder
     * rows, ordered by the "sort" value saved in the "G_BGH" preferences. "sortName" sorts by name
     * ascending, and "sortSize" and "sortDate" put the largest or newest first. Any other value,
     * including the "abcd" default, sorts by duration with the longest first. An exception stops
     * the scan and returns the rows gathered so far, so a null cursor yields an empty list.
     */
    public ArrayList loadVideoList() {
        SharedPreferences preferences = getSharedPreferences("G_BGH", MODE_PRIVATE);
        String sort = preferences.getString("sort", "abcd");
        String videoLocation;

        String duration, videoSize, videoSubTitle, videoId;

        ArrayList<StringHolder> videos = new ArrayList<>();

        // Example: a stored "sortDate" gives DATE_ADDED + " DESC", so the most recently added
        // video comes first.
        if (sort.equals("sortName")) {

            sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";
        } else if (sort.equals("sortSize")) {

            sortOrder = MediaStore.Video.Media.SIZE + " DESC";
        } else if (sort.equals("sortDate")) {

            sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        } else {

            sortOrder = MediaStore.Video.Media.DURATION + " DESC";
        }
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Only these columns are fetched, and each is read below by name through getColumnIndex,
        // so their order here does not matter.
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
            // catch then closes the cursor and returns the empty list.
            cursor.moveToFirst();
            do {

                // Duration and size are read as strings, like the other columns, and stored in
                // StringHolder as strings.
                duration = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                videoLocation = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                videoSize = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                videoSubTitle = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                videoId = (cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));

                // Files whose path contains ".trashed" are left out of the returned list.
                if (!videoLocation.contains(".trashed")) {

                    StringHolder holder = new StringHolder();
                    holder.setDuration(duration);
                    holder.setPath(videoLocation);
                    holder.setSize(videoSize);
                    holder.setDisplayName(videoSubTitle);
                    holder.setId(videoId);

                    videos.add(holder);
                }
            } while (cursor.moveToNext());
            // Closed here on the normal path; the catch closes it when the scan fails.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null)
                cursor.close();
        }
        return videos;
    }
    /**
     * Order matters here. The extras are read before initViews, which uses videoPosition for the
     * title, and the player listeners are added only after preparePlayer has created the player. A
     * missing "vidpostion" extra defaults to index 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_exo_player);
        G_MyApplication.analytics.logEvent("G_ExoPlayerActivity_onCreate", new Bundle());

        playerView = findViewById(ViewIds.player_view);
        videoPosition = getIntent().getIntExtra("vidpostion", 0);
        videoName = getIntent().getStringExtra("videoname");
        allVideoPath = getIntent().getStringExtra("pathAllvideo");
        // Stores the fixed value "folder_name" under "playlistFOlderName"; apply() writes it
        // asynchronously.
        SharedPreferences sharedPref = getSharedPreferences("G_BGH", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("playlistFOlderName", "folder_name");
        editor.apply();
        initViews();
        preparePlayer();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                // Reaching STATE_ENDED closes the screen once the queue has finished playing.
                playbackState = state;
                Player.Listener.super.onPlayerStateChanged(playWhenReady, state);

                // playback has ended
                if (state == Player.STATE_ENDED) {
                    finish();
                }
            }
        });
        player.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem item, int reason) {
                Player.Listener.super.onMediaItemTransition(item, reason);
                try {
                    // Whatever moved the player (the end of a video, next, previous), the queue
                    // index is the playlist index, so position and title follow the player.
                    videoPosition = player.getCurrentMediaItemIndex();
                    titleText.setText(G_VideoActivity.playlist.get(videoPosition).getName());
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });
    }

    /**
     * The interstitial and the analytics event run on every back press, including one that only
     * hides the fragment container.
     */
    @Override
    public void onBackPressed() {
            InterstitialAds.showInterstitial(this, "G_ExoPlayerActivity");
        G_MyApplication.analytics.logEvent("G_ExoPlayerActivity_onBackPressed", new Bundle());

        // fragment currently shown in the container, if any
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
        // When the overlay fragment container is visible, back only hides it and keeps playback
        // going. Otherwise the player is released and the activity closes.
        if (fragmentContainer.getVisibility() == View.GONE) {
            if (player != null)
                player.release();
            super.onBackPressed();
            return;
        } else if (fragment.isVisible() && fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
            return;
        }

        // Reached when the container is visible but its fragment is not, which falls back to
        // releasing the player and closing the screen.
        if (player != null)
            player.release();
        super.onBackPressed();
    }

    /**
     * Only request code 111 is handled. Settings.System.canWrite reports whether write-settings
     * permission is now granted, and a refusal only shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        // The first pause-and-getPlaybackState() pair runs unconditionally. In picture-in-picture
        // mode setPlayWhenReady(true) then resumes playback, so video keeps playing in the small
        // window.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
        if (isInPictureInPictureMode()) {
            player.setPlayWhenReady(true);
        } else {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
        G_MyApplication.analytics.logEvent("G_ExoPlayerActivity_onPause", new Bundle());
    }
    @Override
    public void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode, Configuration newConfig) {

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Stored so onStop can tell a dismissed picture-in-picture window from an ordinary stop.
        inPipMode = isInPictureInPictureMode;

        if (isInPictureInPictureMode) {
            // Entering picture-in-picture hides the player's controls, and leaving it shows them.
            // These run in that pairing on every mode change.
            playerView.hideController();
        } else {
            playerView.showController();
        }

    }



    /**
     * Runs when the screen returns from the stopped state, before onStart and onResume; onResume
     * sets the same flag again, so playback resumes on either path.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }
    /**
     * Resumes playback each time the screen comes to the foreground, which undoes the pause set in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
        player.getPlaybackState();

        G_MyApplication.analytics.logEvent("G_ExoPlayerActivity_onResume", new Bundle());
    }
     /**
      * Releases the player when the activity is destroyed.
      */
     @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();

        G_MyApplication.analytics.logEvent("G_ExoPlayerActivity_onDestroy", new Bundle());
    }
     @Override
    protected void onStart() {
        super.onStart();

        G_MyApplication.analytics.logEvent("G_ExoPlayerActivity_onStart", new Bundle());
    }

    /**
     * Outside picture-in-picture a stop only logs an event, because onPause has already paused
     * playback.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Stopping while in picture-in-picture means the small window was dismissed, so the player
        // is released and the activity finishes instead of lingering in the background.
        if (inPipMode) {
            player.release();
            finish();
        }
        G_MyApplication.analytics.logEvent("G_ExoPlayerActivity_onStop", new Bundle());
    }

}
