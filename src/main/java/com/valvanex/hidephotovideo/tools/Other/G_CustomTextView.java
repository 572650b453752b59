/*
 * Adds no behaviour to AppCompatTextView. The two constructors let it be created in code or
 * inflated from layout XML with attributes.
 */
package com.valvanex.hidephotovideo.tools.Other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the video folders tab.
 */
public class G_CustomTextView extends AppCompatTextView {
    public G_CustomTextView(Context context) {
        super(context);
    }

    public G_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
