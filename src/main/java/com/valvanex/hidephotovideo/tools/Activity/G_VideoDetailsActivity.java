/*
 * Shows one video, whose path arrives in the "VDA" extra, and offers favourite toggling, an info
 * dialog, sharing, deletion and playback. The favourite state lives in a FavouriteStore that is
 * opened once in onCreate and used by the click handlers afterwards. Deletion takes one of two
 * routes by SDK level: on Android 11 and later, requestDelete asks MediaStore for a user
 * confirmation whose answer returns through deleteLauncher to onDeleteResult; on older levels, a
 * local dialog deletes the MediaStore row directly. Both routes set the static videoDeleted flag
 * and close the screen. Play hands the video to one of two player screens, and each lifecycle
 * callback logs an analytics event.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import storage.FavouriteStore;

import app.ads.InterstitialAds;

import app.base.BaseActivity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class G_VideoDetailsActivity extends BaseActivity {

    /**
     * Set to true by either delete route once a delete succeeds; nothing in this class sets it
     * back to false, so whichever screen reads it must clear it.
     */
    public static boolean videoDeleted;

    ImageView backButton, thumbnail, playButton, favouriteButton, infoButton, shareButton, deleteButton;
    TextView nameView;

    FavouriteStore favouriteStore;
    String filePath;

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * which the AndroidX result API requires; every answer to the system delete prompt is routed
     * to onDeleteResult.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), this::onDeleteResult);

    /**
     * Only RESULT_OK acts, so a cancelled system prompt leaves the flag and the screen unchanged;
     * requestDelete also calls this directly with a synthetic OK result after deleting a file
     * itself.
     */
    private void onDeleteResult(final ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            videoDeleted = true;
            finish();
            Toast.makeText(G_VideoDetailsActivity.this, "Video Deleted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses binary steps of 1024 and two decimals, and picks the unit by the first threshold the
     * size is below: 500 bytes gives 500/1024 = "0.49 Kb", and 5,242,880 gives 5242880/1048576 =
     * "5.00 Mb". Anything under 1 MiB, including 0, is shown in Kb, and sizes of 1024^4 bytes or
     * more return an empty string.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;
        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";
        return "";
    }

    // Asks the system to confirm deleting the video (Android 11 and later)
    public void requestDelete(Context context, String path) {
        ContentResolver contentResolver = context.getContentResolver();
        List<Uri> uris = new ArrayList<>();
        File file = new File(path);
        String absolutePath = file.getAbsolutePath();
        // If no MediaStore row matches the path, the id is 0. There is then nothing to ask the
        // system about, so the file itself is deleted, with the outcome of a confirmed delete.
        long id = findMediaId(absolutePath, this);
        if (id == 0) {
            if (file.delete()) {
                onDeleteResult(new ActivityResult(RESULT_OK, null));
            }
            return;
        }
        // The id found in the Files table is appended to the Video collection URI, which forms the
        // single item in the delete request.
        Uri fileUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
        uris.add(fileUri);
        // createDeleteRequest exists only from Android 11, which is why the delete button calls
        // this method only at Build.VERSION_CODES.R or later.
        IntentSender intentSender = MediaStore.createDeleteRequest(contentResolver, uris).getIntentSender();
        IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender)
                .setFillInIntent(null)
                .setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, 0)
                .build();
        this.deleteLauncher.launch(request);
    }

    /**
     * Looks up the MediaStore Files _ID whose DATA column equals the given absolute path. If
     * several rows match, the last one wins; if none match or the cursor is null, it returns 0.
     */
    public long findMediaId(String path, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] selectionArgs = {path};
        // The path is bound as a selection argument for an exact DATA match, and only _ID is
        // projected, so the loop below reads just that column.
        Cursor c = cr.query(uri, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=?",
                selectionArgs, null);
        long fileId = 0;
        if (c != null) {
            while (c.moveToNext()) {
                String colId = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns._ID));
                fileId = Long.parseLong(colId);
            }
            c.close();
        }

        return fileId;
    }


    /**
     * The back button also calls this, so both kinds of back navigation show the same interstitial
     * and log the same event after the default handling runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showInterstitial(G_VideoDetailsActivity.this,"G_VideoDetailsActivity");
        G_MyApplication.analytics.logEvent("G_VideoDetailsActivity_onBackPressed", new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Requests dark status-bar icons, which suit the light status-bar colour set on the next
        // line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusBar));

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(LayoutIds.activityVideoDetails);
        G_MyApplication.analytics.logEvent("G_VideoDetailsActivity_onCreate", new Bundle());
        InterstitialAds.showInterstitial(G_VideoDetailsActivity.this,"G_VideoDetailsActivity");

        backButton = findViewById(ViewIds.back);
        nameView = findViewById(ViewIds.title);
        thumbnail = findViewById(ViewIds.thumbnail);
        playButton = findViewById(ViewIds.play);
        favouriteButton = findViewById(ViewIds.favourite);
        infoButton = findViewById(ViewIds.info);
        shareButton = findViewById(ViewIds.share);
        deleteButton = findViewById(ViewIds.delete);

        favouriteStore = new FavouriteStore(this);

        // pos is used only when Play opens G_ExoPlayerActivity, and it defaults to 0 when the
        // extra is missing.
        int pos = getIntent().getIntExtra("VD", 0);
        // The "VDA" extra must be present, because new File(null) throws a NullPointerException on
        // the next line.
        filePath = getIntent().getStringExtra("VDA");

        File currentFile = new File(filePath);
        nameView.setText(currentFile.getName());

        Glide.with(G_VideoDetailsActivity.this)
                .load(filePath)
                .into(thumbnail);

        // The store is opened here before the first isFavourite lookup, and the favourite click
        // handler reuses the same open store afterwards.
        favouriteStore.open();

        if (favouriteStore.isFavourite(filePath))
            favouriteButton.setImageResource(DrawableRes.favouriteSelected);
        else
            favouriteButton.setImageResource(DrawableRes.favouriteUnselected);

        favouriteButton.setOnClickListener(view -> {
            // The branch follows the store's current state, not the icon, so each tap re-syncs the
            // icon to what the store now holds.
            if (!favouriteStore.isFavourite(filePath)) {
                favouriteButton.setImageResource(DrawableRes.favouriteSelected);
                favouriteStore.add(filePath);
                Toast.makeText(G_VideoDetailsActivity.this, "Add to favourite", Toast.LENGTH_SHORT).show();
            } else {
                favouriteStore.remove(filePath);
                favouriteButton.setImageResource(DrawableRes.favouriteUnselected);
                Toast.makeText(G_VideoDetailsActivity.this, "Remove to favourite", Toast.LENGTH_SHORT).show();
            }
        });

        infoButton.setOnClickListener(view -> {
            Dialog dialog = new Dialog(G_VideoDetailsActivity.this);

            dialog.setContentView(LayoutIds.dialogInfo);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView nameText = dialog.findViewById(ViewIds.infoName);
            TextView pathText = dialog.findViewById(ViewIds.infoPath);
            TextView sizeText = dialog.findViewById(ViewIds.infoSize);
            TextView dateText = dialog.findViewById(ViewIds.infoDate);
            LinearLayout backLayout = dialog.findViewById(ViewIds.infoClose);

            backLayout.setOnClickListener(closeView -> dialog.dismiss());
            File file = new File(filePath);

            nameText.setText(file.getName());
            pathText.setText(filePath);

            // Size and date are read from disk on each tap, so they reflect the file as it is at
            // that moment; a missing file has length 0, which formats as "0.00 Kb".
            long size = file.length();
            sizeText.setText(formatSize(size));

            // lastModified is 0 when the file is missing, which formats as the epoch date.
            long lastModified = file.lastModified();
            // The pattern uses the device's default locale and time zone, so the same timestamp
            // can show a different day on devices in different zones.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = sdf.format(new Date(lastModified));

            dateText.setText(formattedDate);

            dialog.show();

        });

        shareButton.setOnClickListener(view -> {
            try {
                File file = new File(filePath);

                // The intent carries two things: a store-listing link built from this package name
                // as text, and the video itself as the stream.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                Uri uri = Uri.fromFile(file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                // Allow sharing a file:// URI
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    // The method is static, hence the null receiver; if the reflective call fails,
                    // the failure is only printed and sharing still goes ahead.
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Show the share chooser
                startActivity(Intent.createChooser(shareIntent, "Share Video via"));
            } catch (Exception e) {
                Toast.makeText(G_VideoDetailsActivity.this, "Error Sharing!", Toast.LENGTH_SHORT).show();
            }
        });

        deleteButton.setOnClickListener(view -> {
            // From Android 11 the system prompt replaces the local dialog; older levels delete
            // through the content resolver without a system prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDelete(this, filePath);
            } else {
                Dialog dialog = new Dialog(G_VideoDetailsActivity.this);
                dialog.setContentView(LayoutIds.dialogDelete);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView messageText = dialog.findViewById(ViewIds.deleteMessage);

                LinearLayout cancelDialog = dialog.findViewById(ViewIds.deleteCancel);
                LinearLayout confirmDialog = dialog.findViewById(ViewIds.deleteConfirm);

                File file = new File(filePath);

                String nameText = file.getName();
                messageText.setText("Are you sure you want to delete " + nameText + " ?");


                cancelDialog.setOnClickListener(cancelView -> dialog.dismiss());
                confirmDialog.setOnClickListener(confirmView -> {
                    // Only a removed row counts as a delete; otherwise the flag and the screen
                    // stay as they were.
                    if (getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()}) > 0) {
                        videoDeleted = true;
                        Toast.makeText(G_VideoDetailsActivity.this, "Delete media", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

                dialog.show();
            }
        });

        // Routed through onBackPressed so the on-screen button shows the same ad and logs the same
        // event as system back.
        backButton.setOnClickListener(view -> onBackPressed());

        playButton.setOnClickListener(view -> {
            // Paths containing this encoded fragment go to G_VideoPlayerActivity with sourceMode
            // 4, set before the start because the player reads it in onCreate; every other path
            // goes to G_ExoPlayerActivity by list position.
            if (filePath.contains("%3AAndroid%2Fmedia")) {
                G_VideoPlayerActivity.sourceMode = 4;
                Intent intent = new Intent(G_VideoDetailsActivity.this, G_VideoPlayerActivity.class).putExtra("TERAHONELAGA", filePath);
                startActivity(intent);
            } else {
                Intent intent = new Intent(G_VideoDetailsActivity.this, G_ExoPlayerActivity.class).putExtra("vidpostion", pos);
                startActivity(intent);
            }
        });
    }

    /**
     * Each lifecycle callback below logs one event named after this class and the callback, with
     * an empty parameter bundle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoDetailsActivity_onDestroy", params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoDetailsActivity_onPause", params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoDetailsActivity_onResume", params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoDetailsActivity_onStart", params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle params = new Bundle();
        G_MyApplication.analytics.logEvent("G_VideoDetailsActivity_onStop", params);
    }
}
