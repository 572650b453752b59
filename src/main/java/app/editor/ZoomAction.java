package app.editor;

import android.view.MotionEvent;

/**
 * Scales and turns the selected sticker about its centre so that the dragged handle follows the
 * finger.
 */
public class ZoomAction implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Ends the gesture once the finger lifts. Earlier moves went through
        // zoomAndRotateCurrentSticker.
        stickerView.zoomFinished();
    }
}
