/*
 * Stand-in for CropImageView of SimpleCropView (com.isseiaoki.simplecropview), which no registry
 * serves. A small working crop view: it shows a bitmap fitted inside the view under a frame that the
 * user moves (drag inside it) and resizes (drag a corner), free or locked to a ratio, with the area
 * outside the frame dimmed. It turns the image a quarter turn clockwise, and getCroppedBitmap
 * returns the frame's area in the image's own pixels. It never animates, scales, loads or saves.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The frame, in the bitmap's pixels. */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    /** The locked ratio; 0 is free. */
    private int ratioX;
    private int ratioY;
    /** What a touch drags: corner 0-3 (clockwise from top left), 4 the whole frame, -1 nothing. */
    private int dragged = -1;
    private float lastX;
    private float lastY;

    /**
     * Only FREE, unlike the library, whose modes also include fixed ratios such as RATIO_4_3.
     */
    public enum CropMode { FREE }

    /**
     * Only a quarter turn clockwise, unlike the library, which also has 180 and 270 degrees.
     */
    public enum RotateDegrees { ROTATE_90D }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        ratioX = 0;
        ratioY = 0;
    }

    /**
     * Locks the frame to x:y, as the largest frame of that ratio in the middle of the image.
     */
    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] source = new int[w * h], turned = new int[w * h];
        bitmap.getPixels(source, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                turned[x * h + h - 1 - y] = source[y * w + x];
            }
        }
        setImageBitmap(Bitmap.createBitmap(turned, h, w, Bitmap.Config.ARGB_8888));
    }

    /**
     * A new bitmap of the frame's area; it reads only the stored bitmap and frame, so it may run on
     * any thread.
     */
    public Bitmap getCroppedBitmap() {
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.round(frame.right) - left, height = Math.round(frame.bottom) - top;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, left, top, width, height);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, width, 0, 0, width, height);
        return cropped;
    }

    private void resetFrame() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX > 0) {
            if (w * ratioY > h * ratioX) {
                w = h * ratioX / ratioY;
            } else {
                h = w * ratioY / ratioX;
            }
        }
        float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    /** Maps the bitmap's pixels to the view's. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    /** The reach of a corner handle, in view pixels. */
    private float handle() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF box = new RectF(frame);
        toView().mapRect(box);
        canvas.save();
        canvas.clipRect(box, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        float[] corners = {box.left, box.top, box.right, box.top, box.right, box.bottom, box.left, box.bottom};
        for (int i = 0; i < 8; i += 2) {
            canvas.drawCircle(corners[i], corners[i + 1], handle() / 4, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle() / 12);
        canvas.drawRect(box, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toImage = new Matrix();
        toView().invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        float reach = toImage.mapRadius(handle());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = frame.contains(point[0], point[1]) ? 4 : -1;
                float[] corners = {frame.left, frame.top, frame.right, frame.top, frame.right, frame.bottom, frame.left, frame.bottom};
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(point[0] - corners[2 * i], point[1] - corners[2 * i + 1]) <= reach) {
                        dragged = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == 4) {
                    frame.offset(Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, point[0] - lastX)),
                            Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, point[1] - lastY)));
                } else if (dragged >= 0) {
                    resize(point[0], point[1], reach);
                }
                invalidate();
                break;
            default:
                dragged = -1;
        }
        lastX = point[0];
        lastY = point[1];
        return dragged >= 0;
    }

    /** Moves the dragged corner to (x, y); the opposite corner stays, the frame stays in the image. */
    private void resize(float x, float y, float min) {
        boolean left = dragged == 0 || dragged == 3, top = dragged < 2;
        float fixedX = left ? frame.right : frame.left, fixedY = top ? frame.bottom : frame.top;
        float maxW = left ? fixedX : bitmap.getWidth() - fixedX, maxH = top ? fixedY : bitmap.getHeight() - fixedY;
        float w = Math.min(maxW, Math.max(min, left ? fixedX - x : x - fixedX));
        float h = Math.min(maxH, Math.max(min, top ? fixedY - y : y - fixedY));
        if (ratioX > 0) {
            h = w * ratioY / ratioX;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
        }
        frame.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY, left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }
}
