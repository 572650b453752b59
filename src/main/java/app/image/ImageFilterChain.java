package app.image;

import android.graphics.Bitmap;

import imaging.ImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its filters in the order they were added, each to the result of the one before.
 */
public class ImageFilterChain {
    private final List<ImageFilter> filters = new ArrayList<>();

    public void addFilter(ImageFilter filter) {
        filters.add(filter);
    }

    public Bitmap apply(Bitmap bitmap) {
        for (ImageFilter filter : filters) {
            // Each filter gets the previous one's output. With no filters, the input bitmap itself
            // is returned.
            bitmap = filter.apply(bitmap);
        }
        return bitmap;
    }
}
