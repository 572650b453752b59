/*
 * Blends a texture resource over an image. apply decodes the texture, scales it to the source's
 * size with filtering, draws it onto the source at the given 0–255 alpha, and returns the source.
 */
package app.image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import imaging.ImageFilter;
import overlay.OverlayRes;

public class OverlayFilter implements ImageFilter {
    private Context context;
    private int alpha;

    public OverlayFilter(Context context, int alpha) {
        this.context = context;
        this.alpha = alpha;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), OverlayRes.texture);
        overlay = Bitmap.createScaledBitmap(overlay, source.getWidth(), source.getHeight(), true);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);

        // Canvas draws into source in place, so source must be a mutable bitmap; no copy is made.
        Canvas canvas = new Canvas(source);
        canvas.drawBitmap(overlay, 0, 0, paint);
        return source;
    }
}
