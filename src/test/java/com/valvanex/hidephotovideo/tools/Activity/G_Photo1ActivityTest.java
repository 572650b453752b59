/*
 * Opens the album screen for one folder of a fake media store, checks which images it lists, and
 * walks through hiding a selection. Hiding copies each selected image into MediaStoreFake.HIDDEN
 * under its own name, records the copy and original path through FileHelper, and sends a trash
 * request for the originals to the media store. The result of that request is then delivered
 * through the activity result registry to finish the flow. The first test removes one file before
 * hiding so that only the image that could be copied is sent for trashing.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import com.valvanex.hidephotovideo.tools.MediaStoreFake;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import picker.StringPair;
import storage.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class G_Photo1ActivityTest {
    @After
    public void tearDown() {
        MediaStoreFake.cleanUp("t6_a.png", "t6_b.png");
    }

    @Test
    public void theAlbumListsOnlyItsFolderAndHidesWhatItCanCopy() throws Exception {
        MediaStoreFake media = MediaStoreFake.install();
        String a = media.addImage("Camera", "t6_a.png", 1);
        String b = media.addImage("Camera", "t6_b.png", 2);
        // Image in the Camera/Sub subfolder, id 3; it must not be listed, which is why the grid
        // holds 2 items and not 3.
        media.addImage("Camera/Sub", "t6_s.png", 3);
        MediaStoreFake.startHome();
        // The folder path is the parent directory of a with a trailing "/"; the album lists only
        // files directly in it.
        Intent open = new Intent().putExtra("folderPath", new File(a).getParent() + "/").putExtra("folderName", "Camera");
        G_Photo1Activity album = Robolectric.buildActivity(G_Photo1Activity.class, open).setup().get();
        RecyclerView grid = album.findViewById(ViewIds.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Deleting b's file before hiding leaves nothing to copy for b, so only a, Images id 1,
        // reaches the trash request.
        new File(b).delete();
        // The long press starts a selection with cell 0 and the plain click on cell 1 adds the
        // second image, so both a and b are selected.
        MediaStoreFake.cell(grid, 0).performLongClick();
        MediaStoreFake.cell(grid, 1).performClick();
        album.findViewById(ViewIds.hideLayout).performClick();
        // Confirms the hide in the dialog the hide action opens.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.okButton).performClick();
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/1")), media.requestUris);
    }

    @Test
    public void theAlbumHidesASelection() throws Exception {
        MediaStoreFake media = MediaStoreFake.install();
        String a = media.addImage("Camera", "t6_a.png", 1);
        media.addImage("Camera", "t6_b.png", 2);
        MediaStoreFake.startHome();
        Intent open = new Intent().putExtra("folderPath", new File(a).getParent() + "/").putExtra("folderName", "Camera");
        G_Photo1Activity album = Robolectric.buildActivity(G_Photo1Activity.class, open).setup().get();

        // Oldest first: the first cell is a, Images id 1.
        assertTrue(MediaStoreFake.cell(album.findViewById(ViewIds.recyclerView), 0).performLongClick());
        // actionCard is a static field of the activity; it is visible while a selection exists and
        // gone after the hide completes.
        assertEquals(View.VISIBLE, G_Photo1Activity.actionCard.getVisibility());
        album.findViewById(ViewIds.hideLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.okButton).performClick();

        // The hidden copy keeps the original file name and must match the original byte for byte.
        File copy = new File(MediaStoreFake.HIDDEN, "t6_a.png");
        assertArrayEquals(Files.readAllBytes(new File(a).toPath()), Files.readAllBytes(copy.toPath()));
        // The first stored record pairs the hidden copy's absolute path with the original path of
        // a.
        StringPair record = new FileHelper(album).loadHiddenItems().get(0);
        assertEquals(copy.getAbsolutePath(), record.getFirst());
        assertEquals(a, record.getSecond());
        // The fake media store records the method and URIs of the last request, so this shows the
        // originals were sent to the trash and not deleted outright.
        assertEquals("create_trash_request", media.requestMethod);
        assertEquals(Arrays.asList(Uri.parse("content://media/external/images/media/1")), media.requestUris);

        // The trash request goes out as an IntentSender; dispatching RESULT_OK under its request
        // code delivers the user's consent the way the result registry would.
        int request = shadowOf(album).getLastIntentSenderRequest().requestCode;
        album.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, new Intent());
        assertEquals("Hide successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, G_Photo1Activity.actionCard.getVisibility());
        // isDeleteAction is a static flag set once the hide has finished.
        assertTrue(G_Photo1Activity.isDeleteAction);
    }
}
