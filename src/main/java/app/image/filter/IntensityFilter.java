package app.image.filter;

import android.graphics.Bitmap;

import imaging.ImageFilter;
import imaging.ImageFilters;

/**
 * Delegates to the shared intensity filter routine. The stored value is passed unchanged.
 */
public class IntensityFilter implements ImageFilter {
    private int intensity;

    public IntensityFilter(int intensity) {
        this.intensity = intensity;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return ImageFilters.applyIntensity(intensity, source);
    }
}
