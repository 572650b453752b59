package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.wysaid.nativePort.CGENativeLibrary;

import imaging.ImageFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's image operations. They run on worker threads and return new bitmaps, leaving their
 * input untouched.
 * <p>
 * A filter config is a list of steps "@adjust name value": brightness (-1 to 1, 0 unchanged),
 * contrast (0 up, 1 unchanged), saturation (0 grey, 1 unchanged), sharpen (-1 blurs, 0 unchanged)
 * and lut (an image in assets, loaded through CGENativeLibrary's callback: a 64-level colour table
 * in 8 by 8 tiles of 64 by 64, blue picking the tile, red and green the place in it).
 */
public abstract class ImageTools {
    /**
     * The filter tool's configs.
     */
    public static final String[] FILTERS = {
            "@adjust saturation 0",
            "@adjust saturation 1.6 @adjust contrast 1.2",
            "@adjust brightness 0.1 @adjust contrast 0.7",
            "@adjust saturation 0.5 @adjust contrast 1.3",
            "@adjust brightness -0.1 @adjust contrast 1.4",
            "@adjust sharpen 2"};

    /**
     * The overlay tool's configs.
     */
    public static final String[] LUTS = {
            "@adjust lut luts/warm.png",
            "@adjust lut luts/cool.png",
            "@adjust lut luts/sepia.png"};

    /**
     * Returns a new bitmap: source with the filter config applied at intensity (0 = unfiltered,
     * 1 = full). "" is no filter.
     */
    public static Bitmap applyConfig(Bitmap source, String config, float intensity) {
        // The steps work on this copy in place, so source stays unchanged and can be reused below
        // for the mix.
        Bitmap filtered = source.copy(Bitmap.Config.ARGB_8888, true);
        // Splitting on "@" leaves an empty first piece. It, and any piece that is not exactly
        // "adjust name value", is skipped.
        for (String step : config.split("@")) {
            String[] words = step.trim().split("\\s+");
            if (words.length != 3 || !words[0].equals("adjust")) {
                continue;
            }
            if (words[1].equals("lut")) {
                // If the table does not load (null), this step leaves the image as it is.
                Bitmap table = CGENativeLibrary.loadImage(words[2]);
                if (table != null) {
                    lookUp(filtered, table);
                }
                continue;
            }
            // A value that is not a number throws NumberFormatException. A known value with an
            // unknown name is ignored.
            float value = Float.parseFloat(words[2]);
            if (words[1].equals("brightness")) {
                // Brightness goes on in hundredths: 0.1 becomes 10, and -0.1 becomes -10.
                ImageFilters.applyBrightness(Math.round(value * 100), filtered);
            } else if (words[1].equals("contrast")) {
                ImageFilters.applyContrast(value, filtered);
            } else if (words[1].equals("saturation")) {
                ImageFilters.applySaturation(filtered, value);
            } else if (words[1].equals("sharpen")) {
                sharpen(filtered, value);
            }
        }
        // An intensity of 1 or more returns the full filter with no mixing.
        if (intensity >= 1) {
            return filtered;
        }
        // Below 1, the filtered copy is drawn over a fresh copy of source at alpha intensity ×
        // 255. For example, 0.4 gives alpha 102.
        Bitmap mixed = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setAlpha(Math.round(intensity * 255));
        new Canvas(mixed).drawBitmap(filtered, 0, 0, paint);
        return mixed;
    }

    /**
     * One thumbnail per FILTERS entry, in the same order.
     */
    public static List<Bitmap> createFilterThumbs(Bitmap thumb) {
        return applyAll(thumb, FILTERS);
    }

    /**
     * One thumbnail per LUTS entry, in the same order.
     */
    public static List<Bitmap> createOverlayThumbs(Bitmap thumb) {
        return applyAll(thumb, LUTS);
    }

    private static List<Bitmap> applyAll(Bitmap thumb, String[] configs) {
        List<Bitmap> thumbs = new ArrayList<>();
        for (String config : configs) {
            thumbs.add(applyConfig(thumb, config, 1));
        }
        return thumbs;
    }

    /**
     * A box blur: each pixel becomes the mean of the pixels within radius of it, across then down.
     */
    public static Bitmap blur(Bitmap source, float radius) {
        // Running across and then down gives a square box of side 2r + 1. A radius of 2.4 rounds
        // to 2, which is a 5 by 5 box.
        Bitmap blurred = source.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = ImageFilters.getPixels(blurred);
        int w = blurred.getWidth(), h = blurred.getHeight(), r = Math.round(radius);
        // First pass: h rows of w pixels, each row starting w entries after the last. The second
        // pass runs down the w columns over the row pass's result.
        blurLines(pixels, h, w, w, 1, r);
        blurLines(pixels, w, h, 1, w, r);
        return ImageFilters.setPixels(blurred, pixels);
    }

    /**
     * A grey copy: saturation 0.
     */
    public static Bitmap createSplashBitmap(Bitmap source) {
        return ImageFilters.applySaturation(source.copy(Bitmap.Config.ARGB_8888, true), 0);
    }

    /**
     * A copy in square cells, each the mean colour of its pixels; a cell is a 32nd of the longer
     * side.
     */
    public static Bitmap createMosaicBitmap(Bitmap source) {
        Bitmap mosaic = source.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = ImageFilters.getPixels(mosaic);
        // Example: a 1000 by 600 image gets cells of 31. A longer side under 64 gives cells of one
        // pixel.
        int w = mosaic.getWidth(), h = mosaic.getHeight(), cell = Math.max(1, Math.max(w, h) / 32);
        for (int top = 0; top < h; top += cell) {
            for (int left = 0; left < w; left += cell) {
                // Cells at the right and bottom edges are cut short, and their mean divides by the
                // pixels they actually hold.
                int right = Math.min(w, left + cell), bottom = Math.min(h, top + cell);
                long[] sum = new long[4];
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        add(sum, pixels[y * w + x]);
                    }
                }
                int mean = mean(sum, (right - left) * (bottom - top));
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * w + x] = mean;
                    }
                }
            }
        }
        return ImageFilters.setPixels(mosaic, pixels);
    }

    /**
     * Blurs each of count lines of length pixels; a line starts lineStep after the one before and
     * its pixels lie step apart.
     */
    private static void blurLines(int[] pixels, int count, int length, int lineStep, int step, int radius) {
        // The line is copied out first, so each mean reads unblurred neighbours rather than ones
        // this pass has already overwritten.
        int[] line = new int[length];
        for (int l = 0; l < count; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[l * lineStep + i * step];
            }
            for (int i = 0; i < length; i++) {
                long[] sum = new long[4];
                // Near the ends the window is cut at the line's ends and divides by fewer pixels,
                // so edges are not dimmed by neighbours that do not exist.
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    add(sum, line[k]);
                }
                pixels[l * lineStep + i * step] = mean(sum, to - from + 1);
            }
        }
    }

    /**
     * Channels are summed separately. Alpha uses >>> so that a high alpha is not sign-extended
     * into a negative value.
     */
    private static void add(long[] sum, int color) {
        sum[0] += color >>> 24;
        sum[1] += color >> 16 & 255;
        sum[2] += color >> 8 & 255;
        sum[3] += color & 255;
    }

    private static int mean(long[] sum, int count) {
        // Alpha is rounded here by adding half the count. The colour channels go to argb as
        // floats.
        return ImageFilters.argb((int) ((sum[0] + count / 2) / count), (float) sum[1] / count, (float) sum[2] / count,
                (float) sum[3] / count);
    }

    /**
     * Adds amount times each pixel's difference from its 3 by 3 mean.
     */
    private static void sharpen(Bitmap bitmap, float amount) {
        // The mean comes from a clone, so the difference is taken against the unchanged pixels.
        // Alpha is kept. A negative amount moves each pixel toward its mean.
        int[] pixels = ImageFilters.getPixels(bitmap), blurred = pixels.clone();
        int w = bitmap.getWidth();
        blurLines(blurred, bitmap.getHeight(), w, w, 1, 1);
        blurLines(blurred, w, bitmap.getHeight(), 1, w, 1);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i], m = blurred[i];
            pixels[i] = ImageFilters.argb(c >>> 24, (c >> 16 & 255) + amount * ((c >> 16 & 255) - (m >> 16 & 255)),
                    (c >> 8 & 255) + amount * ((c >> 8 & 255) - (m >> 8 & 255)), (c & 255) + amount * ((c & 255) - (m & 255)));
        }
        ImageFilters.setPixels(bitmap, pixels);
    }

    private static void lookUp(Bitmap bitmap, Bitmap table) {
        int[] pixels = ImageFilters.getPixels(bitmap), colors = ImageFilters.getPixels(table);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = level(c >> 16 & 255), g = level(c >> 8 & 255), b = level(c & 255);
            // The row is b / 8 × 64 + g and the column is b % 8 × 64 + r. For example, blue level
            // 10 picks tile row 1 and tile column 2. Only the table's colour is taken; the pixel
            // keeps its own alpha.
            pixels[i] = c & 0xff000000 | colors[(b / 8 * 64 + g) * table.getWidth() + b % 8 * 64 + r] & 0xffffff;
        }
        ImageFilters.setPixels(bitmap, pixels);
    }

    private static int level(int channel) {
        // Rounds 0 to 255 onto 0 to 63: 255 maps to 63, and 128 maps to 8191 / 255 = 32.
        return (channel * 63 + 127) / 255;
    }
}
