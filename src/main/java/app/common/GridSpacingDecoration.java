/*
 * Insets each cell equally on all sides, so cells sit twice the inset apart and one inset from the
 * grid's edges.
 */
package app.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same small gap on every side of each grid cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private static final float SPACING_DP = 2f;

    public GridSpacingDecoration() {
    }

    public GridSpacingDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Dp to pixels, rounded: at density 2.625 the 2 dp become 5 px.
        int spacing = Math.round(SPACING_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
