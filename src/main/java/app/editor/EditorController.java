package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvanex.hidephotovideo.tools.Other.G_PhotoEditorView;

import app.callbacks.BitmapReadyListener;
import app.callbacks.EditorListener;
import picker.BitmapCache;

/**
 * Runs the editor's view: the brush over the photo, the live filter, and the export of the
 * edited image.
 */
public class EditorController {
    public static class Builder {
        private final Context context;
        private final G_PhotoEditorView photoEditorView;
        private boolean pinchTextScalable;

        public Builder(Context context, G_PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
        }

        /**
         * Whether two fingers scale text stickers too; they always turn them.
         */
        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public EditorController build() {
            return new EditorController(this);
        }
    }

    private final G_PhotoEditorView photoEditorView;
    private final BrushView brushView;

    private EditorController(Builder builder) {
        photoEditorView = builder.photoEditorView;
        ((StickerView) photoEditorView).pinchTextScalable = builder.pinchTextScalable;
        brushView = new BrushView(builder.context);
        // Added as the last child, so the brush view is drawn above the editor view's earlier
        // children and gets touches first.
        photoEditorView.addView(brushView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEditorListener(EditorListener editorListener) {
        brushView.listener = editorListener;
    }

    /**
     * While on, touches on the photo draw strokes.
     */
    public void setBrushDrawingMode(boolean drawingMode) {
        // Leaves the eraser as it is; enableEraser stays in effect until setBrushMode.
        brushView.drawingMode = drawingMode;
    }

    /**
     * 1: a line; 2: a soft-edged line; 3: the stamp brush set by setBrushStyle. Ends the eraser.
     */
    public void setBrushMode(int brushMode) {
        // Values other than 2 and 3 draw a plain line, as 1 does.
        brushView.brushMode = brushMode;
        brushView.eraser = false;
    }

    public void setBrushColor(int color) {
        brushView.color = color;
    }

    public void setBrushSize(int size) {
        // Applies only to strokes started after this; existing strokes keep their own paint.
        brushView.size = size;
    }

    public void setEraserSize(int size) {
        brushView.eraserSize = size;
    }

    /**
     * Touches erase strokes until a brush mode is set.
     */
    public void enableEraser() {
        brushView.eraser = true;
        // Also turns drawing on, so the eraser works without setBrushDrawingMode.
        brushView.drawingMode = true;
    }

    public void setBrushStyle(BitmapCache style) {
        // Read when a stroke starts in mode 3; a null style there gives a plain line.
        brushView.style = style;
    }

    public void undo() {
        brushView.undo();
    }

    public void redo() {
        brushView.redo();
    }

    public void clearBrushDrawing() {
        brushView.clear();
    }

    public BrushView getBrushView() {
        return brushView;
    }

    public void setFilterEffect(String config) {
        photoEditorView.setFilterEffect(config);
    }

    public void setAdjustFilter(String config) {
        // Uses the same call as setFilterEffect.
        photoEditorView.setFilterEffect(config);
    }

    /**
     * Calls back, on the calling thread, with a new bitmap at the photo's resolution: the photo
     * with the strokes and stickers over it.
     */
    public void exportBitmap(BitmapReadyListener listener) {
        // renderOnto copies, so the view's current bitmap is never drawn on.
        Bitmap result = brushView.renderOnto(photoEditorView.getCurrentBitmap());
        StickerView stickerView = photoEditorView;
        if (!stickerView.getStickers().isEmpty()) {
            // Stickers are drawn after the strokes, through the same view-to-image mapping.
            Canvas canvas = new Canvas(result);
            brushView.mapToImage(canvas, result);
            stickerView.drawStickers(canvas);
        }
        // Called synchronously, before this method returns.
        listener.onBitmapReady(result);
    }
}
