/*
 * Reaches the photo viewer the way a user does, by tapping a cell of the home screen's Photos grid
 * and building the viewer from the intent that tap started, then checks paging, the favourite
 * toggle, delete and edit. setUp adds two Camera images to a fake media store before each test.
 * Delete is checked for a photo the store still lists, which goes through a system delete request
 * confirmed with RESULT_OK, and for one it no longer lists, which is removed from disk directly.
 * Edit is checked from both the Photos grid and an album, which pass the path under different
 * extra names.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;

import com.valvanex.hidephotovideo.tools.G_MainActivity;
import com.valvanex.hidephotovideo.tools.MediaStoreFake;
import com.valvanex.hidephotovideo.tools.R;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storage.FavouriteStore;

@RunWith(RobolectricTestRunner.class)
public class G_PhotoEditActivityTest {
    private MediaStoreFake media;
    /**
     * File paths returned by addImage: a is Images id 1 and b is Images id 2.
     */
    private String a, b;

    @Before
    public void setUp() throws Exception {
        media = MediaStoreFake.install();
        a = media.addImage("Camera", "t6_a.png", 1);
        b = media.addImage("Camera", "t6_b.png", 2);
    }

    @After
    public void tearDown() {
        MediaStoreFake.cleanUp();
    }

    // The Photos grid lists newest first: b (Images id 2), then a.
    private G_PhotoEditActivity openFromPhotos(int position) {
        G_MainActivity main = MediaStoreFake.startHome();
        MediaStoreFake.cell(main.findViewById(R.id.home_recycler_view), position).performClick();
        // Reusing the intent the home screen started gives the viewer the same extras a real tap
        // would.
        return Robolectric.buildActivity(G_PhotoEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSwipeShowsTheNextPhotoAndTheFavouriteButtonTogglesIt() {
        G_PhotoEditActivity viewer = openFromPhotos(0);
        ((ViewPager) viewer.findViewById(ViewIds.viewPagerId)).arrowScroll(android.view.View.FOCUS_RIGHT);
        // Starting at position 0 (b), one step right shows a, the next photo in newest-first
        // order.
        assertEquals("t6_a.png", ((TextView) viewer.findViewById(ViewIds.titleLabelId)).getText().toString());

        // Only the photo on screen, a, is marked; b stays unmarked.
        viewer.findViewById(ViewIds.favouriteButtonId).performClick();
        assertTrue(new FavouriteStore(viewer).isFavourite(a));
        assertFalse(new FavouriteStore(viewer).isFavourite(b));
        // A second tap on the same photo removes the mark and shows the removal toast.
        viewer.findViewById(ViewIds.favouriteButtonId).performClick();
        assertFalse(new FavouriteStore(viewer).isFavourite(a));
        assertEquals("Remove to favourite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksTheSystemAndClosesOnConsent() {
        G_PhotoEditActivity viewer = openFromPhotos(0);
        viewer.findViewById(ViewIds.deleteButtonId).performClick();
        // The viewer opened at position 0 shows b, so the delete request carries Images id 2.
        assertEquals("create_delete_request", media.requestMethod);
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/2")), media.requestUris);

        int request = shadowOf(viewer).getLastIntentSenderRequest().requestCode;
        // RESULT_OK for the request code of the delete IntentSender is how the viewer learns the
        // system deleted the photo.
        viewer.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, new Intent());
        assertTrue(viewer.isFinishing());
        // Static flags on G_HideDataActivity tell the other screens that the data changed.
        assertTrue(G_HideDataActivity.dataChanged);
        assertTrue(G_HideDataActivity.isFileSelected);
    }

    @Test
    public void aPhotoThatTheMediaStoreNoLongerListsIsDeletedAsAFile() {
        G_PhotoEditActivity viewer = openFromPhotos(0);
        // Removing b's row leaves the file on disk but gives the viewer no media store entry, so
        // delete must remove the file directly without sending a request.
        viewer.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{b});
        viewer.findViewById(ViewIds.deleteButtonId).performClick();
        assertFalse(new File(b).exists());
        assertTrue(viewer.isFinishing());
        assertTrue(G_HideDataActivity.dataChanged);
    }

    @Test
    public void editOpensTheEditorWithThePathUnderTheExtraOfItsList() {
        // Position 1 in the Photos grid is a.
        G_PhotoEditActivity viewer = openFromPhotos(1);
        viewer.findViewById(ViewIds.editButtonId).performClick();
        Intent editor = shadowOf(viewer).getNextStartedActivity();
        assertEquals(G_EditorActivity.class.getName(), editor.getComponent().getClassName());
        // From the Photos grid the editor gets the path under "arraylistPIXDBNSY".
        assertEquals(a, editor.getStringExtra("arraylistPIXDBNSY"));

        // From an album (oldest first), the second cell is b.
        Intent open = new Intent().putExtra("folderPath", new File(a).getParent() + "/");
        Activity album = Robolectric.buildActivity(G_Photo1Activity.class, open).setup().get();
        MediaStoreFake.cell(album.findViewById(ViewIds.recyclerView), 1).performClick();
        Activity albumViewer = Robolectric.buildActivity(G_PhotoEditActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        albumViewer.findViewById(ViewIds.editButtonId).performClick();
        // From an album the path arrives under "arraylistImageDisplay" instead, so the editor has
        // to read both names.
        assertEquals(b, shadowOf(albumViewer).getNextStartedActivity().getStringExtra("arraylistImageDisplay"));
    }
}
