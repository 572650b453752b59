/*
 * Keeps stickers in a list and draws them in list order after the child views. The selected
 * sticker gets a frame and corner handles on top. onTouchEvent runs a small state machine whose
 * mode is set on down and on pointer-down and read on move and up. Each gesture copies the
 * sticker's matrix at its start and rebuilds it from that copy on every move. Handle events call
 * back into the package methods here to zoom, delete, flip, align or edit the selected sticker,
 * and the listener hears of each step.
 */
package app.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its child views and lets the user handle them: a touch selects the sticker
 * under it and drags it, two fingers scale and turn it, and the handles at the selected sticker's
 * corners act as their events say. A tap reports a click, two quick taps a double tap. While
 * locked, touches pass by the stickers.
 */
public class StickerView extends FrameLayout {
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerTouchOutside();

        void onStickerDeleted(Sticker sticker);

        void onTouchDown(float x, float y);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onTouchMove(float x, float y);

        void onStickerZoomFinished(Sticker sticker);

        void onTouchUp(float x, float y);

        void onStickerFlipped(Sticker sticker);
    }

    /**
     * Gesture modes. ICON means the touch began on a handle, and that handle's event then gets
     * every move and the up.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int ICON = 3;
    private final List<Sticker> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    /**
     * The sticker's matrix when the current gesture phase began. Every move resets to it and
     * applies the whole change since then, so small errors don't pile up across moves.
     */
    private final Matrix downMatrix = new Matrix();
    private Sticker handlingSticker;
    /**
     * Only a non-null selection is stored here, so after a clear to null it still holds the
     * sticker that was cleared.
     */
    private Sticker lastHandlingSticker;
    private StickerListener stickerListener;
    private boolean locked;
    private boolean constrained;
    /**
     * When false, a two-finger pinch only turns text stickers and leaves their size alone.
     */
    boolean pinchTextScalable;
    private int mode = NONE;
    private StickerIcon currentIcon;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    private float midX;
    private float midY;
    /**
     * The sticker and event time of the last single click, used to spot a second quick tap on the
     * same sticker.
     */
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Used both for half the size of a drawn handle and for its hit radius. For example, at
        // density 3 it is 42 px.
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
    }

    /**
     * Adds the sticker in the middle of the view, scaled down to at most half of it, and selects
     * it.
     */
    public void addSticker(Sticker sticker) {
        sticker.matrix.reset();
        if (getWidth() > 0 && getHeight() > 0) {
            // The factor never exceeds 1, so small stickers are not enlarged. For example, in a
            // 1080x1920 view an 800x400 sticker gets min(1, 540/800, 960/400) = 0.675 and is moved
            // to (270, 825). Before layout, with a zero size, the sticker stays unscaled at the
            // origin.
            float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
            sticker.matrix.postScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        }
        // Lets the sticker's setAlpha and setVisible invalidate this view.
        sticker.view = this;
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
    }

    /**
     * The live list: removing from it removes from the view.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setHandlingSticker(Sticker sticker) {
        if (handlingSticker != null) {
            lastHandlingSticker = handlingSticker;
        }
        handlingSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * The sticker selected before the selection was last cleared.
     */
    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    /**
     * Shows the last selected sticker again and selects it.
     */
    public void restoreHandlingSticker() {
        if (lastHandlingSticker != null) {
            lastHandlingSticker.setVisible(true);
            handlingSticker = lastHandlingSticker;
            invalidate();
        }
    }

    public void updateSticker(Sticker sticker) {
        invalidate();
    }

    /**
     * The handles, drawn and hit in list order.
     */
    public void setIcons(List<StickerIcon> icons) {
        // The list is kept as passed, so later changes to it show on the next draw.
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * While constrained, a dragged sticker's centre stays inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers lie over them, and the frame and handles come
        // last, so they lie over every sticker.
        super.dispatchDraw(canvas);
        drawStickers(canvas);
        Sticker sticker = handlingSticker;
        // No frame or handles for a selection that is hidden or has been taken out of the list.
        if (sticker == null || !sticker.isVisible() || !stickers.contains(sticker)) {
            return;
        }
        float[] c = sticker.getCorners();
        // Four segments of four floats each: top (left-top to right-top), right (to right-bottom
        // at c[6], c[7]), bottom (to left-bottom) and left (back to left-top).
        canvas.drawLines(new float[] {c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (StickerIcon icon : icons) {
            // position picks a corner pair from getCorners. For example, position 3 reads c[6] and
            // c[7], the right-bottom corner.
            float x = c[icon.position * 2];
            float y = c[icon.position * 2 + 1];
            icon.drawable.setBounds(Math.round(x - iconRadius), Math.round(y - iconRadius), Math.round(x + iconRadius), Math.round(y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    void drawStickers(Canvas canvas) {
        // Later stickers are drawn over earlier ones, and findSticker searches from the end, so a
        // touch picks the one on top.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, FrameLayout handles the touch and no sticker callbacks fire.
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        Sticker sticker = handlingSticker;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                if (stickerListener != null) {
                    stickerListener.onTouchDown(x, y);
                }
                // Handles are tested before stickers, so a handle lying over another sticker wins.
                // findIcon returns non-null only when a selected sticker exists, so the sticker
                // used below is set.
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = ICON;
                    downMatrix.set(sticker.matrix);
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionDown(this, event);
                    }
                    break;
                }
                sticker = findSticker(x, y);
                // A touch on empty space selects null and so clears the selection.
                setHandlingSticker(sticker);
                if (sticker == null) {
                    mode = NONE;
                    if (stickerListener != null) {
                        stickerListener.onStickerTouchOutside();
                    }
                } else {
                    mode = DRAG;
                    downMatrix.set(sticker.matrix);
                    if (stickerListener != null) {
                        stickerListener.onStickerTouchedDown(sticker);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns a drag into a pinch but is ignored during a handle
                // gesture. Only pointers 0 and 1 are measured.
                if (sticker != null && mode != ICON) {
                    mode = ZOOM;
                    downMatrix.set(sticker.matrix);
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (mode == DRAG && sticker != null) {
                    sticker.matrix.set(downMatrix);
                    // For example, a touch down at (100, 100) that moves to (130, 90) shifts the
                    // matrix from downMatrix by (30, -10).
                    sticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        PointF center = sticker.getCenter();
                        // Clamps the centre into the view. For example, a centre at x = -20 is
                        // shifted by +20.
                        sticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), center.x)) - center.x,
                                Math.max(0, Math.min(getHeight(), center.y)) - center.y);
                    }
                } else if (mode == ZOOM && sticker != null && event.getPointerCount() > 1) {
                    sticker.matrix.set(downMatrix);
                    if (pinchTextScalable || !(sticker instanceof TextSticker)) {
                        // For example, fingers 200 px apart at pointer-down and 300 px apart now
                        // give 1.5, about the midpoint fixed at pointer-down.
                        float scale = distance(event) / oldDistance;
                        sticker.matrix.postScale(scale, scale, midX, midY);
                    }
                    // A jump of 360 degrees where atan2 wraps gives the same turn, so it does no
                    // harm.
                    sticker.matrix.postRotate(rotation(event) - oldRotation, midX, midY);
                }
                if (stickerListener != null) {
                    stickerListener.onTouchMove(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch and leaves mode NONE, so the finger still
                // down does not drag until a new touch begins.
                if (mode == ZOOM) {
                    mode = NONE;
                    zoomFinished();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                } else if (mode == DRAG && sticker != null) {
                    // Only the distance between the down and up points counts. With a slop of 24
                    // px, an up 10 px from the down is a click.
                    if (Math.hypot(x - downX, y - downY) < touchSlop) {
                        clicked(sticker, event.getEventTime());
                    } else if (stickerListener != null) {
                        stickerListener.onStickerDragFinished(sticker);
                    }
                }
                mode = NONE;
                if (stickerListener != null) {
                    stickerListener.onTouchUp(x, y);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Always claiming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void clicked(Sticker sticker, long time) {
        // After a double tap lastClicked is cleared, so a third quick tap starts a new pair
        // instead of making another double.
        boolean doubleTap = sticker == lastClicked && time - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
        lastClicked = doubleTap ? null : sticker;
        lastClickTime = time;
        if (stickerListener != null) {
            // The second tap of a double reports a click and then the double tap.
            stickerListener.onStickerClicked(sticker);
            if (doubleTap) {
                stickerListener.onStickerDoubleTapped(sticker);
            }
        }
    }

    private StickerIcon findIcon(float x, float y) {
        Sticker sticker = handlingSticker;
        // Matches the drawing test, so a handle can be hit only while it is drawn.
        if (sticker == null || !sticker.isVisible() || !stickers.contains(sticker)) {
            return null;
        }
        float[] corners = sticker.getCorners();
        for (StickerIcon icon : icons) {
            // The first handle in list order whose circle holds the point wins when circles
            // overlap.
            if (Math.hypot(x - corners[icon.position * 2], y - corners[icon.position * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isVisible() && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // The angle in degrees of the line from pointer 1 to pointer 0. Only differences between
        // two readings are used.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Scales and turns the selected sticker about its centre, by how the finger has moved
     * relative to that centre since it touched down.
     */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        Sticker sticker = handlingSticker;
        if (sticker == null) {
            return;
        }
        sticker.matrix.set(downMatrix);
        // The matrix was just reset, so the centre is the centre at touch-down, and scaling and
        // turning about it keep it in place.
        PointF c = sticker.getCenter();
        // The ratio of the finger's distance from the centre now to its distance at touch-down.
        // For example, 100 px at down and 150 px now give 1.5.
        float scale = (float) (Math.hypot(event.getX() - c.x, event.getY() - c.y) / Math.hypot(downX - c.x, downY - c.y));
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - c.y, event.getX() - c.x) - Math.atan2(downY - c.y, downX - c.x));
        sticker.matrix.postScale(scale, scale, c.x, c.y);
        sticker.matrix.postRotate(angle, c.x, c.y);
        invalidate();
    }

    /**
     * Called both when a pinch ends and by ZoomAction when its handle is released.
     */
    void zoomFinished() {
        if (handlingSticker != null && stickerListener != null) {
            stickerListener.onStickerZoomFinished(handlingSticker);
        }
    }

    void removeCurrentSticker() {
        Sticker sticker = handlingSticker;
        if (sticker == null) {
            return;
        }
        stickers.remove(sticker);
        // Clearing the selection stores the removed sticker as lastHandlingSticker.
        setHandlingSticker(null);
        if (stickerListener != null) {
            stickerListener.onStickerDeleted(sticker);
        }
    }

    void flipCurrentSticker() {
        Sticker sticker = handlingSticker;
        if (sticker == null) {
            return;
        }
        // Only the flag changes. The matrix stays the same, so hit tests and corner positions are
        // unaffected.
        sticker.flipped = !sticker.flipped;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerFlipped(sticker);
        }
    }

    void alignCurrentSticker() {
        Sticker sticker = handlingSticker;
        if (sticker != null) {
            // Centres the sticker horizontally only. For example, in a 1080 px view a centre at x
            // = 400 moves right by 140.
            sticker.matrix.postTranslate(getWidth() / 2f - sticker.getCenter().x, 0);
            invalidate();
        }
    }

    void editCurrentSticker() {
        // Editing reuses the double-tap callback, so the listener treats both the same way.
        if (handlingSticker != null && stickerListener != null) {
            stickerListener.onStickerDoubleTapped(handlingSticker);
        }
    }
}
