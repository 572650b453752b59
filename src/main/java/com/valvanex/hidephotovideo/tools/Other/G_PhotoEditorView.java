package com.valvanex.hidephotovideo.tools.Other;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.callbacks.BitmapReadyListener;
import app.editor.FilterView;
import app.editor.StickerView;

/**
 * The editor's view of the photo: the unfiltered image, the filtered layer over it, and the
 * stickers on top (the brush layer is added by EditorController). The image is drawn as large as
 * fits, centred; with a height left open, the view takes the image's proportions.
 */
public class G_PhotoEditorView extends StickerView {
    private final ImageView imageView;
    private final FilterView filterView;
    private Bitmap currentBitmap;

    public G_PhotoEditorView(Context context) {
        this(context, null);
    }

    public G_PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // FIT_CENTER keeps the image's proportions, so letterboxing appears only when the view's
        // shape differs from the bitmap's.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        filterView = new FilterView(context);
        // Children draw in the order added, so the filtered layer covers the unfiltered image;
        // both fill the view.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(filterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageSource(Bitmap bitmap) {
        currentBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        filterView.setImageBitmap(bitmap);
        // The height in onMeasure comes from the bitmap's proportions, so a new bitmap needs a new
        // measure.
        requestLayout();
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public FilterView getFilterView() {
        return filterView;
    }

    public void setFilterEffect(String config) {
        filterView.setFilterEffect(config);
    }

    public void setFilterIntensity(float intensity) {
        filterView.setFilterIntensity(intensity);
    }

    /**
     * Calls back, on the calling thread, with a new bitmap of the photo as filtered now.
     */
    public void captureFilterBitmap(BitmapReadyListener listener) {
        listener.onBitmapReady(filterView.captureFilterBitmap());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap bitmap = currentBitmap;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY height is kept as given. UNSPECIFIED takes the full proportional height, and
        // AT_MOST caps it at its limit.
        if (bitmap != null && heightMode != MeasureSpec.EXACTLY) {
            // For example, width 1080 and a 4000x3000 bitmap give 1080 * 3000 / 4000 = 810;
            // integer division drops any fraction.
            int height = MeasureSpec.getSize(widthMeasureSpec) * bitmap.getHeight() / bitmap.getWidth();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
