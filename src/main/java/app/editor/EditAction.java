package app.editor;

import android.view.MotionEvent;

/**
 * Asks to edit the selected sticker, as a double tap does.
 */
public class EditAction implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Runs on finger lift and goes through the same StickerView path as a double tap.
        stickerView.editCurrentSticker();
    }
}
