package app.callbacks;

import picker.BitmapCache;

/**
 * Receives the stamp brush chosen in the overlay list.
 */
public interface StickerSelectListener {
    /**
     * BrushView uses such a cache in brush mode 3, stamping its bitmaps in turn.
     */
    void onBrushSelected(BitmapCache brush);
}
