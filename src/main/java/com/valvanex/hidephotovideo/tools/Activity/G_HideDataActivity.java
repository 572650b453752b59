/*
 * Shows the user's hidden media in a three-column grid and lets a selection of them be restored.
 * onCreate loads the hidden items and albums from FileHelper and builds a MediaGridAdapter that
 * shares the selectedItems list. It also wires the back, restore and settings buttons. Restoring
 * asks for confirmation, copies each selected file into a fixed folder with copyFile while keeping
 * the hidden file, and then, one second later, unhides it in the store and rebuilds the grid from
 * a fresh load. Selection state, the restore button and the flags set after a restore are public
 * static fields, so they are visible beyond any one instance.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.base.BaseActivity;
import storage.FileHelper;
import app.ads.InterstitialAds;
import app.photo.ui.MediaGridAdapter;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import picker.StringPair;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Every adapter built here gets this activity as both of its last two constructor arguments, so
 * grid callbacks come back to this instance.
 */
public class G_HideDataActivity extends BaseActivity implements MediaGridAdapter.Listener {

    /**
     * Made visible when the loaded hidden list is empty and hidden otherwise, both at startup and
     * after each restore.
     */
    public LinearLayout emptyView;

    RecyclerView recyclerView;
    /**
     * Static, so it can be reached without an instance. Each path that ends selection sets it to
     * View.GONE.
     */
    public static ImageView restoreButton;
    ImageView backButton, settingsButton;
    TextView titleText;
    MediaGridAdapter adapter;
    /**
     * Holds StringPair entries whose getFirst() is a file path. A reload assigns a new list to the
     * field instead of clearing the old one, and a new adapter is built right after.
     */
    public static ArrayList hiddenItems;
    /**
     * Loaded once in onCreate and passed unchanged to every adapter rebuilt afterwards.
     */
    public static ArrayList hiddenAlbums;
    /**
     * The same list instance is passed to every adapter and is cleared in place, never replaced.
     * The restore button acts only when it is non-empty.
     */
    ArrayList<StringPair> selectedItems = new ArrayList<>();
    /**
     * Decides whether Back ends selection or leaves the activity.
     */
    public static boolean selectionMode = false;
    /**
     * Set to true by each delayed restore step.
     */
    public static boolean dataChanged = false;
    /**
     * Set with dataChanged; G_Photo1Activity reads and resets it to reload its album.
     */
    public static boolean isFileSelected = false;
    /**
     * Replaced by a new FileHelper before the list is reloaded after each unhide.
     */
    private FileHelper dataStore;

    // Copies src into the destDir directory, creating it if needed; the source is deleted unless
    // keepSource is set.
    private void copyFile(File src, File destDir, boolean keepSource) throws IOException {
        // The copy keeps the source's file name inside the destDir directory.
        File destination = new File(destDir, src.getName());
        // The directory must exist before FileOutputStream opens the destination. If mkdirs fails,
        // the open throws FileNotFoundException, which is an IOException.
        destDir.mkdirs();
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            // Opening the output stream truncates any file of the same name already in destDir
            // before the input is opened.
            outChannel = new FileOutputStream(destination).getChannel();
            inChannel = new FileInputStream(src).getChannel();
            // Transfers the source's whole length, starting at byte 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            // Closed before the optional delete. The second close in the finally block then has no
            // effect on the already-closed channel.
            inChannel.close();
            // Reached only if the open and transfer calls above did not throw.
            if (!keepSource)
                src.delete();
        } finally {
            // Runs even when opening or transferring throws, so any channel that did get opened is
            // closed.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    @Override
    public void onBackPressed() {

        // Back while selecting stays on this screen. It drops the selection, hides restoreButton
        // and rebuilds the grid with a fresh adapter.
        if (selectionMode) {
            selectionMode = false;
            selectedItems.clear();
            restoreButton.setVisibility(View.GONE);
            adapter = new MediaGridAdapter(hiddenItems, selectedItems, hiddenAlbums, G_HideDataActivity.this, G_HideDataActivity.this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(G_HideDataActivity.this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.refresh();
        } else {
            // Outside selection mode, the interstitial is requested before the normal back
            // handling finishes the activity.
            InterstitialAds.showInterstitial(this, "G_HideDataActivity");
            super.onBackPressed();
        }
        // Logged on every Back press, in either branch.
        G_MyApplication.firebaseAnalytics.logEvent("G_HideDataActivity_onBackPressed", new Bundle());

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.hideDataLayout);

        {

            // Dark status-bar icons are combined with the statusBar color so the icons stay
            // visible.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(G_HideDataActivity.this, ColorRes.statusBar));

        }

        G_MyApplication.firebaseAnalytics.logEvent("G_HideDataActivity_onCreate", new Bundle());

        // An interstitial is requested on every creation of this screen, not only on Back.
        InterstitialAds.showInterstitial(this, "G_HideDataActivity");

        recyclerView = findViewById(ViewIds.recyclerView);
        emptyView = findViewById(ViewIds.emptyView);
        restoreButton = findViewById(ViewIds.restoreButton);
        // These empty lists are overwritten two lines below by the loaded ones.
        hiddenItems = new ArrayList<StringPair>();
        hiddenAlbums = new ArrayList<StringPair>();
        dataStore = new FileHelper(this);
        hiddenItems = dataStore.loadHiddenItems();
        hiddenAlbums = dataStore.loadHiddenAlbums();
        backButton = findViewById(ViewIds.backButton);
        settingsButton = findViewById(ViewIds.settingsButton);
        titleText = findViewById(ViewIds.titleText);
        titleText.setText("Hidden Files");

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                G_HideDataActivity.this.onBackPressed();
            }
        });

        // A tap with nothing selected does nothing. Otherwise a restore confirmation dialog opens.
        restoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!selectedItems.isEmpty()) {
                    final Dialog dialog = new Dialog(G_HideDataActivity.this);
                    dialog.setContentView(LayoutIds.restoreDialogLayout);
                    // The transparent window background lets the dialog layout draw its own shape,
                    // stretched to full width.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    final TextView cancelButton = dialog.findViewById(ViewIds.cancelButton);
                    final TextView confirmButton = dialog.findViewById(ViewIds.confirmButton);

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Cancel drops the selection and leaves selection mode.
                            selectedItems.clear();
                            selectionMode = false;
                            adapter = new MediaGridAdapter(hiddenItems, selectedItems, hiddenAlbums, G_HideDataActivity.this, G_HideDataActivity.this);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(G_HideDataActivity.this, 3);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(adapter);
                            adapter.refresh();
                            restoreButton.setVisibility(View.GONE);
                            adapter.refresh();
                            dialog.dismiss();
                        }
                    });

                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Each selected item is handled on its own: copy now, then unhide
                            // later. The loop reads items before any delayed step clears the list.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                final StringPair item = selectedItems.get(i);
                                try {
                                    // A path that no longer exists skips the copy but throws
                                    // nothing, so the item still goes on to be unhidden below.
                                    if (new File(item.getFirst()).exists()) {
                                        // keepSource is true, so the hidden file stays where it is
                                        // and only a copy lands in the restore folder.
                                        copyFile(new File(item.getFirst()), new File("/storage/emulated/0/Download/RestoreData/"), true);
                                    }
                                } catch (IOException e) {
                                    // A failed copy leaves its item hidden; the later items are
                                    // still restored.
                                    e.printStackTrace();
                                    continue;
                                }
                                // Each item posts its own step, delayed 1000 ms, on the current
                                // thread's looper. With three items selected, three steps run
                                // about a second later. The first step clears selectedItems, and
                                // each step unhides its own captured item and reloads the grid
                                // again.
                                new Handler().postDelayed(new
                                                                  Runnable() {
                                                                      public void run() {
                                                                          dataChanged = true;
                                                                          isFileSelected = true;
                                                                          G_Photo1Activity.isDeleteAction = true;
                                                                          // Unhides by the stored path, then reloads
                                                                          // hiddenItems from a new FileHelper so the grid no
                                                                          // longer shows the item.
                                                                          dataStore.unhide(item.getFirst());
                                                                          selectedItems.clear();
                                                                          hiddenItems = new ArrayList<StringPair>();
                                                                          dataStore = new FileHelper(G_HideDataActivity.this);
                                                                          hiddenItems = dataStore.loadHiddenItems();
                                                                          adapter = new MediaGridAdapter(hiddenItems, selectedItems, hiddenAlbums, G_HideDataActivity.this, G_HideDataActivity.this);
                                                                          GridLayoutManager gridLayoutManager = new GridLayoutManager(G_HideDataActivity.this, 3);
                                                                          recyclerView.setLayoutManager(gridLayoutManager);
                                                                          recyclerView.setAdapter(adapter);
                                                                          adapter.refresh();
                                                                          restoreButton.setVisibility(View.GONE);
                                                                          Collections.reverse(hiddenItems);
                                                                          selectionMode = false;
                                                                          // The empty view follows the reloaded list's size.
                                                                          // Reversal does not change that size.
                                                                          if (hiddenItems.size() == 0) {
                                                                              emptyView.setVisibility(View.VISIBLE);
                                                                          } else {
                                                                              emptyView.setVisibility(View.GONE);
                                                                          }
                                                                          adapter.refresh();
                                                                      }
                                                                  }
                                        , 1000);
                            }
                            // The dialog closes as soon as the loop ends, before any of the
                            // delayed steps run.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Checked before the list is reversed, which does not change its size.
        if (hiddenItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }


        adapter = new MediaGridAdapter(hiddenItems, selectedItems, hiddenAlbums,
                G_HideDataActivity.this, G_HideDataActivity.this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(G_HideDataActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.refresh();
        // As after each reload, the list is reversed after the adapter has been created and
        // refreshed.
        Collections.reverse(hiddenItems);

        // Opens the settings screen on top of this one without finishing it, so Back returns here.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(G_HideDataActivity.this, G_SettingsActivity.class);
                startActivity(intent);

            }
        });

    }


    /**
     * Each lifecycle callback below only calls through to super and logs an analytics event named
     * after this activity and that callback.
     */
    protected void onDestroy() {
        super.onDestroy();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideDataActivity_onDestroy", new Bundle());
    }

    protected void onPause() {
        super.onPause();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideDataActivity_onPause", new Bundle());
    }

    protected void onResume() {
        super.onResume();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideDataActivity_onResume", new Bundle());
    }

    protected void onStart() {
        super.onStart();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideDataActivity_onStart", new Bundle());
    }

    protected void onStop() {
        super.onStop();

        G_MyApplication.firebaseAnalytics.logEvent("G_HideDataActivity_onStop", new Bundle());
    }


}
