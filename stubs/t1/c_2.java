// Stand-in for the listener of PinLockView (com.andrognito.pinlockview), which no registry serves.
// It keeps the obfuscated name the PIN screen imports. The keypad tells it of each change; it
// holds no behaviour of its own.
package t1;

public interface c_2 {
    /**
     * The PIN changed and is neither complete nor empty.
     */
    void a(int pinLength, String intermediatePin);

    /**
     * The PIN is complete; the keypad clears itself after this call.
     */
    void b(String pin);

    /**
     * The PIN is empty after a delete.
     */
    void c();
}
