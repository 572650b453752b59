/*
 * Maps a rectangle from a descendant view's local coordinates into an ancestor ViewGroup's
 * coordinates, applying each view's position, its parent's scroll and any non-identity transform
 * along the way. One Matrix and one RectF per thread are cached in ThreadLocals and reused, so
 * after the first call on a thread no new objects are made.
 */
package ui.graph;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewRectUtils {
    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // Example: a 100×50 child at left 20, top 30 in an unscrolled, untransformed group gives
        // (20, 30, 120, 80).
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        transformRect(parent, descendant, out);
    }

    private static void concatMatrixToAncestor(ViewParent target, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursing before translating builds the chain from the top down, so the outermost offset
        // is applied first; the recursion stops at target or at a parent that is not a View.
        if ((parent instanceof View) && parent != target) {
            View parentView = (View) parent;
            concatMatrixToAncestor(target, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    // Maps the rect from the view's coordinates into the group's coordinates
    static void transformRect(ViewGroup parent, View descendant, Rect rect) {
        Matrix m = matrixCache.get();
        if (m == null) {
            m = new Matrix();
            matrixCache.set(m);
        } else {
            m.reset();
        }
        concatMatrixToAncestor(parent, descendant, m);
        RectF rectF = rectFCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectFCache.set(rectF);
        }
        rectF.set(rect);
        m.mapRect(rectF);
        // Adds 0.5 and truncates: 10.4 gives 10 and 10.6 gives 11, but -1.2 gives 0 because
        // truncation goes toward zero.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
