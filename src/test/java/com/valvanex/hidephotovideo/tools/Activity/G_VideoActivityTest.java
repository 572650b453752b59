/*
 * Builds a "Clips" folder in a temporary directory with three 2048-byte files a, b and c plus d in
 * a Sub subfolder, registers each in a fake media store with a DATE_ADDED, then opens the album
 * and follows the intents each screen starts to reach the details and player screens.
 * G_VideoActivity.playlist and G_VideoDetailsActivity.videoDeleted are static and not reset by a
 * new activity, so makeFolder clears them before each test. Every player opened is released
 * afterwards and the provider is shut down. The album lists newest first, so index 0 is c, 1 is b
 * and 2 is a, and the player steps through that same list.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableRes;
import app.resources.ViewIds;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valvanex.hidephotovideo.tools.MediaStoreFake;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import picker.VideoItem;
import storage.FavouriteStore;

/**
 * The video album as the Videos tab opens it, and the details and ExoPlayer screens reached from
 * it, over a folder of small video files listed in a test media store.
 */
@RunWith(RobolectricTestRunner.class)
public class G_VideoActivityTest {
    /**
     * JUnit creates and deletes the temporary folder around each test, so every test starts with
     * fresh files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MediaStoreFake media;
    private File folder;
    /**
     * Media store ids of a, b and c in insertion order; the delete test checks the request URI
     * against ids[1], which is b.
     */
    private final long[] ids = new long[3];
    /**
     * Every player opened in a test, so releasePlayers can release all of them, including both
     * players of the stepping test.
     */
    private final List<G_ExoPlayerActivity> players = new ArrayList<>();
    /**
     * Controller of the last album opened, kept so a test can pause and resume it and make it
     * reload.
     */
    private ActivityController<G_VideoActivity> album;
    /**
     * Controller of the last player screen opened, kept so a test can drive it to destroy.
     */
    private ActivityController<G_ExoPlayerActivity> playerScreen;

    @Before
    public void makeFolder() throws IOException {
        G_VideoActivity.playlist = new ArrayList<>();
        G_VideoDetailsActivity.videoDeleted = false;
        // Registers MediaStoreFake under MediaStore.AUTHORITY, so the app's media queries, inserts
        // and delete requests all go to it.
        media = Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        folder = tmp.newFolder("Clips");
        String[] names = {"a.mp4", "b.mp4", "c.mp4"};
        for (int i = 0; i < 3; i++) {
            // DATE_ADDED 100, 101 and 102 make c the newest of the three and a the oldest.
            ids[i] = addVideo(new File(folder, names[i]), 100 + i);
        }
        // d has the highest DATE_ADDED, 200, yet the album must leave it out because it sits in a
        // subfolder.
        addVideo(new File(tmp.newFolder("Clips", "Sub"), "d.mp4"), 200);
    }

    @After
    public void releasePlayers() {
        for (G_ExoPlayerActivity player : players) {
            player.player.release();
        }
        media.shutdown();
    }

    private long addVideo(File file, long dateAdded) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes give a known size, which the info dialog shows as 2048 / 1024 =
            // "2.00 Kb".
            out.write(new byte[2048]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The id is taken from the row URI that insert returns.
        return ContentUris.parseId(uri);
    }

    private G_VideoActivity openAlbum() {
        // The folder path ends with "/", and the album reads it from "videofolderPath" and its
        // title from "videofolderName".
        Intent intent = new Intent().putExtra("videofolderPath", folder.getPath() + "/").putExtra("videofolderName", "Clips");
        album = Robolectric.buildActivity(G_VideoActivity.class, intent).setup();
        return album.get();
    }

    private G_VideoDetailsActivity openDetails(int position) {
        G_VideoActivity screen = openAlbum();
        ((RecyclerView) screen.findViewById(ViewIds.recyclerView)).getChildAt(position).performClick();
        // The details screen is built from the intent the album started, so it receives the same
        // extras.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(G_VideoDetailsActivity.class, next).setup().get();
    }

    private G_ExoPlayerActivity openPlayer(int position) {
        G_VideoDetailsActivity details = openDetails(position);
        details.findViewById(ViewIds.play).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(G_ExoPlayerActivity.class.getName(), next.getComponent().getClassName());
        playerScreen = Robolectric.buildActivity(G_ExoPlayerActivity.class, next).setup();
        G_ExoPlayerActivity player = playerScreen.get();
        // Registered right away so the player is released even if a later assertion fails.
        players.add(player);
        return player;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theAlbumListsTheFolderVideosNewestFirstAndOpensTheirDetails() {
        G_VideoActivity screen = openAlbum();

        assertEquals("Clips", text(screen, ViewIds.titleText));
        List<String> names = new ArrayList<>();
        for (VideoItem item : G_VideoActivity.playlist) {
            names.add(item.getName());
        }
        // Ordered by DATE_ADDED 102, 101, 100; d is absent.
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), names);
        RecyclerView grid = screen.findViewById(ViewIds.recyclerView);
        // All three cells are laid out, so the child index equals the playlist index.
        assertEquals(3, grid.getChildCount());
        assertEquals("b.mp4", ((TextView) grid.getChildAt(1).findViewById(ViewIds.mediaCellName)).getText().toString());

        grid.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(G_VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details intent carries the playlist position under "VD" and the file path under
        // "VDA".
        assertEquals(1, next.getIntExtra("VD", -1));
        assertEquals(new File(folder, "b.mp4").getPath(), next.getStringExtra("VDA"));
    }

    @Test
    public void theDetailsToggleTheFavouriteAndShowTheInfo() {
        File video = new File(folder, "b.mp4");
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 12, 0);
        // The info dialog's date comes from the file's last-modified time and is shown as
        // year-month-day with zero padding.
        video.setLastModified(day.getTimeInMillis());
        G_VideoDetailsActivity details = openDetails(1);
        assertEquals("b.mp4", text(details, ViewIds.title));
        ImageView favourite = details.findViewById(ViewIds.favourite);
        FavouriteStore store = new FavouriteStore(details);

        // The first tap marks b as a favourite, switches the icon to the selected drawable and
        // shows the add toast; the second tap undoes both.
        favourite.performClick();
        assertTrue(store.isFavourite(video.getPath()));
        // getCreatedFromResId shows which drawable resource the icon was last set from.
        assertEquals(DrawableRes.favouriteSelected, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals("Add to favourite", ShadowToast.getTextOfLatestToast());
        favourite.performClick();
        assertFalse(store.isFavourite(video.getPath()));
        assertEquals(DrawableRes.favouriteUnselected, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        details.findViewById(ViewIds.info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("b.mp4", ((TextView) info.findViewById(ViewIds.infoName)).getText().toString());
        assertEquals(video.getPath(), ((TextView) info.findViewById(ViewIds.infoPath)).getText().toString());
        // 2048 bytes divided by 1024 shown with two decimals.
        assertEquals("2.00 Kb", ((TextView) info.findViewById(ViewIds.infoSize)).getText().toString());
        assertEquals("2024-03-05", ((TextView) info.findViewById(ViewIds.infoDate)).getText().toString());
    }

    @Test
    public void theDetailsAskTheSystemToDeleteTheVideoAndCloseOnlyWhenItDid() {
        G_VideoDetailsActivity details = openDetails(1);

        details.findViewById(ViewIds.delete).performClick();
        // The fake provider records the URIs of the system request; the first must be the Video
        // content URI of b.
        Uri request = media.requestUris.get(0);
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), ids[1]), request);
        int requestCode = shadowOf(details).getLastIntentSenderRequest().requestCode;
        // A cancelled result must leave the details screen open and the video in place.
        shadowOf(details).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertFalse(details.isFinishing());

        // Removing the row before the OK result leaves the store as it would be after a real
        // deletion, so the album's reload sees two videos.
        RuntimeEnvironment.getApplication().getContentResolver().delete(request, MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(ids[1])});
        // RESULT_OK sets the static videoDeleted flag, shows the toast and closes the details
        // screen.
        shadowOf(details).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
        assertTrue(G_VideoDetailsActivity.videoDeleted);
        assertTrue(details.isFinishing());
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the album makes it rebuild the playlist from the media store, which
        // now has 2 rows.
        album.pause().resume();
        assertEquals(2, G_VideoActivity.playlist.size());
    }

    @Test
    public void aVideoThatTheMediaStoreNoLongerListsIsDeletedAsAFile() {
        G_VideoDetailsActivity details = openDetails(1);
        // With b's row gone, delete removes the file from disk directly instead of sending a
        // request.
        details.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?", new String[]{String.valueOf(ids[1])});
        details.findViewById(ViewIds.delete).performClick();
        assertFalse(new File(folder, "b.mp4").exists());
        assertTrue(G_VideoDetailsActivity.videoDeleted);
        assertTrue(details.isFinishing());
    }

    @Test
    public void destroyingThePlayerScreenReleasesItsPlayer() throws InterruptedException {
        // The playback thread is read before the screen is destroyed, because the player is
        // released then.
        Thread playback = openPlayer(0).player.getPlaybackLooper().getThread();
        playerScreen.pause().stop().destroy();
        // Waits up to 5 seconds; the thread can only end once the player has been released.
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void thePlayerQueuesThePlaylistAtTheChosenVideoAndStepsThroughIt() {
        // Opening at position 1 (b) queues the whole playlist, 3 items, and starts at index 1.
        G_ExoPlayerActivity screen = openPlayer(1);
        assertEquals(3, screen.player.getMediaItemCount());
        for (int i = 0; i < 3; i++) {
            // Each queued item's URI is the path of the playlist entry at the same index.
            assertEquals(Uri.parse(G_VideoActivity.playlist.get(i).getPath()), screen.player.getMediaItemAt(i).localConfiguration.uri);
        }
        assertEquals(1, screen.player.getCurrentMediaItemIndex());
        assertEquals("b.mp4", text(screen, ViewIds.exo_title_text));

        screen.findViewById(ViewIds.next_btn).performClick();
        assertEquals(2, screen.player.getCurrentMediaItemIndex());
        assertEquals("a.mp4", text(screen, ViewIds.exo_title_text));
        // At the last item, next shows a toast and closes the player instead of wrapping around.
        screen.findViewById(ViewIds.next_btn).performClick();
        assertEquals("no Next Video", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // A new player, again at b, tests the other end; the first one stays in players for
        // release.
        screen = openPlayer(1);
        screen.findViewById(ViewIds.previous_btn).performClick();
        assertEquals(0, screen.player.getCurrentMediaItemIndex());
        assertEquals("c.mp4", text(screen, ViewIds.exo_title_text));
        // At index 0, previous shows a toast and closes the player.
        screen.findViewById(ViewIds.previous_btn).performClick();
        assertEquals("no Previous Video", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theResizeButtonCyclesFillZoomAndFit() {
        G_ExoPlayerActivity screen = openPlayer(0);
        ImageView resize = screen.findViewById(ViewIds.exo_resize);
        // Expected state after each tap; four taps go fill, zoom, fit and back to fill, showing
        // the cycle wraps.
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL};
        int[] icons = {DrawableRes.ic_full_screen, DrawableRes.ic_zoom, DrawableRes.ic_fit, DrawableRes.ic_full_screen};
        String[] toasts = {"Full Screen", "Zoom", "Fit", "Full Screen"};
        for (int i = 0; i < modes.length; i++) {
            resize.performClick();
            assertEquals(modes[i], ((PlayerView) screen.findViewById(ViewIds.player_view)).getResizeMode());
            // Each mode also sets its own icon and shows its own toast.
            assertEquals(icons[i], shadowOf(resize.getDrawable()).getCreatedFromResId());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
