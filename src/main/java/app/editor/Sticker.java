package app.editor;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;

/**
 * Something drawn over the photo. Its matrix places it, in the sticker view's coordinates; a flip
 * mirrors it about its own centre, so its corners stay where they are.
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean flipped;
    /**
     * Set by StickerView.addSticker. Until then, setAlpha and setVisible change state but redraw
     * nothing.
     */
    View view;
    private boolean visible = true;
    private int alpha = 255;

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(Canvas canvas, int alpha);

    public int getAlpha() {
        return alpha;
    }

    /**
     * 0 (clear) to 255 (opaque).
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        redraw();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw();
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            // The flip is inside the matrix, about the unmapped centre, so getCorners, contains
            // and getCenter ignore it.
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        // Alpha is passed to the subclass, which has to apply it itself.
        drawContent(canvas, alpha);
        canvas.restore();
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // For a matrix that cannot be inverted (zero scale), invert leaves inverse as identity,
        // and the raw point is tested instead.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edge count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * The corners, mapped: left-top, right-top, left-bottom, right-bottom, as x, y pairs.
     */
    float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    PointF getCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }
}
