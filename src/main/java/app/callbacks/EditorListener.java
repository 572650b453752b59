package app.callbacks;

import app.editor.EditItem;

/**
 * Reports the editor's brush strokes: a stroke starts and stops with the finger, and undo and redo
 * remove and add strokes; count is the number of strokes shown afterwards.
 */
public interface EditorListener {
    void onEditStarted(EditItem item);

    void onEditStopped(EditItem item);

    /**
     * count is the stroke total after the change. Example: 3 after a third stroke, or after a redo
     * back to three.
     */
    void onItemAdded(EditItem item, int count);

    void onItemRemoved(EditItem item, int count);
}
