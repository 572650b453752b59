/*
 * Shows the images directly inside one folder, whose path and name come from the launching intent,
 * as a selectable grid, and lets the user hide, delete, share or favourite the selection. Every
 * reload goes through queryImages, which reads MediaStore rows for the folder; the caller then
 * builds a new PhotoGridAdapter, and on Android R and later reverses the list again. Hiding copies
 * files into a dot-prefixed folder under Download through copyFile. From R onward the originals
 * are removed with a system trash request whose outcome arrives in intentSenderLauncher. Below R,
 * hiding moves the files and deletes their MediaStore rows directly, and deleting removes the rows
 * after an in-app confirmation dialog. Static flags and views (selectedPhotos, isPhotoEditOpened,
 * isDeleteAction, isHideAction, actionCard) are shared with other screens, and selectedItems is
 * the one selection list handed to every adapter.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.ColorRes;

import app.photo.ui.PhotoGridAdapter;

import app.gallery.PhotoHideFragment;

import listener.AlbumListener;

import app.common.AlbumData;
import app.common.GridSpacingDecoration;

import app.ads.AdConfig;
import app.ads.InterstitialAds;

import storage.FileHelper;
import storage.FavouriteStore;

import picker.PictureItem;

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
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_MyApplication;
import com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds.AppOpenAds;
import com.valvanex.hidephotovideo.tools.G_MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements AlbumListener so the activity itself can be the grid's click listener on first load
 * and on resume. The other reload paths pass an inline listener whose onItemClick does the same
 * work.
 */
public class G_Photo1Activity extends AppCompatActivity implements AlbumListener {
    /**
     * Set true whenever a photo is opened for editing and false on back; it is static so other
     * screens can read it.
     */
    public static boolean isPhotoEditOpened = false;
    /**
     * The photo list the grid reports on an item click, kept here for the edit screen to read
     * through this static field rather than through the intent. onCreate resets it to an empty
     * list.
     */
    public static ArrayList<PictureItem> selectedPhotos;
    /**
     * Set true after a confirmed trash request and in the pre-R hide and delete confirmations;
     * this class never sets it back to false.
     */
    public static boolean isDeleteAction = false;
    /**
     * Static so other code can show it while a selection is active; this class only hides it,
     * after each finished or cancelled action.
     */
    public static CardView actionCard;
    public static LinearLayout hideButtonLayout;
    /**
     * Chooses the toast that the trash result shows: the R-and-later hide path sets it true and
     * the delete button sets it false.
     */
    public static boolean isHideAction = false;

    /**
     * Used by copyFile to record, for each copied file, its new path together with its original
     * path.
     */
    private FileHelper fileManager;
    RecyclerView recyclerView;
    PhotoGridAdapter adapter;
    /**
     * Replaced by a fresh queryImages result on every reload. On R and later it is reversed in
     * place after it has been handed to the new adapter.
     */
    ArrayList photoList;
    ProgressBar progressBar;
    String folderPath;

    ImageView backButton;
    TextView titleText;
    ImageView placeholderIcon;

    LinearLayout deleteButton;
    LinearLayout shareButton;
    LinearLayout favouriteButton;
    /**
     * Rebuilt on each share or favourite press from the MediaStore ids of the selected files.
     */
    ArrayList shareUris;
    FavouriteStore favouriteManager;

    public FrameLayout adContainer;
    RelativeLayout adLayout;

    /**
     * One list for the activity's lifetime, passed into every PhotoGridAdapter and read by every
     * action button. It is cleared in place and never reassigned, so the reference given to each
     * adapter stays the one the buttons read.
     */
    ArrayList<PictureItem> selectedItems = new ArrayList<>();
    /**
     * Registered in a field initializer, so registration runs while the activity is being
     * constructed, before it is started, as registerForActivityResult requires. Only moveToTrash
     * launches it, with a trash request.
     */
    ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult activityResult) {
                            handleResult(activityResult);
                        }

                        // Acts only on RESULT_OK. If the user cancels the system prompt, the
                        // selection, the action card and the grid are left exactly as they were.
                        public void handleResult(ActivityResult result) {
                            if (result.getResultCode() == RESULT_OK) {
                                isDeleteAction = true;
                                PhotoHideFragment.isSelecting = false;
                                selectedItems.clear();
                                actionCard.setVisibility(View.GONE);
                                // Requeries the folder so the trashed files drop out, then
                                // attaches a new adapter that shares the now-empty selection list.
                                photoList = new ArrayList<>();
                                photoList = queryImages(folderPath);
                                adapter = new PhotoGridAdapter(photoList, selectedItems, G_Photo1Activity.this, new AlbumListener() {
                                    @Override
                                    public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                                        selectedPhotos = photos;
                                        isPhotoEditOpened = true;
                                        PhotoHideFragment.hasPendingEdit = false;
                                        Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                                                .putExtra("Albumpics", position);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFolderClick(String folderPath, String folderName) {

                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                // queryImages returns rows in reverse provider order, so this
                                // second reverse restores provider order. For example, rows A, B,
                                // C come back as C, B, A and become A, B, C again here; below R
                                // the grid keeps C, B, A.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    Collections.reverse(photoList);
                                }
                                adapter.notifyDataSetChanged();
                                // When the trash empties the folder, the screen closes instead of
                                // showing an empty grid.
                                if (photoList.size() == 0) {
                                    finish();
                                }
                                // isHideAction tells the hide path from the delete path, because
                                // both end up here through the same launcher.
                                if (isHideAction) {
                                    Toast.makeText(G_Photo1Activity.this, "Hide successfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(G_Photo1Activity.this, "Delete successfully", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }
                    });

    /**
     * Copies sourceFile into the directory destDir under the same file name, creating that
     * directory if needed. A file of that name already there is left alone and an IOException
     * thrown, as for any failed copy. When keepSource is true the source is kept; when false it is
     * deleted after the transfer.
     */
    private void copyFile(File sourceFile, File destDir, boolean keepSource) throws IOException {
        File hiddenFile = new File(destDir, sourceFile.getName());
        // Checked before mkdirs and before any stream is opened, so a name clash creates nothing
        // on disk.
        if (hiddenFile.exists()) throw new IOException(hiddenFile + " already exists");
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            // The folder must exist before FileOutputStream opens the target, or opening fails
            // with an IOException that the catch block handles.
            destDir.mkdirs();
            outputChannel = new FileOutputStream(hiddenFile).getChannel();
            inputChannel = new FileInputStream(sourceFile).getChannel();
            // Copies from position 0 for the source's full size in a single transferTo call.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
            // Records the new location together with the original path, once the bytes are copied.
            fileManager.savePath(hiddenFile.getAbsolutePath(), sourceFile.getAbsolutePath());
            // With keepSource true the original stays in place, and the caller is responsible for
            // removing it.
            if (keepSource == true) {
            } else {
                sourceFile.delete();
            }
        } catch (IOException e) {
            // A failed copy leaves no partial file behind.
            hiddenFile.delete();
            throw e;
        } finally {
            if (inputChannel != null) inputChannel.close();
            if (outputChannel != null) outputChannel.close();
        }
    }

    /**
     * Registers the headline, body, icon and call-to-action views with the ad view, then fills
     * each one from the matching ad asset. It is static and uses only its arguments.
     */
    public static void populateAdView(NativeAd ad, NativeAdView adView) {
        adView.setIconView(adView.findViewById(ViewIds.adAppIcon));
        adView.setHeadlineView(adView.findViewById(ViewIds.adHeadline));
        adView.setBodyView(adView.findViewById(ViewIds.adBody));
        adView.setCallToActionView(adView.findViewById(ViewIds.adCallToAction));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

        // A missing body or call-to-action is made INVISIBLE so the layout keeps its space, while
        // a missing icon is made GONE and its space collapses.
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        }

        // Called last, after every asset view is registered and filled, so the ad view is bound
        // with its views already in place.
        adView.setNativeAd(ad);
    }

    /**
     * Sends the URIs as EXTRA_STREAM in an ACTION_SEND_MULTIPLE intent with a wildcard MIME type,
     * and wraps it in a chooser so the user picks the target app.
     */
    public static void shareImages(ArrayList uris, Context context) {
        Intent shareImage = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareImage.setType("*/*");
        shareImage.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(shareImage, "Share Image via"));

    }

    /**
     * Builds a content URI for each listed file by looking up its MediaStore id from its path,
     * then launches one system trash request covering all of them. createTrashRequest needs API
     * 30, and this class calls it only from branches guarded by Build.VERSION_CODES.R.
     */
    public void moveToTrash(Context context, List<PictureItem> fileForDeletion) {
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<Uri> list = new ArrayList<>();

        for (int i = 0; i < fileForDeletion.size(); ++i) {
            // Files that no longer exist on disk are skipped. A file that exists but has no
            // MediaStore row gets id 0 from getMediaId.
            if (new File(fileForDeletion.get(i).getPath()).exists()) {
                File file = new File(fileForDeletion.get(i).getPath());
                long id = getMediaId(file.getAbsolutePath(), G_Photo1Activity.this);
                list.add(ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id));
            }

        }

        Collections.addAll(list, new Uri[0]);
        // The system asks the user to confirm, and the answer returns through intentSenderLauncher
        // to handleResult.
        IntentSender trashSender = MediaStore.createTrashRequest(contentResolver, list, true).getIntentSender();
        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(trashSender).setFillInIntent(null).setFlags(2, 0).build();

        intentSenderLauncher.launch(intentSenderRequest);


    }

    /**
     * Requests one native ad for the given unit id and shows it inside frameLayout. The ad area is
     * shown only when an ad arrives and is hidden when loading fails.
     */
    public void loadNativeAd(FrameLayout frameLayout, final String nativeAdId) {
        AdLoader.Builder adBuilder = new AdLoader.Builder(G_Photo1Activity.this, nativeAdId);

        AdLoader adLoader = adBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                // Each loaded ad replaces whatever ad view the frame held before.
                adLayout.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.nativeAdLayout, null);

                populateAdView(nativeAd, adView);
                frameLayout.removeAllViews();

                frameLayout.addView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // After a click a new ad is requested into adContainer. AppOpenAds.isAdActive is
                // set true on click and on open and false on close, so it stays true while an ad
                // has the screen.
                super.onAdClicked();
                loadNativeAd(adContainer, AdConfig.photoScreenNativeAdUnitId);
                AppOpenAds.isAdActive = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppOpenAds.isAdActive = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppOpenAds.isAdActive = true;
            }
        }).build();

        // The content-rating cap from AdConfig travels as an AdMob network extra on every request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);

        adLoader.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build());
    }

    /**
     * Returns the images directly inside the folder folderPath (a path ending in "/"), leaving out
     * its subfolders. The result is in reverse of the provider's row order. On any failure,
     * including no matching rows or a null cursor, the exception is printed and an empty (or
     * partly filled) list is returned.
     */
    public ArrayList queryImages(String folderPath) {
        Uri uri;

        ArrayList<PictureItem> listOfAllImages = new ArrayList<>();


        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


        String[] projection = new String[]{

                MediaStore.Images.Media.DATA,

                MediaStore.Images.Media.DISPLAY_NAME,

                MediaStore.Images.Media.SIZE};
        // The first pattern keeps paths under the folder, and the second removes paths with a
        // further slash after it. For folderPath "/a/b/", the path "/a/b/x.jpg" is kept, while
        // "/a/b/c/y.jpg" matches both patterns and is left out.
        Cursor cursor = getContentResolver().query(uri, projection, MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ? ",
                new String[]{folderPath + "%", folderPath + "%/%"}, null);

        try {

            // With zero rows moveToFirst returns false and the first getString below throws. The
            // catch closes the cursor and turns that into an empty result.
            cursor.moveToFirst();

            do {

                PictureItem model = new PictureItem();

                model.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));

                model.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));

                model.setSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));

                listOfAllImages.add(model);

            } while (cursor.moveToNext());

            cursor.close();
            // Builds the reversed copy from the last index down to 0. Three rows A, B, C give C,
            // B, A.
            ArrayList<PictureItem> reverseList = new ArrayList<>();

            for (int i = listOfAllImages.size() - 1; i > -1; i--) {

                reverseList.add(listOfAllImages.get(i));

            }

            listOfAllImages = reverseList;

        } catch (Exception e) {

            e.printStackTrace();
            if (cursor != null) cursor.close();
        }

        return listOfAllImages;


    }

    /**
     * Looks up the MediaStore Files _ID whose DATA column equals filePath exactly, as a long.
     */
    public long getMediaId(String filePath, Context context) {
        long mediaId = 0;
        ContentResolver cr = context.getContentResolver();
        Uri mediaUri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = {filePath};
        String[] projection = {MediaStore.Files.FileColumns._ID};

        Cursor cursor = cr.query(mediaUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            // When several rows match, the last one read wins. When none match, or the cursor is
            // null, the method returns 0.
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                mediaId = Long.parseLong(id);

            }
            cursor.close();
        }
        return mediaId;
    }

    @Override
    public void onItemClick(AlbumData holder, int position, ArrayList photos) {
        // Hands the grid's whole list over through the static selectedPhotos and passes only the
        // tapped position as the "Albumpics" extra, so the edit screen relies on both.
        selectedPhotos = photos;
        isPhotoEditOpened = true;
        PhotoHideFragment.hasPendingEdit = false;
        Intent intent = new Intent(this, G_PhotoEditActivity.class)
                .putExtra("Albumpics", position);
        startActivity(intent);
    }

    @Override
    public void onFolderClick(String folderPath, String folderName) {

    }

    /**
     * While a selection is active (PhotoHideFragment.isSelecting), back clears the selection and
     * reloads the grid instead of leaving the screen. Only when no selection is active does back
     * finish normally.
     */
    @Override
    public void onBackPressed() {
        // Cleared on every back press, whichever branch follows.
        isPhotoEditOpened = false;
        if (PhotoHideFragment.isSelecting == true) {
            PhotoHideFragment.isSelecting = false;
            selectedItems.clear();
            actionCard.setVisibility(View.GONE);
            photoList = new ArrayList<>();
            photoList = queryImages(folderPath);
            adapter = new PhotoGridAdapter(photoList, selectedItems, this, new AlbumListener() {
                @Override
                public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                    selectedPhotos = photos;
                    isPhotoEditOpened = true;
                    PhotoHideFragment.hasPendingEdit = false;
                    Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                            .putExtra("Albumpics", position);
                    startActivity(intent);
                }

                @Override
                public void onFolderClick(String folderPath, String folderName) {

                }
            });
            recyclerView.setAdapter(adapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Collections.reverse(photoList);
            }
            adapter.notifyDataSetChanged();

        } else {
            // The interstitial is requested before super.onBackPressed finishes the activity.
            InterstitialAds.showInterstitial(this, "G_Photo1Activity");
            super.onBackPressed();
        }
        // Logged for both branches, including a back press that only cleared the selection.
        G_MyApplication.analytics.logEvent("G_Photo1Activity_onBackPressed", new Bundle());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A light status bar gives dark status icons, which goes with the status bar colour set
        // next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(ContextCompat.getColor(G_Photo1Activity.this, ColorRes.statusBar));
        setContentView(LayoutIds.activityPhoto1);

        // Both ad views must be found before loadNativeAd runs, because its callbacks toggle
        // adLayout.
        adLayout = findViewById(ViewIds.adLayout);
        adContainer = findViewById(ViewIds.nativeAdContainer);
        // Native ads load only when the config string is exactly "yes" and the network
        // allows it. With the string set to anything else, the ad area is hidden. If the string is
        // "yes" but loading is not allowed, the layout keeps its state.
        if (AdConfig.photoScreenNativeShow.equals("yes")) {
            if (AdConfig.isNetworkConnected(this))
                loadNativeAd(adContainer, AdConfig.photoScreenNativeAdUnitId);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        // An interstitial is requested on every creation of the screen, as well as on the final
        // back press.
        InterstitialAds.showInterstitial(this, "G_Photo1Activity");

        G_MyApplication.analytics.logEvent("G_Photo1Activity_onCreate", new Bundle());
        backButton=findViewById(ViewIds.backButton);
        favouriteManager = new FavouriteStore(G_Photo1Activity.this);
       // Every queryImages call in this class uses this value. queryImages expects it to end in
       // "/" so that its patterns select only direct children.
       folderPath = getIntent().getStringExtra("folderPath");
        photoList = new ArrayList<>();
        selectedPhotos = new ArrayList<>();
        progressBar = findViewById(ViewIds.progressBar);
        titleText = findViewById(ViewIds.titleText);
        placeholderIcon = findViewById(ViewIds.placeholderIcon);
        fileManager = new FileHelper(G_Photo1Activity.this);
        deleteButton = findViewById(ViewIds.deleteLayout);
        shareButton = findViewById(ViewIds.shareLayout);
        actionCard = findViewById(ViewIds.actionCard);
        hideButtonLayout = findViewById(ViewIds.hideLayout);
        favouriteButton = findViewById(ViewIds.favouriteLayout);
        // A press with nothing selected does nothing. Otherwise a confirmation dialog is shown,
        // and its handling depends on the Android version.
        hideButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!selectedItems.isEmpty()) {
                    // From R onward the originals are copied now and removed later through the
                    // trash request, so they stay in place if the user declines the system prompt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        final Dialog dialog = new Dialog(G_Photo1Activity.this);
                        dialog.setContentView(LayoutIds.hideDialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView btnCancel = dialog.findViewById(ViewIds.cancelButton);
                        TextView btnOk = dialog.findViewById(ViewIds.okButton);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel leaves selection mode and rebuilds the grid from a fresh
                                // query, so any selection marks drawn by the previous adapter are
                                // dropped.
                                PhotoHideFragment.isSelecting = false;
                                selectedItems.clear();
                                actionCard.setVisibility(View.GONE);
                                photoList = new ArrayList<>();
                                photoList = queryImages(folderPath);
                                adapter = new PhotoGridAdapter(photoList, selectedItems, G_Photo1Activity.this, new AlbumListener() {
                                    @Override
                                    public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                                        selectedPhotos = photos;
                                        isPhotoEditOpened = true;
                                        PhotoHideFragment.hasPendingEdit = false;
                                        Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                                                .putExtra("Albumpics", position);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFolderClick(String folderPath, String folderName) {

                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    Collections.reverse(photoList);
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tells handleResult to show the hide message when the trash
                                // request succeeds.
                                isHideAction = true;
                                ArrayList<PictureItem> list = new ArrayList<>();
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    PictureItem pictureItem = selectedItems.get(i);

                                    try {
                                        // Each selected file is copied into the hidden folder with
                                        // keepSource true, so the source stays in place until the
                                        // trash request removes it. A file that is not copied stays
                                        // out of list and so is not trashed.
                                        copyFile(new File(pictureItem.getPath()), new File("/storage/emulated/0/Download/.HidePhoto"), true);
                                        list.add(pictureItem);
                                    } catch (IOException e) {
                                        Toast.makeText(G_Photo1Activity.this, "This Item Not Hide", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // The copied originals are removed through the system trash request
                                if (!list.isEmpty()) {
                                    moveToTrash(G_Photo1Activity.this, list);
                                }


                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        // Below R the files are moved at once and their MediaStore rows deleted
                        // directly, with no system prompt.
                        final Dialog dialog = new Dialog(G_Photo1Activity.this);
                        dialog.setContentView(LayoutIds.hideDialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView btnCancel = dialog.findViewById(ViewIds.cancelButton);
                        TextView btnOk = dialog.findViewById(ViewIds.okButton);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PhotoHideFragment.isSelecting = false;
                                selectedItems.clear();
                                actionCard.setVisibility(View.GONE);
                                photoList = new ArrayList<>();
                                photoList = queryImages(folderPath);
                                adapter = new PhotoGridAdapter(photoList, selectedItems, G_Photo1Activity.this, new AlbumListener() {
                                    @Override
                                    public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                                        selectedPhotos = photos;
                                        isPhotoEditOpened = true;
                                        PhotoHideFragment.hasPendingEdit = false;
                                        Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                                                .putExtra("Albumpics", position);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFolderClick(String folderPath, String folderName) {

                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    Collections.reverse(photoList);
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Set at confirm time, even if no file is moved afterwards.
                                isDeleteAction = true;
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    try {
                                        // Move first, then delete the MediaStore row for the same
                                        // path; an item that is not copied keeps its file and row.
                                        copyFile(new File(selectedItems.get(i).getPath()), new File("/storage/emulated/0/Download/.HidePhoto"), false);
                                    } catch (IOException e) {
                                        Toast.makeText(G_Photo1Activity.this, "This Item Not Hide", Toast.LENGTH_SHORT).show();
                                        continue;
                                    }
                                    File file = new File(selectedItems.get(i).getPath());

                                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
                                    // The grid is requeried and rebuilt after each moved item
                                    // while selectedItems still holds the whole selection. The
                                    // list is cleared only after the loop.
                                    photoList = new ArrayList<>();
                                    photoList = queryImages(folderPath);
                                    adapter = new PhotoGridAdapter(photoList, selectedItems, G_Photo1Activity.this, new AlbumListener() {
                                        @Override
                                        public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                                            selectedPhotos = photos;
                                            isPhotoEditOpened = true;
                                            PhotoHideFragment.hasPendingEdit = false;
                                            Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                                                    .putExtra("Albumpics", position);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onFolderClick(String folderPath, String folderName) {

                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        Collections.reverse(photoList);
                                    }
                                    adapter.notifyDataSetChanged();
                                    PhotoHideFragment.isSelecting = false;

                                    // If moving this item emptied the folder, the activity
                                    // finishes, and the loop still continues with the remaining
                                    // items.
                                    if (photoList.size() == 0) {
                                        finish();
                                    }
                                    actionCard.setVisibility(View.GONE);
                                    Toast.makeText(G_Photo1Activity.this, "Hide Successfully", Toast.LENGTH_SHORT).show();
                                }
                                // Cleared only after every item has been tried, because the loop
                                // indexes into this list.
                                selectedItems.clear();

                                dialog.dismiss();
                            }
                        });


                        dialog.show();


                    }


                }
            }
        });


        // Resets isHideAction first, so a later trash result reports a delete. An empty selection
        // does nothing.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isHideAction = false;
                if (!selectedItems.isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        for (int i1 = 0; i1 < selectedItems.size(); i1++) {
                        }


                        // From R onward there is no in-app dialog: the system trash request asks
                        // the user for confirmation instead, and handleResult deals with the
                        // answer.
                        moveToTrash(G_Photo1Activity.this, selectedItems);


                    } else {
                        // Below R an in-app dialog confirms the delete, and Ok removes the rows
                        // directly through the content resolver.
                        final Dialog dialog = new Dialog(G_Photo1Activity.this);
                        dialog.setContentView(LayoutIds.deleteDialog);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView btnCancel = dialog.findViewById(ViewIds.cancelButton);
                        TextView btnOk = dialog.findViewById(ViewIds.okButton);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                PhotoHideFragment.isSelecting = false;
                                selectedItems.clear();
                                actionCard.setVisibility(View.GONE);
                                photoList = new ArrayList<>();
                                photoList = queryImages(folderPath);
                                adapter = new PhotoGridAdapter(photoList, selectedItems, G_Photo1Activity.this, new AlbumListener() {
                                    @Override
                                    public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                                        selectedPhotos = photos;
                                        isPhotoEditOpened = true;
                                        PhotoHideFragment.hasPendingEdit = false;
                                        Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                                                .putExtra("Albumpics", position);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFolderClick(String folderPath, String folderName) {

                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    Collections.reverse(photoList);
                                }
                                adapter.notifyDataSetChanged();

                                dialog.dismiss();
                            }
                        });

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isDeleteAction = true;
                                // Deletes MediaStore rows by exact path match, then clears the
                                // selection before the grid is rebuilt with it.
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    File file = new File(selectedItems.get(i).getPath());

                                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
                                }
                                selectedItems.clear();
                                Toast.makeText(G_Photo1Activity.this, "Delete Successfully", Toast.LENGTH_SHORT).show();

                                // Requeried after the deletes, so the rebuilt grid no longer lists
                                // the removed rows.
                                photoList = new ArrayList<>();
                                photoList = queryImages(folderPath);
                                adapter = new PhotoGridAdapter(photoList, selectedItems, G_Photo1Activity.this, new AlbumListener() {
                                    @Override
                                    public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                                        selectedPhotos = photos;
                                        isPhotoEditOpened = true;
                                        PhotoHideFragment.hasPendingEdit = false;
                                        Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                                                .putExtra("Albumpics", position);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFolderClick(String folderPath, String folderName) {

                                    }
                                });
                                recyclerView.setAdapter(adapter);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    Collections.reverse(photoList);
                                }
                                adapter.notifyDataSetChanged();
                                // Closes the screen when the folder has no images left.
                                if (photoList.size() == 0) {
                                    finish();
                                }
                                PhotoHideFragment.isSelecting = false;
                                actionCard.setVisibility(View.GONE);

                                dialog.dismiss();
                            }
                        });


                        dialog.show();


                    }


                }
            }
        });

        // Shares the selected images that still exist on disk, identified by their MediaStore
        // content URIs.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the selection is non-empty, shareUris ends up with one URI for each
                // selected file that exists, in selection order. A file without a MediaStore row
                // yields a URI ending in id 0.
                for (int i = 0; i < selectedItems.size(); i++) {
                    shareUris = new ArrayList<>();

                    for (int j = 0; j < selectedItems.size(); j++) {
                        if (new File(selectedItems.get(j).getPath()).exists()) {
                            File file = new File(selectedItems.get(j).getPath());
                            long id = getMediaId(file.getAbsolutePath(), G_Photo1Activity.this);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                            shareUris.add(uri);

                        }

                    }
                }

                shareImages(shareUris, G_Photo1Activity.this);

            }
        });

        // Adds each selected path to the favourite store, then clears the selection and rebuilds
        // the grid.
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (int i = 0; i < selectedItems.size(); i++) {

                    shareUris = new ArrayList<>();

                    for (int j = 0; j < selectedItems.size(); j++) {
                        if (new File(selectedItems.get(j).getPath()).exists()) {
                            File file = new File(selectedItems.get(j).getPath());
                            long id = getMediaId(file.getAbsolutePath(), G_Photo1Activity.this);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                            shareUris.add(uri);

                        }

                    }

                    // Paths that are already favourites are skipped, so pressing the button twice
                    // does not add duplicates.
                    if (favouriteManager.isFavourite(selectedItems.get(i).getPath()) != true) {

                        favouriteManager.addFavourite(selectedItems.get(i).getPath());
                    }
                }
                // Writes to static views of G_MainActivity, so those fields must already be set
                // when this button is pressed.
                G_MainActivity.tabLayout.setVisibility(View.VISIBLE);
                G_MainActivity.hideOptionLayout.setVisibility(View.GONE);
                Toast.makeText(G_Photo1Activity.this, "Add to favourite", Toast.LENGTH_SHORT).show();

                // Cleared before the grid is rebuilt, so the new adapter receives an empty
                // selection.
                selectedItems.clear();

                photoList = new ArrayList<>();
                photoList = queryImages(folderPath);
                adapter = new PhotoGridAdapter(photoList, selectedItems, G_Photo1Activity.this, new AlbumListener() {
                    @Override
                    public void onItemClick(AlbumData holder, int position, ArrayList photos) {
                        selectedPhotos = photos;
                        isPhotoEditOpened = true;
                        PhotoHideFragment.hasPendingEdit = false;
                        Intent intent = new Intent(G_Photo1Activity.this, G_PhotoEditActivity.class)
                                .putExtra("Albumpics", position);
                        startActivity(intent);
                    }

                    @Override
                    public void onFolderClick(String folderPath, String folderName) {

                    }
                });
                recyclerView.setAdapter(adapter);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Collections.reverse(photoList);
                }
                adapter.notifyDataSetChanged();
                PhotoHideFragment.isSelecting = false;
                actionCard.setVisibility(View.GONE);
            }
        });

        // A TextView marquee runs only while the view is selected, so a long folder name can
        // scroll if the layout uses marquee ellipsizing.
        titleText.setSelected(true);
        titleText.setText(getIntent().getStringExtra("folderName"));
        // Found after the button listeners are set up; those listeners use recyclerView only when
        // clicked, by which time it has been assigned.
        recyclerView = findViewById(ViewIds.recyclerView);
        placeholderIcon.setVisibility(View.INVISIBLE);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        recyclerView.hasFixedSize();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // photoList was reset to an empty list earlier in onCreate, so this block always runs on
        // creation. The progress bar is shown and hidden around a synchronous query on the main
        // thread.
        if (this.photoList.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            photoList = queryImages(folderPath);
            // The activity itself is the click listener here, unlike the rebuilds after actions,
            // which pass inline listeners.
            adapter = new PhotoGridAdapter(photoList, selectedItems, this, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Reversed after notifyDataSetChanged() here, unlike the other reload paths that
            // reverse before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Collections.reverse(photoList);
            }
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback logs an analytics event named after the activity and the
        // callback, with an empty bundle.
        super.onDestroy();
        G_MyApplication.analytics.logEvent("G_Photo1Activity_onDestroy", new Bundle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        G_MyApplication.analytics.logEvent("G_Photo1Activity_onPause", new Bundle());
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The flag is consumed here, reset to false, so another screen's change triggers exactly
        // one reload when this screen comes back. The new adapter is attached without a separate
        // notifyDataSetChanged call.
        if (G_HideDataActivity.isFileSelected) {

            G_HideDataActivity.isFileSelected = false;
            photoList = queryImages(this.folderPath);
            adapter = new PhotoGridAdapter(photoList, selectedItems, this, this);
            recyclerView.setAdapter(adapter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Collections.reverse(photoList);
            }
        }
        G_MyApplication.analytics.logEvent("G_Photo1Activity_onResume", new Bundle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        G_MyApplication.analytics.logEvent("G_Photo1Activity_onStart", new Bundle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        G_MyApplication.analytics.logEvent("G_Photo1Activity_onStop", new Bundle());
    }
}
