/*
 * Checks the favourites screen against a FavouriteStore that holds a video and a photo, added in
 * that order. The first test reads the grid, opens the video in the player, and removes every
 * favourite through the confirm dialog. The second removes the photo first, opens the video,
 * removes it from inside the player, and checks that the list is empty when the screen resumes.
 * Before each test, static fields of the screen and the player are reset so that one test's values
 * do not carry into the next.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import java.io.File;
import java.io.IOException;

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

import storage.FavouriteStore;

/**
 * The favourites screen as the main screen opens it, over a favourite video and photo.
 */
@RunWith(RobolectricTestRunner.class)
public class G_FavouriteActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File video, photo;
    private FavouriteStore store;

    @Before
    public void addFavourites() throws IOException {
        G_FavouriteActivity.needsReload = false;
        G_VideoPlayerActivity.sourceMode = 0;
        // Robolectric's MimeTypeMap starts empty, so the mp4 extension must be mapped for the clip
        // to get a video type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // The files are empty, and the tests check only their names and paths.
        video = tmp.newFile("clip.mp4");
        photo = tmp.newFile("photo.jpg");
        store = new FavouriteStore(RuntimeEnvironment.getApplication());
        store.add(video.getPath());
        store.add(photo.getPath());
    }

    @Test
    public void theScreenListsTheFavouritesOpensAVideoAndRemovesAll() {
        Activity screen = Robolectric.buildActivity(G_FavouriteActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(ViewIds.favourite_recycler);
        View removeAll = screen.findViewById(ViewIds.toolbar_action);
        // The grid follows store order: the video is child 0 and the photo is child 1.
        assertEquals(2, grid.getChildCount());
        assertEquals("photo.jpg", ((TextView) grid.getChildAt(1).findViewById(ViewIds.mediaCellName)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(ViewIds.empty_layout).getVisibility());

        grid.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(G_VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("PathFav"));
        // sourceMode was reset to 0 before the test, so the 3 here was set by the tap.
        assertEquals(3, G_VideoPlayerActivity.sourceMode);

        removeAll.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        assertTrue(store.getAll().isEmpty());
        assertEquals("Remove All Favourite Data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.empty_layout).getVisibility());
        assertEquals(View.INVISIBLE, removeAll.getVisibility());
    }

    @Test
    public void aFavouriteRemovedInThePlayerLeavesTheListOnReturn() {
        // Only the video is left, so it is the only child in the grid.
        store.remove(photo.getPath());
        ActivityController<G_FavouriteActivity> favourites = Robolectric.buildActivity(G_FavouriteActivity.class).setup();
        RecyclerView grid = favourites.get().findViewById(ViewIds.favourite_recycler);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(favourites.get()).getNextStartedActivity();
        // The screen is paused before the player starts, so the resume below is the return trip.
        favourites.pause();

        Activity player = Robolectric.buildActivity(G_VideoPlayerActivity.class, next).setup().get();
        assertEquals("clip.mp4", ((TextView) player.findViewById(ViewIds.title)).getText().toString());
        player.findViewById(ViewIds.removeFavourite).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialogConfirm).performClick();
        assertTrue(player.isFinishing());

        // The store is already empty here, and resume must bring the grid, the empty view and the
        // action in line with it.
        favourites.resume();
        assertTrue(store.getAll().isEmpty());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.get().findViewById(ViewIds.empty_layout).getVisibility());
        assertEquals(View.INVISIBLE, favourites.get().findViewById(ViewIds.toolbar_action).getVisibility());
    }
}
