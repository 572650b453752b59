package app.image.filter;

import android.graphics.Bitmap;

import imaging.ImageFilter;
import imaging.ImageFilters;

/**
 * Delegates to the shared contrast routine. The contrast is passed unchanged.
 */
public class ContrastFilter implements ImageFilter {
    private float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return ImageFilters.applyContrast(contrast, source);
    }
}
