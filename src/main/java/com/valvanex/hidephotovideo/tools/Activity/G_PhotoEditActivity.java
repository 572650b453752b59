/*
 * Shows photos full screen in a swipeable pager, fed by one of two static lists:
 * PhotoHideFragment.editPhotos when PhotoHideFragment.hasPendingEdit is set, otherwise
 * G_Photo1Activity.selectedPhotos when G_Photo1Activity.isPhotoEditOpened is set. currentPosition
 * tracks the page in the first list and albumPosition the page in the second, and every action
 * button reads the photo at that index. The actions are favourite toggling through FavouriteStore,
 * deleting, sharing, setting the wallpaper and opening G_EditorActivity. A successful delete
 * raises the G_HideDataActivity change flags and closes the screen. Going back clears both opening
 * flags and sets RefreshState.needsReload.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.gallery.PhotoHideFragment;
import adapter.PhotoPagerAdapter;
import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.base.BaseActivity;

import storage.FavouriteStore;

import app.ads.InterstitialAds;

import listener.FolderClickListener;

import state.RefreshState;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.valvanex.hidephotovideo.tools.Other.G_ViewPageuration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The class passes itself to PhotoPagerAdapter as its FolderClickListener, so the adapter can
 * report to this activity.
 */
@SuppressLint("WrongConstant")
public class G_PhotoEditActivity extends BaseActivity  implements FolderClickListener {

    LinearLayout editButton;
    ImageView favouriteIcon;
    FavouriteStore favouriteStore;
    private LinearLayout wallpaperButton;
    /**
     * All views are looked up in onCreate, except wallpaperButton and editButton, which are looked
     * up in initViewPager.
     */
    LinearLayout deleteButton, shareButton, favouriteButton, topBar;
    TextView headerText;
    ImageView backIcon, menuIcon;
    TextView titleLabel;
    private G_ViewPageuration viewPager;
    /**
     * Index into PhotoHideFragment.editPhotos. It is set from the "pics" extra and then by page
     * changes, and it must stay within that list for the actions to find a photo.
     */
    public int currentPosition = 0;
    /**
     * Index into G_Photo1Activity.selectedPhotos. It is set from the "Albumpics" extra and then by
     * page changes, and only the selectedPhotos branches read it.
     */
    public int albumPosition = 0;
    private PhotoPagerAdapter pagerAdapter;
    private LinearLayout pageContainer;
    /**
     * Set to 3 with the selected page on every page change, just before the options menu is
     * invalidated.
     */
    private int optionsMode = -1;
    private int selectedIndex = 0;
    /**
     * Set only in onActivityResult, either to true or from the "isUpdate" extra of the returned
     * intent.
     */
    boolean isUpdated = false;
    private int initialPosition = 0;

    /**
     * The listener callback is empty, so counts reported by the adapter have no effect on this
     * screen.
     */
    @Override
    public void onCountChanged(int count) {
    }

    /**
     * Must run after initViewPager, because viewPager and wallpaperButton are only found there and
     * would be null before it.
     */
    private void setupPagerListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // As in every action, the photos list wins when both flags are set.
            @Override
            public void onPageSelected(int position) {
                // Each branch reads the new page's photo from its list, so the position must be a
                // valid index there. If neither flag is set, only optionsMode and selectedIndex
                // change.
                if (PhotoHideFragment.hasPendingEdit) {
                    currentPosition = position;
                    titleLabel.setText("" + PhotoHideFragment.editPhotos.get(position).getName());
                    // As in onCreate, getFavourites is called before isFavourite, so the filled or
                    // outline icon follows the store for the newly shown photo.
                    favouriteStore.getFavourites();

                    if (favouriteStore.isFavourite(PhotoHideFragment.editPhotos.get(currentPosition).getPath())) {
                        favouriteIcon.setImageResource(DrawableRes.favouriteFilled);
                    } else {
                        favouriteIcon.setImageResource(DrawableRes.favouriteOutline);
                    }
                } else if (G_Photo1Activity.isPhotoEditOpened) {
                    albumPosition = position;
                    titleLabel.setText("" + G_Photo1Activity.selectedPhotos.get(position).getName());
                    favouriteStore.getFavourites();

                    if (favouriteStore.isFavourite(G_Photo1Activity.selectedPhotos.get(position).getPath())) {
                        favouriteIcon.setImageResource(DrawableRes.favouriteFilled);
                    } else {
                        favouriteIcon.setImageResource(DrawableRes.favouriteOutline);
                    }
                }
                // This runs whichever branch was taken, so the menu is invalidated on every page
                // change.
                optionsMode = 3;
                selectedIndex = position;
                invalidateOptionsMenu();
            }
        });

        // The photo is loaded as a Bitmap from its path first, and the wallpaper sheet opens only
        // once Glide delivers it. A failed load leaves the sheet closed.
        wallpaperButton.setOnClickListener(v -> {

            if (PhotoHideFragment.hasPendingEdit) {

                // A CustomTarget built with no size asks Glide for the image at its original size,
                // and onResourceReady is called on the main thread, where the dialog can be shown.
                Glide.with(G_PhotoEditActivity.this)
                        .asBitmap()
                        .load(PhotoHideFragment.editPhotos.get(currentPosition).getPath())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                showWallpaperDialog(G_PhotoEditActivity.this, resource);
                            }

                            // Nothing keeps the bitmap besides the dialog it was handed to, so
                            // there is no reference to drop here.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } else if (G_Photo1Activity.isPhotoEditOpened) {
                Glide.with(G_PhotoEditActivity.this).asBitmap().load(G_Photo1Activity.selectedPhotos.get(albumPosition).getPath()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        showWallpaperDialog(G_PhotoEditActivity.this, resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }

        });
    }

    /**
     * Reads the start positions from the "pics" and "Albumpics" extras before the adapter is set,
     * so that setCurrentItem can jump straight to the tapped photo. For example, "pics" = 4 with
     * hasPendingEdit set opens editPhotos at index 4.
     */
    private void initViewPager() {
        currentPosition = getIntent().getIntExtra("pics", 0);
        albumPosition = getIntent().getIntExtra("Albumpics", 0);

        initialPosition = getIntent().getIntExtra("position", 0);
        viewPager = findViewById(ViewIds.viewPagerId);
        pageContainer = findViewById(ViewIds.pageContainerId);

        // If neither flag is set, no adapter is attached and the pager stays empty.
        if (PhotoHideFragment.hasPendingEdit) {
            pagerAdapter = new PhotoPagerAdapter(this, PhotoHideFragment.editPhotos, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
        } else if (G_Photo1Activity.isPhotoEditOpened) {
            pagerAdapter = new PhotoPagerAdapter(this, G_Photo1Activity.selectedPhotos, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(albumPosition);
        }

        // These two buttons are found here rather than in onCreate. setupPagerListeners depends on
        // wallpaperButton being set by this point.
        wallpaperButton = findViewById(ViewIds.wallpaperButtonId);
        editButton = findViewById(ViewIds.editButtonId);

        invalidateOptionsMenu();
        // The editor gets only the photo path, under a different extra key for each list:
        // "arraylistPIXDBNSY" for editPhotos and "arraylistImageDisplay" for selectedPhotos.
        editButton.setOnClickListener(view -> {
            if (PhotoHideFragment.hasPendingEdit) {
                startActivity(new Intent(G_PhotoEditActivity.this, G_EditorActivity.class).putExtra("arraylistPIXDBNSY", PhotoHideFragment.editPhotos.get(currentPosition).getPath()));
            } else if (G_Photo1Activity.isPhotoEditOpened) {
                startActivity(new Intent(G_PhotoEditActivity.this, G_EditorActivity.class).putExtra("arraylistImageDisplay", G_Photo1Activity.selectedPhotos.get(albumPosition).getPath()));
            }
        });
    }

    /**
     * This path is used on Android 11 (R) and later. The system shows its own confirmation dialog
     * for the delete. The result arrives in deleteLauncher. A photo without a MediaStore row is
     * deleted at once.
     */
    public void requestDeleteImage(Context context, String imagePath) {
        ContentResolver contentResolver = context.getContentResolver();
        List<Uri> uriList = new ArrayList<>();


        File imageFile = new File(imagePath);

        String imageAbsolutePath = imageFile.getAbsolutePath();

        // Returns 0 when MediaStore has no row for the path. There is then nothing to ask the
        // system about, so the file itself is deleted, with the outcome of a confirmed delete.
        long mediaId = getMediaIdByPath(imageAbsolutePath,this);
        if (mediaId == 0) {
            // If File.delete returns false, nothing is shown and the screen stays open, but the
            // early return still skips the system request.
            if (imageFile.delete()) {
                finish();
                G_HideDataActivity.dataChanged = true;
                G_HideDataActivity.isFileSelected = true;
                Toast.makeText(G_PhotoEditActivity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        uriList.add(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaId));


        // MediaStore.createDeleteRequest exists from API 30. That is why the delete button calls
        // this method only when SDK_INT is at least R.
        PendingIntent deletePendingIntent = MediaStore.createDeleteRequest(contentResolver, uriList);
        IntentSender intentSender = deletePendingIntent.getIntentSender();

        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, 0).build();

        // The user's answer to the system dialog comes back through deleteLauncher.handleResult,
        // not through this method.
        deleteLauncher.launch(intentSenderRequest);
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Calling it later, for example from a click, would throw.
     */
    ActivityResultLauncher deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback() {
        @Override
        public void onActivityResult(Object result) {
            handleResult((ActivityResult) result);
        }

        public void handleResult(ActivityResult result) {
            // If the user declines the system dialog, the result is not RESULT_OK, so the screen
            // stays open and no flags change.
            if (result.getResultCode() == Activity.RESULT_OK) {
                finish();
                G_HideDataActivity.dataChanged = true;
                G_HideDataActivity.isFileSelected = true;
                Toast.makeText(G_PhotoEditActivity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
            }
        }
    });


    /**
     * Opens a bottom sheet with three choices, each of which applies the already loaded bitmap and
     * then dismisses the sheet. The context parameter is used for the WallpaperManager and for the
     * toasts.
     */
    public void showWallpaperDialog(Context context, Bitmap bitmap) {
        final BottomSheetDialog dialog = new BottomSheetDialog(G_PhotoEditActivity.this, StyleIds.wallpaperSheetTheme);
        // The transparent window background lets the sheet layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutIds.wallpaperSheetLayout);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout homeScreenOption = dialog.findViewById(ViewIds.homeScreenOptionId);
        LinearLayout lockScreenOption = dialog.findViewById(ViewIds.lockScreenOptionId);
        LinearLayout bothScreensOption = dialog.findViewById(ViewIds.bothScreensOptionId);

        // The null crop hint applies the whole bitmap, true allows the wallpaper to be backed up,
        // and FLAG_SYSTEM limits it to the home screen.
        homeScreenOption.setOnClickListener(v -> {
            WallpaperManager wpm = WallpaperManager.getInstance(context.getApplicationContext());
            Toast.makeText(context, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
            try {
                wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            } catch (IOException e) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(context, "Wallpaper not set", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        lockScreenOption.setOnClickListener(v -> {
            WallpaperManager wpm = WallpaperManager.getInstance(context.getApplicationContext());
            Toast.makeText(context, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
            try {
                // Same call as the home option, but FLAG_LOCK applies the bitmap to the lock
                // screen only.
                wpm.setBitmap(bitmap,  null,  true,  WallpaperManager.FLAG_LOCK);
            } catch (IOException e) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(context, "Wallpaper not set", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        bothScreensOption.setOnClickListener(v -> {
            WallpaperManager wpm = WallpaperManager.getInstance(context.getApplicationContext());
            Toast.makeText(context, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
            try {
                // The one-argument setBitmap passes no flags, so the bitmap is applied to both
                // home and lock screens.
                wpm.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(context, "Wallpaper not set", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        dialog.show();
    }




    /**
     * Looks up the MediaStore row whose DATA column equals filePath and returns its _ID. It
     * returns 0 when the cursor is null or no row matches, and requestDeleteImage reads 0 as "not
     * indexed".
     */
    public long getMediaIdByPath(String filePath, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // The Files collection covers every media type, so any row with this exact path matches,
        // not only images.
        Uri queryUri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Images.ImageColumns.DATA + "=?";
        String[] selectionArgs = {filePath};
        String[] projection = {MediaStore.MediaColumns._ID};
        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        long mediaId = 0;
        if (cursor != null) {
            // If several rows match, each one overwrites mediaId, so the last row's id is
            // returned.
            while (cursor.moveToNext()) {
                mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
        }
        return mediaId;
    }


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request code 69, the refresh flags are raised, a media scan broadcast is sent, and
        // the pager moves one page forward with a smooth scroll.
        if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            RefreshState.needsRefresh = true;
            isUpdated = true;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }

        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // For request code 1010, isUpdated takes the returned "isUpdate" extra, and false when
            // it is absent.
            isUpdated = intent.getBooleanExtra("isUpdate", false);
        }


        // Request codes 1000 and 1001 only show a string resource as a toast, and they do not
        // touch the pager or flags.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Toast.makeText(this, StringIds.editSuccessMessage, Toast.LENGTH_SHORT).show();
        }

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Toast.makeText(this, StringIds.editFailMessage, Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The logging, the interstitial call and
        // the flag resets below still run in this same call.
        super.onBackPressed();

        G_MyApplication.analytics.logEvent("G_PhotoEditActivity_onBackPressed", new Bundle());
        InterstitialAds.showInterstitial(G_PhotoEditActivity.this, "G_PhotoEditActivity");

        // Clearing both opening flags means the next time this screen opens, the caller has to set
        // one again, or no list is shown and every action does nothing.
        RefreshState.needsReload = true;
        PhotoHideFragment.hasPendingEdit = false;
        G_Photo1Activity.isPhotoEditOpened = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is set after the status bar setup, and all views are then looked up from it.
        super.onCreate(savedInstanceState);

         // The light status bar flag makes the status bar icons dark so they stay visible on the
         // colour set on the next line.
         getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, ColorRes.statusBar));

        setContentView(LayoutIds.activityLayout);

        // The interstitial is requested each time the activity is created, as well as again when
        // going back.
        InterstitialAds.showInterstitial(this, "G_PhotoEditActivity");

        Bundle bundle = new Bundle();
        G_MyApplication.analytics.logEvent("G_PhotoEditActivity_onCreate", bundle);

        topBar = findViewById(ViewIds.topBarId);
        headerText = findViewById(ViewIds.headerTextId);
        favouriteIcon = findViewById(ViewIds.favouriteIconId);
        favouriteStore = new FavouriteStore(G_PhotoEditActivity.this);

        deleteButton = findViewById(ViewIds.deleteButtonId);
        shareButton = findViewById(ViewIds.shareButtonId);
        favouriteButton = findViewById(ViewIds.favouriteButtonId);
        backIcon = findViewById(ViewIds.backIconId);
        menuIcon = findViewById(ViewIds.menuIconId);
        titleLabel = findViewById(ViewIds.titleLabelId);

        // INVISIBLE hides the menu icon but keeps its space in the top bar, so the other views do
        // not shift.
        menuIcon.setVisibility(View.INVISIBLE);


        backIcon.setOnClickListener(v -> onBackPressed());
        // The pager has to exist before setupPagerListeners attaches its listener and the
        // wallpaper click handler.
        initViewPager();
        setupPagerListeners();
        favouriteStore.getFavourites();

        // The page listener is added after setCurrentItem, so it never fires for the first page.
        // The title and favourite icon for the start photo are therefore set here.
        if (PhotoHideFragment.hasPendingEdit) {

            titleLabel.setText("" + PhotoHideFragment.editPhotos.get(currentPosition).getName());
            if (favouriteStore.isFavourite(PhotoHideFragment.editPhotos.get(currentPosition).getPath())) {
                favouriteIcon.setImageResource(DrawableRes.favouriteFilled);
            } else {
                favouriteIcon.setImageResource(DrawableRes.favouriteOutline);
            }
        } else if (G_Photo1Activity.isPhotoEditOpened) {
            titleLabel.setText("" + G_Photo1Activity.selectedPhotos.get(albumPosition).getName());
            if (favouriteStore.isFavourite(G_Photo1Activity.selectedPhotos.get(albumPosition).getPath())) {
                favouriteIcon.setImageResource(DrawableRes.favouriteFilled);
            } else {
                favouriteIcon.setImageResource(DrawableRes.favouriteOutline);
            }
        }

        // Toggles the current photo in FavouriteStore, keyed by its path, and swaps the icon to
        // match. A second tap on the same photo undoes the first.
        favouriteButton.setOnClickListener(view -> {

            if (PhotoHideFragment.hasPendingEdit) {

                if (!favouriteStore.isFavourite(PhotoHideFragment.editPhotos.get(currentPosition).getPath())) {

                    favouriteIcon.setImageResource(DrawableRes.favouriteFilled);

                    favouriteStore.addFavourite(PhotoHideFragment.editPhotos.get(currentPosition).getPath());
                    Toast.makeText(G_PhotoEditActivity.this, "Add to favourite", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteStore.removeFavourite(PhotoHideFragment.editPhotos.get(currentPosition).getPath());
                    favouriteIcon.setImageResource(DrawableRes.favouriteOutline);
                    Toast.makeText(G_PhotoEditActivity.this, "Remove to favourite", Toast.LENGTH_SHORT).show();
                }
            } else if (G_Photo1Activity.isPhotoEditOpened) {
                if (!favouriteStore.isFavourite(G_Photo1Activity.selectedPhotos.get(albumPosition).getPath())) {

                    favouriteIcon.setImageResource(DrawableRes.favouriteFilled);

                    favouriteStore.addFavourite(G_Photo1Activity.selectedPhotos.get(albumPosition).getPath());
                    Toast.makeText(G_PhotoEditActivity.this, "Add to favourite", Toast.LENGTH_SHORT).show();
                } else {
                    favouriteStore.removeFavourite(G_Photo1Activity.selectedPhotos.get(albumPosition).getPath());
                    favouriteIcon.setImageResource(DrawableRes.favouriteOutline);
                    Toast.makeText(G_PhotoEditActivity.this, "Remove to favourite", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // On Android 11 and later, the delete goes through requestDeleteImage and the system's
        // confirmation. On earlier versions, the app's own dialog asks first and deletes the
        // MediaStore row directly.
        deleteButton.setOnClickListener(view -> {

            if (PhotoHideFragment.hasPendingEdit) {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDeleteImage(G_PhotoEditActivity.this, PhotoHideFragment.editPhotos.get(currentPosition).getPath());
                } else {

                    // A plain Dialog built from the delete layout. Cancel only dismisses it, and
                    // confirm runs the delete.
                    final Dialog dialog = new Dialog(G_PhotoEditActivity.this);
                    dialog.setContentView(LayoutIds.deleteDialogLayout);


                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Full width, with the height fitting the content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    final TextView cancelButton = dialog.findViewById(ViewIds.cancelButtonId);
                    final TextView confirmDeleteButton = dialog.findViewById(ViewIds.confirmDeleteButtonId);


                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                    confirmDeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The change flags are raised before the delete call, so they are set
                            // even if no row matches the path.
                            G_HideDataActivity.dataChanged = true;
                            G_HideDataActivity.isFileSelected = true;

                            // The path is taken when confirm is tapped, so it uses the page shown
                            // at that moment, not the page shown when the dialog opened.
                            File file = new File(PhotoHideFragment.editPhotos.get(currentPosition).getPath());

                            ContentResolver contentResolver = getContentResolver();

                            // The row is matched by its DATA path. Only when delete removed a
                            // row does the screen report it and close.
                            if (contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()}) > 0) {

                                Toast.makeText(G_PhotoEditActivity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();

                                dialog.dismiss();

                                // The dialog is dismissed before finish so that it is not left
                                // attached to a closing activity. Both run only when at least one
                                // row was removed.
                                finish();
                            }

                        }
                    });


                    dialog.show();
                }

            } else if (G_Photo1Activity.isPhotoEditOpened) {
                // Same flow as the editPhotos branch, but it reads from selectedPhotos at
                // albumPosition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDeleteImage(G_PhotoEditActivity.this, G_Photo1Activity.selectedPhotos.get(albumPosition).getPath());
                } else {

                    final Dialog dialog = new Dialog(G_PhotoEditActivity.this);
                    dialog.setContentView(LayoutIds.deleteDialogLayout);


                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    final TextView cancelButton = dialog.findViewById(ViewIds.cancelButtonId);
                    final TextView confirmDeleteButton = dialog.findViewById(ViewIds.confirmDeleteButtonId);


                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                    confirmDeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // As in the other branch, the change flags are raised before the
                            // delete is tried.
                            G_HideDataActivity.dataChanged = true;
                            G_HideDataActivity.isFileSelected = true;

                            File file = new File(G_Photo1Activity.selectedPhotos.get(albumPosition).getPath());

                            ContentResolver contentResolver = getContentResolver();

                            if (contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()}) > 0) {

                                Toast.makeText(G_PhotoEditActivity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();

                                dialog.dismiss();

                                finish();
                            }

                        }
                    });


                    dialog.show();
                }
            }
        });

        // Shares the current photo as a file URI with a store link text built from the package
        // name. The chooser lets the user pick the receiving app.
        shareButton.setOnClickListener(view -> {

            if (PhotoHideFragment.hasPendingEdit) {


                try {
                    File file = new File(PhotoHideFragment.editPhotos.get(currentPosition).getPath());

                    Intent share = new Intent(Intent.ACTION_SEND);

                    // The wildcard image type lets any app that accepts images be listed, whatever
                    // the file's real format.
                    share.setType("image/*");


                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + G_PhotoEditActivity.this.getPackageName());

                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    // Allow sharing a file:// URI without a FileUriExposedException
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The chooser is started even when the reflective StrictMode call failed,
                    // since that failure is only printed.
                    G_PhotoEditActivity.this.startActivity(Intent.createChooser(share, "Share Image via"));

                } catch (Exception e) {
                    // Any exception in building or starting the share, such as a bad index or no
                    // activity to handle it, ends here with a short toast.
                    Toast.makeText(G_PhotoEditActivity.this, "Error Sharing!", Toast.LENGTH_SHORT).show();
                }


            } else if (G_Photo1Activity.isPhotoEditOpened) {
                try {
                    File file = new File(G_Photo1Activity.selectedPhotos.get(albumPosition).getPath());

                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.setType("image/*");


                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + G_PhotoEditActivity.this.getPackageName());

                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    // Allow sharing a file:// URI without a FileUriExposedException
                    try {
                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    G_PhotoEditActivity.this.startActivity(Intent.createChooser(share, "Share Image via"));

                } catch (Exception e) {
                    Toast.makeText(G_PhotoEditActivity.this, "Error Sharing!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Every lifecycle callback from here down calls super first and then logs an event named after
     * the class and callback, with an empty Bundle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Bundle bundle = new Bundle();
        G_MyApplication.analytics.logEvent("G_PhotoEditActivity_onDestroy", bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Bundle bundle = new Bundle();
        G_MyApplication.analytics.logEvent("G_PhotoEditActivity_onPause", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        G_MyApplication.analytics.logEvent("G_PhotoEditActivity_onResume", bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle bundle = new Bundle();
        G_MyApplication.analytics.logEvent("G_PhotoEditActivity_onStart", bundle);
    }

    @Override
    public void onStop() {
        super.onStop();

        Bundle bundle = new Bundle();
        G_MyApplication.analytics.logEvent("G_PhotoEditActivity_onStop", bundle);
    }
}
