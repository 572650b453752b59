package app.callbacks;

import android.graphics.Bitmap;

/**
 * Receives an exported bitmap. It may be called on any thread.
 */
public interface BitmapReadyListener {
    /**
     * EditorController passes a newly made bitmap, not the view's own.
     */
    void onBitmapReady(Bitmap bitmap);
}
