package app.editor;

import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the selected sticker: position 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom.
 */
public class StickerIcon {
    final Drawable drawable;
    /**
     * Indexes the x, y pairs of Sticker.getCorners, so it must be 0 to 3.
     */
    final int position;
    final String name;
    /**
     * If null, the handle still takes the touch but does nothing with it.
     */
    StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int position, String name) {
        this.drawable = drawable;
        this.position = position;
        this.name = name;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
