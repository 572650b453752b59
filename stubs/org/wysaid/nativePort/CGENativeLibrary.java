/*
 * Stand-in for CGENativeLibrary of the CGE image library (org.wysaid), which no registry serves.
 * It keeps the callback through which the editor loads the images that a filter config names, and
 * loads them for app.editor.ImageTools, which runs the configs in Java. It holds no native code and
 * renders nothing itself.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /**
     * Loads the named image through the callback and returns a copy of it, or null when no callback
     * is set or the image is missing. The loaded bitmap goes back through loadImageOK, which may
     * recycle it, so only the copy is used.
     */
    public static Bitmap loadImage(String name) {
        LoadImageCallback callback = loadImageCallback;
        Bitmap loaded = callback == null ? null : callback.loadImage(name, callbackArg);
        if (loaded == null) {
            return null;
        }
        Bitmap copy = loaded.copy(Bitmap.Config.ARGB_8888, false);
        callback.loadImageOK(loaded, callbackArg);
        return copy;
    }
}
