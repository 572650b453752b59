package app.editor;

import android.view.MotionEvent;

/**
 * What a sticker's handle does with the touch that starts on it.
 */
public interface StickerIconEvent {
    /**
     * Down and move do nothing unless overridden. Only up must be given.
     */
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
