/*
 * Passes both constructors straight to ViewPager and overrides nothing, so it pages exactly as a
 * plain ViewPager does.
 */
package com.valvanex.hidephotovideo.tools.Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo viewer's pager.
 */
public class G_ViewPageuration extends ViewPager {
    public G_ViewPageuration(Context context) {
        super(context);
    }

    public G_ViewPageuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
