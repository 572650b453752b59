package app.editor;

/**
 * What an EditorListener event is about.
 */
public enum EditItem {
    /**
     * This is the only constant; BrushView reports every event with it.
     */
    BRUSH_DRAWING
}
