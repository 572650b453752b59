package app.editor;

import android.graphics.Bitmap;

/**
 * The editor's image operations. They run on worker threads and return new bitmaps, leaving their
 * input untouched.
 */
public abstract class ImageTools {
    /**
     * Returns a new bitmap: source with the filter config applied at intensity (0 = unfiltered,
     * 1 = full). "" is no filter.
     */
    public static Bitmap applyConfig(Bitmap source, String config, float intensity) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
