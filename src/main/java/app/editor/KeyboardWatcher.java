package app.editor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches how much of the activity's window the system covers at the bottom. While started, it
 * reports a keyboard's height in pixels, or, with no keyboard up, minus the height of the
 * navigation bar. It reports on the UI thread, each time the value changes.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface HeightListener {
        void onHeightChanged(int height);
    }

    private final View decorView;
    private HeightListener heightListener;
    private int navigationHeight;
    /**
     * No real height equals this, so the first layout always reports.
     */
    private int lastHeight = Integer.MIN_VALUE;

    public KeyboardWatcher(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
    }

    public void setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
    }

    public void start() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = decorView.getRootView().getHeight();
        // Clamped at 0, so a visible frame that reaches below the root's bottom counts as no
        // cover.
        int covered = Math.max(0, rootHeight - visible.bottom);
        // A cover of more than a fifth of the screen is a keyboard; a smaller one is the
        // navigation bar, which is kept to be taken off the keyboard's cover.
        int height;
        if (covered > rootHeight / 5) {
            // navigationHeight is the last small cover seen. It is 0 until one has been seen, so a
            // keyboard seen first reports its cover including the bar.
            height = covered - navigationHeight;
        } else {
            navigationHeight = covered;
            // Example: with a 2000-pixel root and a 120-pixel bar, this reports -120. A keyboard
            // covering 900 then reports 780.
            height = -covered;
        }
        if (height != lastHeight) {
            lastHeight = height;
            if (heightListener != null) {
                heightListener.onHeightChanged(height);
            }
        }
    }
}
