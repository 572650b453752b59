/*
 * Keeps shown strokes and undone strokes in two lists: a touch down starts a Stroke and appends
 * it, moves extend it, and the up ends it; undo and redo move the last stroke between the lists.
 * Each change calls invalidate so onDraw repaints every stroke in order. The settings fields are
 * written by EditorController and read by newStroke at each touch down, so a change applies from
 * the next stroke. renderOnto replays the same strokes onto a bitmap through mapToImage, which
 * needs the view laid out.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.EditorListener;
import picker.BitmapCache;

/**
 * Draws the brush strokes over the photo, in its own coordinates. While drawing is on, each touch
 * makes a stroke: a line in the brush colour and size (soft-edged in brush mode 2) or, in brush
 * mode 3, the stamp brush's bitmaps set in turn along the finger's way, a brush size apart. The
 * eraser's strokes clear the strokes under them. Undo takes the last stroke off, redo puts it
 * back; a new stroke ends what redo could restore.
 */
public class BrushView extends View {
    /**
     * A stroke keeps both a Path and a point list; the line form draws the path, the stamp form
     * draws at the points.
     */
    private static class Stroke {
        final Paint paint;
        final BitmapCache stamps;
        final float size;
        final Path path = new Path();
        final List<float[]> points = new ArrayList<>();

        Stroke(Paint paint, BitmapCache stamps, float size) {
            this.paint = paint;
            this.stamps = stamps;
            this.size = size;
        }

        void moveTo(float x, float y) {
            path.moveTo(x, y);
            points.add(new float[] {x, y});
        }

        void lineTo(float x, float y) {
            path.lineTo(x, y);
            if (stamps == null) {
                return;
            }
            float[] last = points.get(points.size() - 1);
            float distance = (float) Math.hypot(x - last[0], y - last[1]);
            // Spacing is measured from the last placed point, so leftover distance carries into
            // the next move: last (0,0), size 30, a move to (70,0) adds (30,0) and (60,0), and the
            // next move measures from (60,0).
            for (float d = size; d <= distance; d += size) {
                points.add(new float[] {last[0] + (x - last[0]) * d / distance, last[1] + (y - last[1]) * d / distance});
            }
        }

        void draw(Canvas canvas) {
            if (stamps == null) {
                canvas.drawPath(path, paint);
                return;
            }
            for (int i = 0; i < points.size(); i++) {
                float[] p = points.get(i);
                // The stamp bitmaps cycle by point index: with three, points 0 to 3 use bitmaps 0,
                // 1, 2, 0; each is drawn into a size-wide square centred on its point.
                Bitmap stamp = stamps.getBitmap(i % stamps.getResourceIds().size());
                canvas.drawBitmap(stamp, null, new RectF(p[0] - size / 2, p[1] - size / 2, p[0] + size / 2, p[1] + size / 2), paint);
            }
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private Stroke current;
    boolean drawingMode;
    boolean eraser;
    int brushMode = 1;
    int color = Color.RED;
    float size = 30;
    float eraserSize = 20;
    BitmapCache style;
    EditorListener listener;

    public BrushView(Context context) {
        super(context);
    }

    /**
     * A new bitmap: the given one with the strokes drawn on it at its own resolution, as they
     * show over it in this view.
     */
    public Bitmap renderOnto(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (!strokes.isEmpty()) {
            // Strokes go onto a transparent layer first so eraser strokes clear only strokes, then
            // the layer is laid over the copy.
            Bitmap layer = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(layer);
            mapToImage(canvas, result);
            drawStrokes(canvas);
            new Canvas(result).drawBitmap(layer, 0, 0, null);
        }
        return result;
    }

    /**
     * Makes the canvas, which draws onto an image of this size, take this view's coordinates.
     */
    void mapToImage(Canvas canvas, Bitmap image) {
        RectF rect = FilterView.fitRect(image.getWidth(), image.getHeight(), getWidth(), getHeight());
        // The translate applies to points first, then the scale: an image 2000 by 1000 in a 1000
        // by 1000 view fits at (0, 250, 1000, 750), so view point (500, 500) becomes (500, 250),
        // then (1000, 500), the image centre.
        canvas.scale(image.getWidth() / rect.width(), image.getHeight() / rect.height());
        canvas.translate(-rect.left, -rect.top);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            stroke.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!strokes.isEmpty()) {
            // The eraser clears only the strokes' own layer, not the photo below.
            int count = canvas.saveLayer(null, null);
            drawStrokes(canvas);
            canvas.restoreToCount(count);
        }
    }

    private Stroke newStroke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (eraser) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The eraser is checked first, so it wins over every brush mode until setBrushMode
            // turns it off; its strokes never stamp.
            return new Stroke(paint, null, eraserSize);
        }
        paint.setStrokeWidth(size);
        paint.setColor(color);
        if (brushMode == 2) {
            paint.setMaskFilter(new BlurMaskFilter(size / 2, BlurMaskFilter.Blur.NORMAL));
        }
        // Mode 3 with no style set falls back to a plain line.
        return new Stroke(paint, brushMode == 3 ? style : null, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            // Returning false leaves the gesture to other views.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = newStroke();
                current.moveTo(x, y);
                strokes.add(current);
                // Appending at the down shows the stroke while it is drawn; the redo list is
                // dropped because a new stroke ends what redo could restore.
                redoStrokes.clear();
                if (listener != null) {
                    listener.onEditStarted(EditItem.BRUSH_DRAWING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.lineTo(x, y);
                    // Clearing current makes later moves without a new down do nothing.
                    current = null;
                    if (listener != null) {
                        listener.onEditStopped(EditItem.BRUSH_DRAWING);
                        listener.onItemAdded(EditItem.BRUSH_DRAWING, strokes.size());
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    void undo() {
        if (!strokes.isEmpty()) {
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
            if (listener != null) {
                listener.onItemRemoved(EditItem.BRUSH_DRAWING, strokes.size());
            }
        }
    }

    void redo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            invalidate();
            if (listener != null) {
                listener.onItemAdded(EditItem.BRUSH_DRAWING, strokes.size());
            }
        }
    }

    void clear() {
        // No listener call is made here.
        strokes.clear();
        redoStrokes.clear();
        invalidate();
    }
}
