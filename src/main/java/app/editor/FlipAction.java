package app.editor;

import android.view.MotionEvent;

/**
 * Mirrors the selected sticker left to right.
 */
public class FlipAction implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Acts when the finger lifts, not when it touches. With no selected sticker it does
        // nothing.
        stickerView.flipCurrentSticker();
    }
}
