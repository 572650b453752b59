// Stand-in for IndicatorDots of com.andrognito.pinlockview, which no registry serves: a row of one
// dot per PIN digit, outlined while empty and filled once a digit is typed. PinLockView drives it;
// it never takes input itself.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {
    private static final int DOT_COLOR = Color.parseColor("#FF3F51B5");

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        // Here the XML attributes reach only LinearLayout, unlike the library's IndicatorDots,
        // which reads its own, such as dot size and spacing.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows one empty dot per digit.
     */
    void setPinLength(int pinLength) {
        removeAllViews();
        int size = dp(14);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(dp(8), 0, dp(8), 0);
            addView(dot, params);
        }
        setFilled(0);
    }

    /**
     * Fills the first {@code count} dots and outlines the rest.
     */
    void setFilled(int count) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(dp(2), DOT_COLOR);
            shape.setColor(i < count ? DOT_COLOR : Color.TRANSPARENT);
            getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
