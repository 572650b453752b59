/*
 * Drives a G_PhotoEditorView and its EditorController with synthetic swipes, then checks pixels of
 * the exported bitmap for brush strokes, undo and redo, the eraser and the stamp brush. setUp lays
 * the view out at 400 x 200 over a 200 x 100 photo so that each touch point maps to a known photo
 * pixel. StickerViewTest reuses the static swipe and export helpers.
 */
package app.editor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.valvanex.hidephotovideo.tools.Other.G_PhotoEditorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.callbacks.BitmapReadyListener;
import app.photo.ui.OverlayAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    private G_PhotoEditorView view;
    private EditorController controller;

    @Before
    public void setUp() {
        photo.eraseColor(Color.WHITE);
        view = new G_PhotoEditorView(context);
        controller = new EditorController.Builder(context, view).setPinchTextScalable(true).build();
        view.setImageSource(photo);
        // The view is twice the photo's size, so view point (x, y) is photo pixel (x / 2, y / 2).
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        controller.setBrushDrawingMode(true);
        controller.setBrushMode(1);
        controller.setBrushColor(Color.BLUE);
        controller.setBrushSize(20);
    }

    /**
     * Sends a down, a move to the midpoint, a move to the end and an up, 10 ms apart, so the
     * stroke has a point between its ends.
     */
    static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Returns whatever the listener stored by the time exportBitmap returns, so the result is null
     * unless the bitmap was handed over before then.
     */
    static Bitmap export(EditorController controller) {
        final Bitmap[] result = new Bitmap[1];
        controller.exportBitmap(new BitmapReadyListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                result[0] = bitmap;
            }
        });
        return result[0];
    }

    @Test
    public void strokesLandOnTheExportAndUndoAndRedoRemoveAndRestoreThem() {
        // View y 100 is photo row 50, and view x 40..360 spans photo columns 20..180.
        swipe(view, 40, 100, 360, 100);
        Bitmap drawn = export(controller);
        assertEquals(200, drawn.getWidth());
        assertEquals(Color.BLUE, drawn.getPixel(100, 50));
        assertEquals(Color.WHITE, drawn.getPixel(100, 20));
        // The stroke goes only into the export; the source photo stays white under it.
        assertEquals(Color.WHITE, photo.getPixel(100, 50));
        controller.undo();
        assertEquals(Color.WHITE, export(controller).getPixel(100, 50));
        controller.redo();
        assertEquals(Color.BLUE, export(controller).getPixel(100, 50));
        // renderOnto draws the redone strokes over the given photo, giving the same blue at the
        // same pixel.
        assertEquals(Color.BLUE, controller.getBrushView().renderOnto(photo).getPixel(100, 50));
    }

    @Test
    public void theEraserClearsStrokesButNotThePhoto() {
        swipe(view, 40, 100, 360, 100);
        controller.enableEraser();
        controller.setEraserSize(40);
        // A vertical swipe at view x 200 crosses the stroke at photo (100, 50), so the photo's
        // white shows there while (40, 50) keeps its blue.
        swipe(view, 200, 40, 200, 160);
        Bitmap erased = export(controller);
        assertEquals(Color.WHITE, erased.getPixel(100, 50));
        assertEquals(Color.BLUE, erased.getPixel(40, 50));
        // Setting brush mode 1 again leaves the eraser, so the same swipe now draws; view y 60 is
        // photo row 30.
        controller.setBrushMode(1);
        swipe(view, 200, 40, 200, 160);
        assertEquals(Color.BLUE, export(controller).getPixel(100, 30));
    }

    @Test
    public void theStampBrushSetsItsStampsInTurnAlongTheStroke() {
        controller.setBrushStyle(OverlayAdapter.getItems(context).get(0));
        controller.setBrushMode(3);
        controller.setBrushSize(40);
        swipe(view, 40, 100, 360, 100);
        // Stamps 40 px apart from x 40: the first brush's red and orange circles alternate.
        Bitmap out = export(controller);
        // In photo pixels the stamps fall 20 apart from x 20, so columns 20, 40 and 60 take red,
        // orange, red; (30, 40) lies between circles and off the stroke's row, so it stays white.
        assertEquals(0xFFF44336, out.getPixel(20, 50));
        assertEquals(0xFFFF9800, out.getPixel(40, 50));
        assertEquals(0xFFF44336, out.getPixel(60, 50));
        assertEquals(Color.WHITE, out.getPixel(30, 40));
    }
}
