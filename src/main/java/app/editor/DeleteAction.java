/*
 * Acts when the finger lifts off the icon; StickerView does the removal.
 */
package app.editor;

import android.view.MotionEvent;

/**
 * Removes the selected sticker.
 */
public class DeleteAction implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
