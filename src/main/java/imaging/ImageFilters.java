package imaging;

import android.graphics.Bitmap;

/**
 * The adjust tools' pixel routines. Each works in place on the given mutable bitmap and returns it.
 */
public abstract class ImageFilters {
    /**
     * Brightness: adds value percent of the full range (-100 to 100) to each colour channel.
     */
    public static Bitmap applyBrightness(int value, Bitmap bitmap) {
        // The multiply is done on int and the divide on float, so 50 gives 127.5 with no
        // truncation. Alpha is left unchanged.
        float offset = value * 255 / 100f;
        int[] pixels = getPixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // >>> gives alpha as 0-255 rather than a negative number; the >> and & 255 pairs pick
            // out red, green and blue.
            pixels[i] = argb(c >>> 24, (c >> 16 & 255) + offset, (c >> 8 & 255) + offset, (c & 255) + offset);
        }
        return setPixels(bitmap, pixels);
    }

    /**
     * Contrast: scales each channel's distance from mid-grey; 1 leaves the image as it is.
     */
    public static Bitmap applyContrast(float contrast, Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // For example, channel 200 at contrast 1.5 gives (200 - 128) * 1.5 + 128 = 236, while
            // channel 0 gives -64, which is clamped to 0.
            pixels[i] = argb(c >>> 24, ((c >> 16 & 255) - 128) * contrast + 128, ((c >> 8 & 255) - 128) * contrast + 128,
                    ((c & 255) - 128) * contrast + 128);
        }
        return setPixels(bitmap, pixels);
    }

    /**
     * Saturation: scales each channel's distance from the pixel's grey; 0 is grey, 1 leaves the
     * image as it is.
     */
    public static Bitmap applySaturation(Bitmap bitmap, float saturation) {
        int[] pixels = getPixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
            // These weights sum to 1, so a pixel that is already grey stays unchanged at any
            // saturation.
            float grey = 0.213f * r + 0.715f * g + 0.072f * b;
            pixels[i] = argb(c >>> 24, grey + (r - grey) * saturation, grey + (g - grey) * saturation, grey + (b - grey) * saturation);
        }
        return setPixels(bitmap, pixels);
    }

    public static int[] getPixels(Bitmap bitmap) {
        // This holds one int per pixel, filled row by row with a stride of one row's width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    public static Bitmap setPixels(Bitmap bitmap, int[] pixels) {
        // Bitmap.setPixels throws on an immutable bitmap, so the bitmap must be mutable, as the
        // class requires.
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    /**
     * Packs a colour, each channel rounded and kept within 0-255.
     */
    public static int argb(int a, float r, float g, float b) {
        // a is shifted without a mask, so it must already be 0-255.
        return a << 24 | channel(r) << 16 | channel(g) << 8 | channel(b);
    }

    private static int channel(float value) {
        // Math.round rounds halves up, so 127.5 becomes 128.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
