package app.image.filter;

import android.graphics.Bitmap;

import imaging.ImageFilter;
import imaging.ImageFilters;

/**
 * Delegates to the shared saturation routine. The argument order differs from the other filters.
 */
public class SaturationFilter implements ImageFilter {
    private float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        // The bitmap comes first and the value second, unlike BrightnessFilter's call.
        return ImageFilters.applySaturation(source, saturation);
    }
}
