/*
 * Adds no behaviour to RecyclerView. Its two constructors cover creation in code and inflation
 * from layout XML with attributes.
 */
package com.valvanex.hidephotovideo.tools.Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The Photos tab's grid.
 */
public class G_RecyclerViewScroll extends RecyclerView {
    public G_RecyclerViewScroll(Context context) {
        super(context);
    }

    public G_RecyclerViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
