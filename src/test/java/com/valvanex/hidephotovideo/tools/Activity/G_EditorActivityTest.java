/*
 * Runs the image editor on a generated 60 x 40 PNG and checks each toolbar tool end to end. open
 * builds the photo, writes it to the cache, routes AsyncTask work into a paused executor and
 * starts the editor. settle then alternates that executor with the main looper, so loading and
 * every tool finish before any assertion. Most tests go through use, which records the image and
 * the drawn view, opens a tool row, runs an edit, taps cancel or apply and settles. A cancelled
 * tool must leave both records unchanged.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ImageTools;
import app.gallery.PhotoHideFragment;
import app.resources.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The editor as the viewer's Edit button opens it, on a 60 x 40 photo file. Toolbar rows: 0 brush,
 * 1 text, 2 adjust, 3 filter, 4 sticker, 5 overlay, 6 blur background, 7 splash, 8 blur, 9 mosaic,
 * 10 colour, 11 crop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class G_EditorActivityTest {
    /**
     * The save test expects the saved file's parent to be this folder, and it removes only what it
     * created here.
     */
    private static final File SAVE_DIR = new File("/storage/emulated/0/Download/VOLUTE");
    /** Red and green run across and down; blue alternates 0 and 100 like a chessboard. */
    private final Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
    /**
     * AsyncTasks queue here and run only when settle calls runAll, which keeps background work in
     * step with the main looper.
     */
    private final PausedExecutorService tasks = new PausedExecutorService();
    private G_EditorActivity editor;
    /** The image and what the view drew when the last tool was opened. */
    private Bitmap before;
    private Bitmap beforeShown;

    @Before
    public void open() throws IOException {
        // For example, pixel (10, 5) is (20, 15, 100), since 10 + 5 is odd. Every channel stays at
        // or below 118, which leaves room for brightening.
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                photo.setPixel(x, y, Color.rgb(x * 2, y * 3, (x + y) % 2 * 100));
            }
        }
        // PNG is lossless, so the loaded image can be compared with photo pixel for pixel.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This is set before the editor is built, so its load task lands in tasks.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // This is a static flag, so close resets it to keep it from reaching later tests.
        PhotoHideFragment.hasPendingEdit = true;
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), G_EditorActivity.class).putExtra("arraylistPIXDBNSY", file.getPath());
        editor = Robolectric.buildActivity(G_EditorActivity.class, edit).setup().get();
        // Lets the load finish before any test reads the image.
        settle();
    }

    @After
    public void close() {
        PhotoHideFragment.hasPendingEdit = false;
        tasks.shutdown();
    }

    /** Runs the background tasks and the main looper, 1 s at a time, until neither has work. */
    private void settle() {
        // Each pass idles the looper, then runs every queued task. A task can post to the looper
        // and looper work can queue tasks, so the loop stops only when a pass finds no task to
        // run.
        do {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } while (tasks.runAll() > 0);
    }

    private Bitmap image() {
        return editor.photoEditorView.getCurrentBitmap();
    }

    /** What the editor's photo view draws: the image, its live filter, strokes and stickers. */
    private Bitmap shown() {
        View view = editor.photoEditorView;
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The view with this id in the dialog on top, else in the editor. */
    private View find(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : editor.findViewById(id);
    }

    private void tapRow(RecyclerView list, int position) {
        // Scrolling and settling first gives the row a view, since
        // findViewHolderForAdapterPosition returns null for a row that has none.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Opens tool row, checks that its panel (or, for 0, a dialog) shows, runs edit, taps finish,
     * and lets the editor settle.
     */
    private void use(int row, int panel, Runnable edit, int finish) {
        // These are recorded before the tap, so assertUnchanged and checkDialog compare against
        // the state the tool started from.
        before = image();
        beforeShown = shown();
        tapRow(editor.findViewById(ViewIds.toolbarRecycler), row);
        if (panel != 0) {
            // A translation of 0 puts the panel at its laid-out position, which is taken here as
            // open.
            assertEquals(0, editor.findViewById(panel).getTranslationY(), 0);
        } else {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        edit.run();
        find(finish).performClick();
        settle();
    }

    private void assertUnchanged() {
        // Both the image and the drawn view are compared, so a change left only on screen, such as
        // a live filter or sticker, also fails.
        assertTrue(before.sameAs(image()));
        assertTrue(beforeShown.sameAs(shown()));
    }

    /** Cancelling the tool leaves the image; applying it makes the image what its preview showed. */
    private void checkPreview(int row, int panel, int list, int apply, int cancel) {
        use(row, panel, () -> tapRow(editor.findViewById(list), 0), cancel);
        assertUnchanged();
        Bitmap[] preview = {null};
        // The preview is captured from the filter view after the first entry is picked but before
        // apply. The checks below then show that the preview changed the photo, that the applied
        // image equals it, and that the filter view shows the applied image.
        use(row, panel, () -> {
            tapRow(editor.findViewById(list), 0);
            preview[0] = editor.photoEditorView.getFilterView().captureFilterBitmap();
        }, apply);
        assertFalse(before.sameAs(preview[0]));
        assertTrue(preview[0].sameAs(image()));
        assertTrue(image().sameAs(editor.photoEditorView.getFilterView().captureFilterBitmap()));
    }

    /** Cancelling the tool's dialog leaves the image; applying it gives the effect of the image. */
    private void checkDialog(int row, UnaryOperator<Bitmap> effect) {
        use(row, 0, () -> { }, ViewIds.effectCancel);
        assertUnchanged();
        use(row, 0, () -> { }, ViewIds.effectApply);
        // The effect is computed from the image recorded before the tool opened, so apply must
        // produce exactly that ImageTools result.
        assertTrue(effect.apply(before).sameAs(image()));
    }

    /** A stroke across the middle of the photo. */
    private void stroke() {
        View view = editor.photoEditorView;
        // A horizontal line from 20% to 80% of the width at half the height, so it passes through
        // the photo's centre.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * 0.2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * 0.8f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 0.8f, view.getHeight() / 2f);
    }

    private void typeText() {
        ((EditText) find(ViewIds.textInput)).setText("Hi");
        find(ViewIds.textDoneButton).performClick();
        settle();
    }

    private void pickSticker() {
        ViewGroup page = (ViewGroup) ((ViewGroup) editor.findViewById(ViewIds.stickerViewPager)).getChildAt(0);
        tapRow(page.findViewById(ViewIds.stickerGrid), 0);
    }

    @Test
    public void theViewersPhotoLoadsAndShows() {
        assertTrue(photo.sameAs(image()));
        assertEquals(View.GONE, editor.findViewById(ViewIds.busyOverlay).getVisibility());
        assertEquals(View.VISIBLE, editor.photoEditorView.getVisibility());
        // The drawn view keeps the photo's 1.5 aspect ratio to within 0.05.
        assertEquals(60 / 40f, shown().getWidth() / (float) shown().getHeight(), 0.05);
    }

    @Test
    public void brushDrawsItsStrokeIntoThePhoto() {
        use(0, ViewIds.adjustPanel, this::stroke, ViewIds.brushCancel);
        assertUnchanged();
        use(0, ViewIds.adjustPanel, this::stroke, ViewIds.brushApply);
        // (30, 20) is the photo's centre and lies on the stroke. The pixel at y = 2 is far from
        // the stroke and keeps its loaded value.
        assertEquals(Color.RED, image().getPixel(30, 20));
        assertEquals(photo.getPixel(30, 2), image().getPixel(30, 2));
    }

    @Test
    public void textAndStickersAreDrawnIntoTheMiddleOfThePhoto() {
        use(1, ViewIds.textPanel, this::typeText, ViewIds.textCancel);
        assertUnchanged();
        use(4, ViewIds.stickerPanel, this::pickSticker, ViewIds.stickerCancel);
        assertUnchanged();
        use(1, ViewIds.textPanel, this::typeText, ViewIds.textApply);
        Bitmap withText = image();
        assertFalse(photo.sameAs(withText));
        use(4, ViewIds.stickerPanel, this::pickSticker, ViewIds.stickerApply);
        assertFalse(withText.sameAs(image()));
        // The corner pixel stays as loaded, so the text and the sticker were placed away from it.
        // An empty sticker list shows that no sticker is left as a separate layer after apply.
        assertEquals(photo.getPixel(1, 1), image().getPixel(1, 1));
        assertTrue(editor.photoEditorView.getStickers().isEmpty());
    }

    @Test
    public void adjustBrightensThePhoto() {
        SeekBar bar = editor.findViewById(ViewIds.adjustSeekBar);
        use(2, ViewIds.brushPanel, () -> { }, ViewIds.adjustCancel);
        assertUnchanged();
        // Progress 150 is brightness +50: a half of 255 on each channel.
        use(2, ViewIds.brushPanel, () -> bar.setProgress(150), ViewIds.adjustApply);
        int pixel = image().getPixel(10, 5);
        // At (10, 5) the channels are red 20 + 127.5, green 15 + 127.5 and blue 100 + 127.5,
        // because 10 + 5 is odd.
        assertEquals(10 * 2 + 127.5, Color.red(pixel), 1);
        assertEquals(5 * 3 + 127.5, Color.green(pixel), 1);
        assertEquals(100 + 127.5, Color.blue(pixel), 1);
    }

    @Test
    public void adjustWorksOnTheEditedPhotoAndCancelLeavesIt() {
        SeekBar bar = editor.findViewById(ViewIds.adjustSeekBar);
        use(0, ViewIds.adjustPanel, this::stroke, ViewIds.brushApply);
        use(2, ViewIds.brushPanel, () -> bar.setProgress(150), ViewIds.adjustCancel);
        assertUnchanged();
        use(2, ViewIds.brushPanel, () -> bar.setProgress(160), ViewIds.adjustApply);
        // Progress 160 is brightness +60, and 0.6 x 255 = 153. The red stroke pixel (255, 0, 0)
        // keeps red at the 255 limit while its other channels rise to 153, which shows the adjust
        // ran on the brushed image.
        assertEquals(Color.rgb(255, 153, 153), image().getPixel(30, 20));
    }

    @Test
    public void brightnessKeepsItsWholeBarAfterContrast() {
        SeekBar bar = editor.findViewById(ViewIds.adjustSeekBar);
        tapRow(editor.findViewById(ViewIds.toolbarRecycler), 2);
        // Moves the bar for effect row 1, then switches to row 0 and drags it to the bottom. The
        // bar must still report 0 there.
        tapRow(editor.findViewById(ViewIds.effectRecycler), 1);
        bar.setProgress(50);
        tapRow(editor.findViewById(ViewIds.effectRecycler), 0);
        bar.setProgress(0);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void aPickedPhotoIsTurnedAsItsTagSays() throws IOException {
        File file = new File(editor.getCacheDir(), "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Orientation 6 means the stored image must be turned a quarter turn clockwise for
        // display, so the 60 x 40 photo becomes 40 x 60.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // Request code 123 is passed straight in, with the file's uri as the picked data.
        editor.onActivityResult(123, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(40, image().getWidth());
        assertEquals(60, image().getHeight());
    }

    @Test
    public void filterAndOverlayApplyWhatTheirPreviewShows() {
        checkPreview(3, ViewIds.framePanel, ViewIds.stickerRecycler, ViewIds.filterApply, ViewIds.filterCancel);
        checkPreview(5, ViewIds.overlayPanel, ViewIds.colorRecycler, ViewIds.overlayApply, ViewIds.overlayCancel);
    }

    @Test
    public void blurBackgroundSplashBlurAndMosaicApplyTheirEffect() {
        checkDialog(6, image -> ImageTools.blur(image, 5));
        checkDialog(7, ImageTools::createSplashBitmap);
        checkDialog(8, image -> ImageTools.blur(image, 3));
        checkDialog(9, ImageTools::createMosaicBitmap);
    }

    @Test
    public void colourShowsThePhotoInGreyAndLeavesIt() {
        tapRow(editor.findViewById(ViewIds.toolbarRecycler), 10);
        // Picks entry 2 of the colour list. The dialog's splash image then holds that version of
        // the photo, while the editor's image stays as loaded.
        tapRow((RecyclerView) find(ViewIds.colorList), 2);
        Bitmap grey = ((BitmapDrawable) ((ImageView) find(ViewIds.splashImage)).getDrawable()).getBitmap();
        assertTrue(ImageTools.createSplashBitmap(photo).sameAs(grey));
        assertTrue(photo.sameAs(image()));
    }

    @Test
    public void cropCutsThePhotoToTheChosenRatio() {
        use(11, 0, () -> tapRow((RecyclerView) find(ViewIds.ratioList), 1), ViewIds.cancelButton);
        assertUnchanged();
        use(11, 0, () -> tapRow((RecyclerView) find(ViewIds.ratioList), 1), ViewIds.saveButton);
        assertEquals(40, image().getWidth());
        assertEquals(40, image().getHeight());
        // Cutting 60 x 40 to a square keeps the middle 40 columns, starting (60 - 40) / 2 = 10 in
        // from the left, so source pixel (10, 0) becomes (0, 0).
        assertEquals(photo.getPixel(10, 0), image().getPixel(0, 0));
    }

    @Test
    public void compareShowsTheUnfilteredPhotoWhileHeld() {
        View filterLayer = editor.photoEditorView.getFilterView();
        // Drawing with the filter layer hidden gives the photo layer alone, which is the reference
        // for what compare should show.
        filterLayer.setVisibility(View.INVISIBLE);
        Bitmap photoLayer = shown();
        filterLayer.setVisibility(View.VISIBLE);
        tapRow(editor.findViewById(ViewIds.toolbarRecycler), 3);
        tapRow(editor.findViewById(ViewIds.stickerRecycler), 0);
        View compare = editor.findViewById(ViewIds.frameDoneButton);
        // While the button is held down only the photo layer shows, and releasing it brings the
        // filter back.
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(photoLayer.sameAs(shown()));
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertFalse(photoLayer.sameAs(shown()));
    }

    @Test
    public void saveWritesAJpegAndShowsItOnTheSaveScreen() throws IOException {
        // mkdirs reports whether this test created the parent, so finally removes the parent only
        // in that case.
        boolean made = SAVE_DIR.getParentFile().mkdirs();
        // This is null when the folder did not exist, in which case finally deletes the folder
        // too.
        String[] before = SAVE_DIR.list();
        editor.findViewById(ViewIds.saveButton).performClick();
        settle();
        Intent next = shadowOf(editor).getNextStartedActivity();
        File saved = new File(next.getStringExtra("path"));
        try {
            assertEquals(G_SaveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(SAVE_DIR, saved.getParentFile());
            byte[] bytes = Files.readAllBytes(saved.toPath());
            // The first two bytes must be 0xFFD8, the JPEG start-of-image marker.
            assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | bytes[1] & 0xFF);
            assertEquals(60, BitmapFactory.decodeFile(saved.getPath()).getWidth());
            G_SaveActivity save = Robolectric.buildActivity(G_SaveActivity.class, next).setup().get();
            Bitmap savedImage = ((BitmapDrawable) ((ImageView) save.findViewById(ViewIds.savedImage)).getDrawable()).getBitmap();
            assertEquals(40, savedImage.getHeight());
        } finally {
            saved.delete();
            if (before == null) {
                SAVE_DIR.delete();
            }
            if (made) {
                SAVE_DIR.getParentFile().delete();
            }
        }
    }
}
