/*
 * Checks the vault screen over two hidden files, a photo and then a video, recorded through
 * FileHelper along with their original paths. hideTwoFiles resets the static flags the screens
 * share, maps both extensions to types, and makes the restore folder if it is missing while noting
 * which folders it made. removeRestored deletes the restored copy and then those folders. The
 * tests cover listing and restoring a long-pressed item, making the restore folder on demand, and
 * opening each item in its viewer.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import picker.StringPair;
import storage.FileHelper;

/**
 * The vault as the PIN screen opens it, over two hidden files recorded in FileHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class G_HideDataActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final File restoreFolder = new File("/storage/emulated/0/Download/RestoreData/");
    /**
     * Folders this test created, outermost first, so removeRestored deletes them innermost first
     * and leaves alone any that already existed.
     */
    private final List<File> made = new ArrayList<>();
    private File photo, video;

    @Before
    public void hideTwoFiles() throws IOException {
        G_HideDataActivity.selectionMode = false;
        G_HideDataActivity.dataChanged = false;
        G_HideDataActivity.isFileSelected = false;
        G_Photo1Activity.isDeleteAction = false;
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // Walks up from the restore folder until it reaches one that exists, putting each missing
        // folder at the front. For example, if only the parent is missing, the list ends as
        // [parent, restoreFolder].
        for (File dir = restoreFolder; !dir.exists(); dir = dir.getParentFile()) {
            made.add(0, dir);
        }
        restoreFolder.mkdirs();
        File hidden = tmp.newFolder(".HidePhoto");
        // Short text contents, so a restored copy can be checked byte for byte.
        photo = Files.write(new File(hidden, "photo.jpg").toPath(), "photo".getBytes()).toFile();
        video = Files.write(new File(hidden, "clip.mp4").toPath(), "video".getBytes()).toFile();
        FileHelper records = new FileHelper(RuntimeEnvironment.getApplication());
        // Each record pairs the hidden path with the original path.
        records.insertHiddenFile(photo.getPath(), "/storage/emulated/0/DCIM/photo.jpg");
        records.insertHiddenFile(video.getPath(), "/storage/emulated/0/DCIM/clip.mp4");
    }

    @After
    public void removeRestored() {
        new File(restoreFolder, photo.getName()).delete();
        // Deletes in reverse order, innermost folder before its parent, since File.delete only
        // removes an empty folder.
        for (int i = made.size() - 1; i >= 0; i--) {
            made.get(i).delete();
        }
    }

    private static String name(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(ViewIds.mediaCellName)).getText().toString();
    }

    @Test
    public void theVaultListsTheHiddenFilesNewestFirstAndRestoresASelectedOne() throws IOException {
        G_HideDataActivity vault = Robolectric.buildActivity(G_HideDataActivity.class).setup().get();
        RecyclerView grid = vault.findViewById(ViewIds.recyclerView);
        View restore = vault.findViewById(ViewIds.restoreButton);
        // The video was recorded after the photo, yet it is listed first.
        assertEquals("clip.mp4", name(grid, 0));
        assertEquals("photo.jpg", name(grid, 1));
        assertEquals(View.GONE, restore.getVisibility());

        // A long press on the photo selects it, which shows the restore button.
        grid.getChildAt(1).performLongClick();
        assertEquals(View.VISIBLE, restore.getVisibility());
        restore.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.cancelButton).performClick();
        // Runs what is queued on the main looper before the selection state is read.
        ShadowLooper.idleMainLooper();
        assertFalse(G_HideDataActivity.selectionMode);
        assertEquals(View.GONE, restore.getVisibility());
        assertEquals("clip.mp4", name(grid, 0));

        grid.getChildAt(1).performLongClick();
        restore.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.confirmButton).performClick();
        assertFalse(dialog.isShowing());
        assertArrayEquals("photo".getBytes(), Files.readAllBytes(new File(restoreFolder, "photo.jpg").toPath()));
        // The restore copies the file, so the hidden file is still there.
        assertTrue(photo.exists());
        // Advances the looper by one second before the records and the grid are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Only the video's record is left, and its first value is the hidden path.
        List<StringPair> left = new FileHelper(vault).loadHiddenItems();
        assertEquals(1, left.size());
        assertEquals(video.getPath(), left.get(0).getFirst());
        assertEquals(1, grid.getChildCount());
        assertEquals("clip.mp4", name(grid, 0));
        assertEquals(View.GONE, restore.getVisibility());
        assertFalse(G_HideDataActivity.selectionMode);
        // The restore leaves these three static flags set, all of which hideTwoFiles cleared.
        assertTrue(G_HideDataActivity.dataChanged && G_HideDataActivity.isFileSelected && G_Photo1Activity.isDeleteAction);
    }

    @Test
    public void aRestoreMakesTheRestoreFolderWhenItIsMissing() throws IOException {
        G_HideDataActivity vault = Robolectric.buildActivity(G_HideDataActivity.class).setup().get();
        RecyclerView grid = vault.findViewById(ViewIds.recyclerView);
        // The folder is empty at this point, so delete succeeds, and the restore must create the
        // folder again.
        assertTrue(restoreFolder.delete());
        grid.getChildAt(1).performLongClick();
        vault.findViewById(ViewIds.restoreButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.confirmButton).performClick();
        assertArrayEquals("photo".getBytes(), Files.readAllBytes(new File(restoreFolder, "photo.jpg").toPath()));
    }

    @Test
    public void aTapOpensTheHiddenPhotoAndVideoInTheirViewers() {
        G_HideDataActivity vault = Robolectric.buildActivity(G_HideDataActivity.class).setup().get();
        RecyclerView grid = vault.findViewById(ViewIds.recyclerView);

        // Child 1 is the photo and child 0 is the video, as in the listing test.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(vault).getNextStartedActivity();
        assertEquals(photo.getPath(), next.getStringExtra("HIDEPHOTOPATH"));
        Activity viewer = Robolectric.buildActivity(G_HidePhotoViewActivity.class, next).setup().get();
        assertEquals("photo.jpg", ((TextView) viewer.findViewById(ViewIds.nameText)).getText().toString());

        grid.getChildAt(0).performClick();
        next = shadowOf(vault).getNextStartedActivity();
        assertEquals(video.getPath(), next.getStringExtra("HIDEVIDEOPATH"));
        Activity player = Robolectric.buildActivity(G_HideVideoPlayActivity.class, next).setup().get();
        assertEquals("clip.mp4", ((TextView) player.findViewById(ViewIds.nameText)).getText().toString());
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(ViewIds.videoView));
        assertEquals(video.getPath(), videoView.getVideoPath());
        // ShadowVideoView records the path the player set and the call to start.
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        // Calling the completion listener directly acts as the video ending, after which the
        // player must be finishing.
        videoView.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
