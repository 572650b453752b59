package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The filtered layer of the editor's view: draws the image fitted inside itself, centred, with
 * the filter config applied at the current intensity (0 to 1). The config "" is no filter.
 */
public class FilterView extends View {
    /**
     * The rendered image's size, in pixels.
     */
    public static class Viewport {
        public int width;
        public int height;
    }

    private final Viewport viewport = new Viewport();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap source;
    private String config = "";
    private float intensity = 1f;
    private Bitmap filtered;

    public FilterView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        // A null image leaves a 0 by 0 viewport, and onDraw then draws nothing.
        viewport.width = bitmap == null ? 0 : bitmap.getWidth();
        viewport.height = bitmap == null ? 0 : bitmap.getHeight();
        refresh();
    }

    public void setFilterEffect(String config) {
        this.config = config;
        refresh();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        refresh();
    }

    public Viewport getRenderViewport() {
        return viewport;
    }

    /**
     * A new bitmap at the image's resolution: the image as this view shows it.
     */
    public Bitmap captureFilterBitmap() {
        // Unlike onDraw, this always makes a new copy, even for "", and it needs an image to be
        // set.
        return ImageTools.applyConfig(source, config, intensity);
    }

    /**
     * Clearing the cache makes the next onDraw filter again, so each setter costs a full refilter
     * on the UI thread.
     */
    private void refresh() {
        filtered = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap image = source;
        if (image == null) {
            return;
        }
        if (filtered == null) {
            // With config "" the source itself is drawn, not a copy. The result is kept until a
            // setter clears it.
            filtered = config.isEmpty() ? image : ImageTools.applyConfig(image, config, intensity);
        }
        canvas.drawBitmap(filtered, null, fitRect(image.getWidth(), image.getHeight(), getWidth(), getHeight()), paint);
    }

    /**
     * Where an image of the given size shows inside a view of the given size: as large as fits,
     * centred.
     */
    static RectF fitRect(int imageWidth, int imageHeight, int width, int height) {
        // Example: a 400 by 200 image in a 300 by 300 view scales by min(0.75, 1.5) = 0.75, to 300
        // by 150, from top 75 to bottom 225.
        float scale = Math.min(width / (float) imageWidth, height / (float) imageHeight);
        float w = imageWidth * scale;
        float h = imageHeight * scale;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }
}
