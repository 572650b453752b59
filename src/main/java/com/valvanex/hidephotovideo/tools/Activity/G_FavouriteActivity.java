/*
 * Shows the saved favourites from FavouriteStore in a two-column grid, with an empty-state layout
 * and a delete-all toolbar button that appear in opposite cases. onCreate loads the list once. The
 * delete-all dialog, and onResume when the static needsReload flag is set, rebuild it by reopening
 * the store, rereading the list and installing a fresh adapter instead of updating the old one.
 * The activity passes itself to the adapter as its FolderClickListener, and an activity result
 * carrying isUpdate re-enters onResume. Interstitials are requested on open and on back, and each
 * lifecycle step logs an analytics event.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import adapter.FavouriteAdapter;

import listener.FolderClickListener;

import app.common.GridSpacingDecoration;

import storage.FavouriteStore;

import app.ads.InterstitialAds;

import app.base.BaseActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;

import java.util.ArrayList;

public class G_FavouriteActivity extends BaseActivity  implements FolderClickListener {
      /**
       * Static, so it is shared by every instance and outlives a recreation of this activity;
       * onResume acts on it and then clears it.
       */
      public static boolean needsReload = false;
    public FavouriteAdapter adapter;
    public boolean hasLoaded = false;

    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    GridSpacingDecoration itemDecoration;
    ImageView backButton,removeAllButton;

    FavouriteStore favouriteDb;
    /**
     * Current favourites as returned by FavouriteStore; each reload replaces the list rather than
     * modifying it.
     */
    ArrayList favourites;

    TextView titleText;

    /**
     * Sets a three-column grid with the spacing decoration. onCreate later swaps in a two-column
     * manager, so only the decoration lasts. It is called once, because adding the decoration
     * again would apply the spacing twice.
     */
    public void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(G_FavouriteActivity.this, 3);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_favourite);
        // Requests dark status-bar icons, drawn over the statusBar colour set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusBar));

        G_MyApplication.analytics.logEvent("G_FavouriteActivity_onCreate", new Bundle());

        recyclerView = findViewById(ViewIds.favourite_recycler);
        emptyLayout = findViewById(ViewIds.empty_layout);
        backButton = findViewById(ViewIds.toolbar_back);
        titleText = findViewById(ViewIds.toolbar_title);
        removeAllButton = findViewById(ViewIds.toolbar_action);
        removeAllButton.setImageResource(DrawableRes.ic_delete_all);

        titleText.setText("Favourite");

        favouriteDb = new FavouriteStore(this);
        favourites = favouriteDb.getAllFavourites();

        // An interstitial is requested each time the screen opens, separate from the one requested
        // on back.
        InterstitialAds.showInterstitial(this, "GALLERY_FavouriteFragment");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        itemDecoration = new GridSpacingDecoration();
        setupRecyclerView();

        // An empty list shows the empty layout and hides the delete-all button. INVISIBLE rather
        // than GONE keeps the toolbar spacing unchanged.
        if (favourites.size() == 0)
            emptyLayout.setVisibility(View.VISIBLE);
        else
            emptyLayout.setVisibility(View.GONE);

        if (favourites.size() == 0){
            removeAllButton.setVisibility(View.INVISIBLE);
        }else {
            removeAllButton.setVisibility(View.VISIBLE);
        }

        // Replaces the three-column manager from setupRecyclerView, so the grid shows two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                2);
          // The activity is passed both as the context and as the FolderClickListener, whose
          // onCountChanged is the callback it receives.
          adapter = new FavouriteAdapter(this,
                  favouriteDb,
                  favourites,
                  this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Delete-all first asks for confirmation in a dialog, and only OK touches the store.
        removeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                final Dialog dialog = new Dialog(G_FavouriteActivity.this);
                dialog.setContentView(LayoutIds.dialog_remove_all);
                // A transparent window background lets the layout's own background show, and the
                // width is stretched to match the screen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView cancelButton = dialog.findViewById(ViewIds.dialog_cancel);
                TextView okButton = dialog.findViewById(ViewIds.dialog_ok);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(G_FavouriteActivity.this, "Remove All Favourite Data", Toast.LENGTH_SHORT).show();

                        // After deleteAll the store is reopened and reread, so the grid reflects
                        // what is actually stored. That is normally an empty list, which shows the
                        // empty layout and hides the button.
                        favouriteDb.deleteAll();
                        favouriteDb = new FavouriteStore(G_FavouriteActivity.this);
                        favourites = favouriteDb.getAllFavourites();

                        if (favourites.size() == 0)
                            emptyLayout.setVisibility(View.VISIBLE);
                        else
                            emptyLayout.setVisibility(View.GONE);

                        if (favourites.size() == 0){
                            removeAllButton.setVisibility(View.INVISIBLE);
                        }else {
                            removeAllButton.setVisibility(View.VISIBLE);
                        }

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(G_FavouriteActivity.this,
                                2);
                        // A new adapter and layout manager replace the old ones rather than
                        // notifying the existing adapter, which still holds the previous list.
                        adapter = new FavouriteAdapter(G_FavouriteActivity.this,
                                favouriteDb,
                                favourites,
                                G_FavouriteActivity.this);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setAdapter(adapter);
                        dialog.dismiss();

                        
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Required by FolderClickListener; a count change from the adapter does nothing here.
     */
    @Override
    public void onCountChanged(int count) {

    }
    /**
     * Request 1230 with RESULT_OK and isUpdate true calls onResume directly. That rebuilds the
     * grid only if needsReload is set, and it logs the resume event again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1230) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean isUpdate = data.getBooleanExtra("isUpdate", false);

                    if (isUpdate)
                        onResume();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request causes exactly one rebuild.
        if (needsReload) {
            needsReload = false;
            // The same rebuild as the delete-all dialog: reopen the store, reread it, reset the
            // empty state and the button, then install a new adapter.
            favouriteDb = new FavouriteStore(G_FavouriteActivity.this);
            favourites = favouriteDb.getAllFavourites();
            if (favourites.size() == 0)
                emptyLayout.setVisibility(View.VISIBLE);
            else
                emptyLayout.setVisibility(View.GONE);
            if (favourites.size() == 0){
                removeAllButton.setVisibility(View.INVISIBLE);
            }else {
                removeAllButton.setVisibility(View.VISIBLE);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                    2);
            adapter = new FavouriteAdapter(this,
                    favouriteDb,
                    favourites,
                    this);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
        G_MyApplication.analytics.logEvent("G_FavouriteActivity_onResume", new Bundle());

    }

    /**
     * super.onBackPressed runs first, so the interstitial is requested while the activity is
     * already finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialAds.showInterstitial(this, "G_FavouriteActivity");

        G_MyApplication.analytics.logEvent("G_FavouriteActivity_onBackPressed", new Bundle());

    }
    /**
     * Each of the remaining callbacks only logs an analytics event named after the activity and
     * the lifecycle step.
     */
    @Override
    protected void onPause() {
        super.onPause();
        G_MyApplication.analytics.logEvent("G_FavouriteActivity_onPause", new Bundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        G_MyApplication.analytics.logEvent("G_FavouriteActivity_onDestroy", new Bundle());

    }
    @Override
    protected void onStart() {
        super.onStart();
        G_MyApplication.analytics.logEvent("G_FavouriteActivity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        G_MyApplication.analytics.logEvent("G_FavouriteActivity_onStop", new Bundle());
    }

}
