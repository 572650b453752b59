package app.editor;

import android.view.MotionEvent;

/**
 * Centres the selected sticker horizontally in the view.
 */
public class AlignAction implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.alignCurrentSticker();
    }
}
