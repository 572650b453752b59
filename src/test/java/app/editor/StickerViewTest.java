/*
 * Exercises stickers on a G_PhotoEditorView inside a Robolectric activity: adding, dragging,
 * two-finger scaling and turning, corner icons for flip, delete and align, alpha, and re-editing a
 * text sticker through StickerEditDialog. Touch events go through dispatchTouchEvent, and a
 * dynamic proxy records the name of every StickerListener call in calls. Results are read from
 * sticker geometry, the sticker list and the exported bitmap, using EditorControllerTest's swipe
 * and export helpers.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvanex.hidephotovideo.tools.Other.G_PhotoEditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.BaseActivity;
import app.gallery.StickerEditDialog;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    public static class Host extends BaseActivity {
    }

    private final BaseActivity activity = Robolectric.buildActivity(Host.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private G_PhotoEditorView view;
    private EditorController controller;

    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        view = new G_PhotoEditorView(activity);
        controller = new EditorController.Builder(activity, view).build();
        view.setImageSource(photo);
        // View point (x, y) is photo pixel (x / 2, y / 2).
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        listen(null);
    }

    /**
     * Replaces the view's listener with a proxy that logs each method name and runs onDoubleTap on
     * a double tap; onDoubleTap must be set to a non-null runnable before any test double-taps, as
     * setUp passes null. The proxy returns null, which suits listener methods that return void.
     */
    private void listen(final Runnable onDoubleTap) {
        view.setStickerListener((StickerView.StickerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {StickerView.StickerListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("onStickerDoubleTapped")) {
                        onDoubleTap.run();
                    }
                    return null;
                }));
    }

    /**
     * Builds a finger event from x, y pairs, one pointer per pair with ids 0, 1, ... in order; for
     * example touch(t, ACTION_MOVE, 100, 80, 100, 120) moves two pointers at once.
     */
    private static MotionEvent touch(long time, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void tap(long time, float x, float y) {
        view.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(time + 10, MotionEvent.ACTION_UP, x, y));
    }

    /**
     * getCorners returns x, y pairs, so corner n sits at indices 2n and 2n + 1; the icons below
     * are given the position that matches the corner tapped.
     */
    private void tapCorner(Sticker sticker, int position) {
        float[] corners = sticker.getCorners();
        tap(1000, corners[position * 2], corners[position * 2 + 1]);
    }

    /**
     * 40 x 20 art with the left 20 x 20 square red and the rest green, so the colours show which
     * way the sticker was turned or flipped.
     */
    private static DrawableSticker halfRedHalfGreen() {
        Bitmap art = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.GREEN);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                art.setPixel(x, y, Color.RED);
            }
        }
        return new DrawableSticker(new BitmapDrawable(null, art));
    }

    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= 3
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 3 && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3);
    }

    /**
     * Counts pixels whose summed absolute channel difference from color is below 150; pure red and
     * pure blue differ by 510, so their counts never overlap.
     */
    private static int countNear(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 150) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void aStickerIsDrawnOnTheExportAsMovedScaledTurnedFlippedAndFaded() {
        DrawableSticker sticker = halfRedHalfGreen();
        view.addSticker(sticker);
        // The sticker starts at the view's centre, so dragging from (200, 100) to (100, 100) moves
        // it 100 view pixels left.
        EditorControllerTest.swipe(view, 200, 100, 100, 100);
        // Two fingers across the sticker's middle spread from 20 to 40 px apart and turn upright:
        // twice the size, a quarter turn, red end up.
        view.dispatchTouchEvent(touch(100, MotionEvent.ACTION_DOWN, 90, 100));
        view.dispatchTouchEvent(touch(110, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 100, 110, 100));
        view.dispatchTouchEvent(touch(120, MotionEvent.ACTION_MOVE, 100, 80, 100, 120));
        view.dispatchTouchEvent(touch(130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 80, 100, 120));
        view.dispatchTouchEvent(touch(140, MotionEvent.ACTION_UP, 100, 80));
        StickerIcon flip = new StickerIcon(new ColorDrawable(Color.GRAY), 1, "FLIP");
        flip.setIconEvent(new FlipAction());
        view.setIcons(Arrays.asList(flip));
        // Corner 1 holds the flip icon; the flip swaps the sticker's ends, so green ends up on
        // top.
        tapCorner(sticker, 1);
        // Alpha 128 of 255 blends each channel about halfway to white: green (0, 255, 0) gives
        // about (127, 255, 127).
        sticker.setAlpha(128);
        // The 40 x 20 sticker, doubled and turned, stands 40 x 80 view pixels around (100, 100),
        // which is 20 x 40 photo pixels around (50, 50).
        Bitmap out = EditorControllerTest.export(controller);
        // On the photo the sticker now spans x 40..60, y 30..70: green half on top, red below,
        // both half see-through over white.
        assertColor(0xFF7FFF7F, out.getPixel(50, 40));
        assertColor(0xFFFF7F7F, out.getPixel(50, 60));
        assertColor(Color.WHITE, out.getPixel(50, 25));
        assertColor(Color.WHITE, out.getPixel(100, 50));
        assertTrue(calls.containsAll(Arrays.asList("onStickerAdded", "onStickerDragFinished", "onStickerZoomFinished", "onStickerFlipped")));
    }

    @Test
    public void aTextStickerShowsItsTextAndIsReEdited() {
        view.addSticker(new TextSticker(activity, new TextData("Hi", Color.BLUE, Typeface.NORMAL)));
        assertTrue(countNear(EditorControllerTest.export(controller), Color.BLUE) > 20);
        final StickerEditDialog[] dialog = new StickerEditDialog[1];
        // What the editor does on a double tap.
        listen(() -> {
            // The sticker is hidden and unselected while the dialog is open; Done drops it from
            // the list through getLastHandlingSticker and adds a fresh TextSticker, and Cancel
            // restores it.
            Sticker sticker = view.getCurrentSticker();
            sticker.setVisible(false);
            view.setHandlingSticker(null);
            dialog[0] = StickerEditDialog.showForEdit(activity, ((TextSticker) sticker).getTextData());
            dialog[0].setListener(new StickerEditDialog.Listener() {
                @Override
                public void onTextDone(TextData data) {
                    view.getStickers().remove(view.getLastHandlingSticker());
                    view.addSticker(new TextSticker(activity, data));
                }

                @Override
                public void onTextCancelled() {
                    view.restoreHandlingSticker();
                }
            });
        });
        // Two taps 100 ms apart on the sticker at the view's centre make the double tap; idling
        // the main looper lets the dialog show.
        tap(0, 200, 100);
        tap(100, 200, 100);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog[0].getDialog().findViewById(ViewIds.textInput);
        assertEquals("Hi", input.getText().toString());
        input.setText("Hello");
        ((ViewGroup) dialog[0].getDialog().findViewById(ViewIds.textColorList)).getChildAt(2).performClick();
        dialog[0].getDialog().findViewById(ViewIds.textDoneButton).performClick();
        // One sticker, not two: Done removed the old one before adding the edited one.
        assertEquals(1, view.getStickers().size());
        assertEquals("Hello", ((TextSticker) view.getCurrentSticker()).getTextData().text);
        Bitmap out = EditorControllerTest.export(controller);
        assertTrue(countNear(out, Color.RED) > 20);
        // Red text and no blue: the export draws the new colour and nothing of the old sticker.
        assertEquals(0, countNear(out, Color.BLUE));
    }

    @Test
    public void deleteAndAlignActOnTheCurrentSticker() {
        DrawableSticker left = halfRedHalfGreen();
        view.addSticker(left);
        // Both stickers start at the view's centre, x 200; the first is dragged to x 100, the
        // second to x 300.
        EditorControllerTest.swipe(view, 200, 100, 100, 100);
        DrawableSticker right = halfRedHalfGreen();
        view.addSticker(right);
        EditorControllerTest.swipe(view, 200, 100, 300, 100);
        StickerIcon delete = new StickerIcon(new ColorDrawable(Color.GRAY), 0, "REMOVE");
        delete.setIconEvent(new DeleteAction());
        StickerIcon align = new StickerIcon(new ColorDrawable(Color.GRAY), 2, "ALIGN_HORIZONTALLY");
        align.setIconEvent(new AlignAction());
        view.setIcons(Arrays.asList(delete, align));
        // Tapping (100, 100) selects the left sticker, so the icons act on it rather than on the
        // last one added.
        tap(0, 100, 100);
        tapCorner(left, 2);
        // Aligning horizontally centres the selected sticker on the view's x 200 and leaves the
        // other at 300.
        assertEquals(200, left.getCenter().x, 0.01);
        assertEquals(300, right.getCenter().x, 0.01);
        // Corners are read after the move, so corner 0 hits the delete icon at the left sticker's
        // new place.
        tapCorner(left, 0);
        assertEquals(Arrays.asList(right), view.getStickers());
        assertTrue(calls.contains("onStickerDeleted"));
    }
}
