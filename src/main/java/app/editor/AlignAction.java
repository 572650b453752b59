package app.editor;

import android.view.MotionEvent;

/**
 * Centres the selected sticker horizontally in the view.
 */
public class AlignAction implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Runs when the finger lifts from the icon, not when it goes down.
        stickerView.alignCurrentSticker();
    }
}
