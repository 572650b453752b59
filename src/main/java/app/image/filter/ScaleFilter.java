package app.image.filter;

import android.graphics.Bitmap;

import imaging.ImageFilter;
import imaging.ImageFilters;

/**
 * Delegates to the shared scaling routine. The scale is passed unchanged.
 */
public class ScaleFilter implements ImageFilter {
    private float scale;

    public ScaleFilter(float scale) {
        this.scale = scale;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return ImageFilters.applyScale(scale, source);
    }
}
