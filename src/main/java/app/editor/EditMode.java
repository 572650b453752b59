package app.editor;

/**
 * The editor's tools; NONE while no tool is open.
 */
public enum EditMode {
    /**
     * Ordinals follow this order, so inserting a constant shifts every later one.
     */
    NONE, BRUSH, TEXT, ADJUST, FILTER, STICKER, OVERLAY, INSTA, SPLASH, BLUR, MOSAIC, COLOR, CROP, BEAUTY
}
