/*
 * Exercises the home screen over MediaStoreFake with three images: a and b in Camera, taken at 1
 * and 2, and c in Shots, taken at 3. Each test starts home with media access granted. It then
 * works the photos grid and the selection actions that start with a long click, the albums and
 * videos tabs, the sort sheet, the options popup and the denial path. The trash requests that the
 * actions send to the provider are answered by dispatching RESULT_OK through the activity's result
 * registry.
 */
package com.valvanex.hidephotovideo.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.RateDialog;
import app.gallery.PhotoHideFragment;
import app.resources.ViewIds;

import com.valvanex.hidephotovideo.tools.Activity.G_Photo1Activity;
import com.valvanex.hidephotovideo.tools.Activity.G_PhotoEditActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import picker.StringPair;
import storage.FavouriteStore;
import storage.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class G_MainActivityTest {
    /**
     * The provider instance that install registered; the tests read the last request it recorded
     * from it.
     */
    private MediaStoreFake media;
    /**
     * The absolute file paths of the three images, which the rows store in _data and the screens
     * report back.
     */
    private String a, b, c;
    private G_MainActivity main;

    @Before
    public void setUp() throws IOException {
        // install must come first, because addImage writes into the database that the provider's
        // onCreate creates.
        media = MediaStoreFake.install();
        // The taken values fix the order: the grid lists newest first, so the rows appear as c, b,
        // a.
        a = media.addImage("Camera", "t6_a.png", 1);
        b = media.addImage("Camera", "t6_b.png", 2);
        c = media.addImage("Shots", "t6_c.png", 3);
        // Home starts only after the rows exist, so its first query already sees all three.
        main = MediaStoreFake.startHome();
    }

    @After
    public void tearDown() {
        // Names the copies that a hide may write, so nothing from this test stays behind in the
        // shared hidden folder.
        MediaStoreFake.cleanUp("t6_a.png", "t6_b.png", "t6_c.png");
    }

    private RecyclerView photos() {
        return main.findViewById(R.id.home_recycler_view);
    }

    /**
     * Opens the options popup and looks the item up in the popup Robolectric recorded last; each
     * call opens the popup again.
     */
    private View menuItem(int id) {
        main.findViewById(ViewIds.menuButton).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    // The grid lists newest first (c, b, a); its first cell is c, Images id 3.
    private void assertTrashRequestedAndAnswered(String toast) {
        // Only c is selected, so the trash request must carry exactly its Images uri and no other.
        assertEquals("create_trash_request", media.requestMethod);
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/3")), media.requestUris);
        // The trash request is launched as an IntentSender. Returning RESULT_OK for its request
        // code stands for the user accepting, which leads to the toast and ends the selection.
        int request = shadowOf(main).getLastIntentSenderRequest().requestCode;
        main.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, G_MainActivity.hideOptionLayout.getVisibility());
    }

    @Test
    public void photosTabListsTheImagesAndATapOpensTheViewerAtThatImage() {
        assertEquals(3, photos().getAdapter().getItemCount());
        // Position 1 holds b, and the viewer receives that position in the "pics" extra.
        MediaStoreFake.cell(photos(), 1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("pics", -1));
        // Building the viewer from the started intent checks that it really opens at b.
        Activity shown = Robolectric.buildActivity(G_PhotoEditActivity.class, viewer).setup().get();
        assertEquals("t6_b.png", ((TextView) shown.findViewById(ViewIds.titleLabelId)).getText().toString());
    }

    @Test
    public void hideCopiesTheSelectionIntoTheHiddenFolderRecordsItAndTrashesTheOriginal() throws IOException {
        // A handled long click returns true and starts selection with c chosen. The hide options
        // then replace the tab bar.
        assertTrue(MediaStoreFake.cell(photos(), 0).performLongClick());
        assertEquals(View.VISIBLE, G_MainActivity.hideOptionLayout.getVisibility());
        assertEquals(View.GONE, G_MainActivity.tabLayout.getVisibility());
        // In this app the view under this id starts the hide, and the dialog's delete button below
        // confirms it.
        main.findViewById(ViewIds.unhideOptionLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete).performClick();

        File copy = new File(MediaStoreFake.HIDDEN, "t6_c.png");
        // The copy must be byte for byte the original PNG.
        assertArrayEquals(MediaStoreFake.PNG, Files.readAllBytes(copy.toPath()));
        // Each hidden record pairs the copy's path (first) with the original path (second).
        StringPair record = new FileHelper(main).loadHiddenItems().get(0);
        assertEquals(copy.getAbsolutePath(), record.getFirst());
        assertEquals(c, record.getSecond());
        assertTrashRequestedAndAnswered("Hide successfully");
    }

    @Test
    public void hideTrashesOnlyWhatItCopiedAndLeavesNoPartOfAFailedCopy() throws IOException {
        // A file with c's name already sits in the hidden folder, and deleting b's file makes b's
        // copy fail. Of the three selected images, only a can be copied, so only a is recorded and
        // trashed.
        Files.write(new File(MediaStoreFake.HIDDEN, "t6_c.png").toPath(), "older".getBytes());
        new File(b).delete();
        MediaStoreFake.cell(photos(), 0).performLongClick();
        // After the long click, a plain tap adds a cell to the selection: position 1 is b and
        // position 2 is a.
        MediaStoreFake.cell(photos(), 1).performClick();
        MediaStoreFake.cell(photos(), 2).performClick();
        main.findViewById(ViewIds.unhideOptionLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_delete).performClick();

        // The existing file keeps its contents; the hide does not overwrite it.
        assertArrayEquals("older".getBytes(), Files.readAllBytes(new File(MediaStoreFake.HIDDEN, "t6_c.png").toPath()));
        assertFalse(new File(MediaStoreFake.HIDDEN, "t6_b.png").exists());
        assertEquals(1, new FileHelper(main).loadHiddenItems().size());
        assertEquals(a, new FileHelper(main).loadHiddenItems().get(0).getSecond());
        // Only a's uri, id 1, is trashed; c and b stay in the store because neither was copied.
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/1")), media.requestUris);
    }

    @Test
    public void deleteTrashesTheSelection() {
        MediaStoreFake.cell(photos(), 0).performLongClick();
        // In this app the view under this id deletes the selection, so no copy appears in the
        // hidden folder.
        main.findViewById(ViewIds.hideButton).performClick();
        assertFalse(new File(MediaStoreFake.HIDDEN, "t6_c.png").exists());
        assertTrashRequestedAndAnswered("Delete successfully");
    }

    @Test
    public void shareSendsTheSelectedImages() {
        MediaStoreFake.cell(photos(), 0).performLongClick();
        // c is selected first and b second, and the shared uris keep that order: id 3, then id 2.
        MediaStoreFake.cell(photos(), 1).performClick();
        main.findViewById(ViewIds.favouriteButton).performClick();
        // The started activity is a chooser that carries the send intent in EXTRA_INTENT.
        Intent sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/3"), Uri.parse("content://media/external/images/media/2")),
                sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void addToFavouritesStoresTheSelectionAndEndsIt() {
        MediaStoreFake.cell(photos(), 0).performLongClick();
        // In this app the view under this id adds the selection to favourites; only c was
        // selected, so b must not be stored.
        main.findViewById(ViewIds.shareButton).performClick();
        FavouriteStore store = new FavouriteStore(main);
        assertTrue(store.isFavourite(c));
        assertFalse(store.isFavourite(b));
        assertFalse(PhotoHideFragment.isSelecting);
        assertEquals(View.GONE, G_MainActivity.hideOptionLayout.getVisibility());
    }

    @Test
    public void albumsTabListsFoldersWithCountsAndATapOpensTheAlbum() {
        // Tab 1 shows the albums; idling the looper lets its list load before the cells are read.
        G_MainActivity.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The assertions show Camera at position 1, with a count of 2 from a and b.
        View camera = MediaStoreFake.cell(main.findViewById(ViewIds.folderList), 1);
        assertEquals("Camera", ((TextView) camera.findViewById(ViewIds.folderItemName)).getText().toString());
        assertEquals("2", ((TextView) camera.findViewById(ViewIds.folderItemCount)).getText().toString());
        camera.performClick();

        Intent album = shadowOf(main).getNextStartedActivity();
        // The folder path is the images' parent directory with a trailing slash.
        assertEquals(new File(a).getParent() + "/", album.getStringExtra("folderPath"));
        assertEquals("Camera", album.getStringExtra("folderName"));
        Activity opened = Robolectric.buildActivity(G_Photo1Activity.class, album).setup().get();
        // The album screen lists only the two Camera images.
        assertEquals(2, ((RecyclerView) opened.findViewById(ViewIds.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void videosTabListsTheFoldersAfterARowWithNoBucket() throws IOException {
        // The fake serves one table for every uri, so this video insert lands beside the image
        // rows. It carries only _data, which leaves its bucket columns null.
        ContentValues row = new ContentValues();
        row.put("_data", new File(a).getParent() + "/t6_n.png");
        main.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        // Later is inserted after the row with no bucket, and home is then restarted so its list
        // is built from all the rows.
        media.addImage("Later", "t6_d.png", 4);
        main = MediaStoreFake.startHome();
        assertEquals(3, ((RecyclerView) main.findViewById(ViewIds.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theSortSheetChangesTheColumnsAndTheOrder() {
        // By default the order is newest first, so c leads the list.
        assertEquals(c, PhotoHideFragment.photoList.get(0).getPath());
        menuItem(ViewIds.menuSort).performClick();
        // The two-column option sets the grid's span to 2 once the looper runs the posted change.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.columnsTwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) photos().getLayoutManager()).getSpanCount());

        menuItem(ViewIds.menuSort).performClick();
        // Ascending order puts the oldest image, a, first.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.sortAscending).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a, PhotoHideFragment.photoList.get(0).getPath());
    }

    @Test
    public void backEndsASelectionAndTheGridKeepsItsAscendingOrder() {
        // Stores ascending order under the key as it is spelled, before a fresh start, so home
        // applies it when it is created.
        main.getSharedPreferences(G_MainActivity.sortPrefsName, 0).edit().putInt("Assending_NEW", 1).commit();
        main = MediaStoreFake.startHome();
        assertEquals(a, PhotoHideFragment.photoList.get(0).getPath());
        MediaStoreFake.cell(photos(), 0).performLongClick();
        // Back ends the selection but must not reload the grid in the default newest-first order.
        main.onBackPressed();
        assertFalse(PhotoHideFragment.isSelecting);
        assertEquals(View.GONE, G_MainActivity.hideOptionLayout.getVisibility());
        assertEquals(a, PhotoHideFragment.photoList.get(0).getPath());
    }

    @Test
    public void theOptionsPopupSharesRatesAndOpensThePrivacyPolicy() {
        menuItem(ViewIds.menuShare).performClick();
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The popup's share item wraps a send intent in a chooser, and that intent carries the
        // app's store link as its text.
        assertEquals("https://play.google.com/store/apps/details?id=com.valvanex.hidephotovideo.tools", shared.getStringExtra(Intent.EXTRA_TEXT));

        menuItem(ViewIds.menuRate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate item must show a RateDialog rather than only create one.
        assertTrue(rate instanceof RateDialog && rate.isShowing());

        menuItem(ViewIds.menuPrivacy).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy item opens the policy page with a view intent.
        assertEquals("https://policy-pages.example/2023/09/privacy-policy.html", policy.getDataString());
    }

    @Test
    public void aDenialOffersTheSettingsPageAndAGrantMadeThereFillsThePhotosTab() {
        // Both media permissions are denied before the activity is built, so its setup asks for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES");
        ActivityController<G_MainActivity> controller = Robolectric.buildActivity(G_MainActivity.class).setup();
        main = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, one for each of the two requested permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});

        // The denial brings up a dialog whose settings button is tapped here.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialogSettingsButton).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Granting and then pausing and resuming stands for a return from the settings page. The
        // resume loads the photos.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, photos().getAdapter().getItemCount());
    }
}
