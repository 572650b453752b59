// Stand-in for the listener of PinLockView (com.andrognito.pinlockview), which no registry serves.
// The keypad tells it of each change; it holds no behaviour of its own.
package com.andrognito.pinlockview;

public interface PinLockListener {
    /**
     * The PIN changed and is neither complete nor empty.
     */
    void onPinChange(int pinLength, String intermediatePin);

    /**
     * The PIN is complete; the keypad clears itself after this call.
     */
    void onComplete(String pin);

    /**
     * The PIN is empty after a delete.
     */
    void onEmpty();
}
