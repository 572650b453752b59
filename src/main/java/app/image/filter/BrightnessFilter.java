package app.image.filter;

import android.graphics.Bitmap;

import imaging.ImageFilter;
import imaging.ImageFilters;

/**
 * Delegates to the shared brightness routine. The stored value is passed unchanged.
 */
public class BrightnessFilter implements ImageFilter {
    private int brightness;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        // The value comes first and the bitmap second, the reverse of the saturation call.
        return ImageFilters.applyBrightness(brightness, source);
    }
}
