package imaging;

import android.graphics.Bitmap;

/**
 * One step of an image filter chain. It may change the source in place and return it.
 */
public interface ImageFilter {
    /**
     * Callers should use the returned bitmap, which may be source itself.
     */
    Bitmap apply(Bitmap source);
}
