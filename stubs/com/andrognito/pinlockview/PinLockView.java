// Stand-in for PinLockView of com.andrognito.pinlockview, which no registry serves: a working
// keypad of the digits 0-9 and a delete key, for a PIN of the length the caller sets. It fills the
// attached IndicatorDots as digits are typed and tells its PinLockListener of each change, of a
// complete PIN (then clears itself for the next attempt) and of emptying. It stores nothing.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PinLockView extends LinearLayout {
    private static final String DELETE_LABEL = "Del";

    private final List<TextView> digitKeys = new ArrayList<>();
    private final List<TextView> keys = new ArrayList<>();
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private IndicatorDots indicatorDots;
    private PinLockListener listener;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        // This stub ignores the XML attributes, unlike the library's PinLockView, which reads
        // settings such as the PIN length and key text colour.
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Three columns: 1-9, then an empty cell, 0 and delete.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", null, "0", DELETE_LABEL};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(72)));
            }
            View cell = labels[i] == null ? new View(context) : makeKey(context, labels[i]);
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private TextView makeKey(Context context, String label) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.parseColor("#FF212121"));
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE_LABEL.equals(label) ? 18 : 28);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#33000000")));
        states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        key.setBackground(states);
        if (DELETE_LABEL.equals(label)) {
            key.setOnClickListener(v -> deleteDigit());
        } else {
            // The label is read at click time, so shuffled keys type what they show.
            key.setOnClickListener(v -> typeDigit(((TextView) v).getText().toString()));
            digitKeys.add(key);
        }
        keys.add(key);
        return key;
    }

    private void typeDigit(String digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        showDots();
        if (pin.length() == pinLength) {
            String complete = pin.toString();
            if (listener != null) {
                listener.onComplete(complete);
            }
            pin.setLength(0);
            showDots();
        } else if (listener != null) {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void deleteDigit() {
        if (pin.length() > 0) {
            pin.setLength(pin.length() - 1);
            showDots();
        }
        if (listener == null) {
            return;
        }
        if (pin.length() == 0) {
            listener.onEmpty();
        } else {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void showDots() {
        if (indicatorDots != null) {
            indicatorDots.setFilled(pin.length());
        }
    }

    /**
     * Attaches the dots that show how many digits are typed.
     */
    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.setPinLength(pinLength);
        showDots();
    }

    /**
     * Shuffles the ten digits over the digit keys.
     */
    public void enableLayoutShuffling() {
        List<String> digits = new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        Collections.shuffle(digits);
        for (int i = 0; i < digitKeys.size(); i++) {
            digitKeys.get(i).setText(digits.get(i));
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    /**
     * Sets the number of digits of a complete PIN; any digits typed so far are dropped.
     */
    public void setPinLength(int length) {
        pinLength = length;
        pin.setLength(0);
        if (indicatorDots != null) {
            indicatorDots.setPinLength(length);
        }
    }

    public void setTextColor(int color) {
        for (TextView key : keys) {
            key.setTextColor(color);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
