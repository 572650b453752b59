/*
 * Drives the PIN screen under Robolectric by tapping keypad keys found by their labels, then
 * checks what was written to the "PassPref" preferences and which screen was started. The first
 * test types a PIN with nothing stored yet and expects its hash under "PinSalt" and the vault
 * screen to open. The second stores a hash first, expects a wrong PIN to show a toast and start
 * nothing, then expects the matching PIN to open the vault and leave the stored hash as it was.
 */
package com.valvanex.hidephotovideo.tools.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ViewIds;
import app.toast.ToastViewIds;
import security.PinHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class G_PasswordActivityTest {
    /**
     * Same preference file and "PinSalt" key the tests seed and read back, fetched from the test
     * application so it sees what the activity wrote.
     */
    private final SharedPreferences passPref = RuntimeEnvironment.getApplication().getSharedPreferences("PassPref", Context.MODE_PRIVATE);

    /** Taps the keypad keys labelled with the PIN's digits, as a user would. */
    private static void type(G_PasswordActivity screen, String pin) {
        View keypad = screen.findViewById(ViewIds.pinLockView);
        for (char digit : pin.toCharArray()) {
            key((ViewGroup) keypad, String.valueOf(digit)).performClick();
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the label, in layout order. It
     * returns null when no key matches, so the performClick in type then throws a
     * NullPointerException and the test fails at the missing digit.
     */
    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A nested group is searched fully before its later siblings, and only TextViews are
            // compared, so a container is never returned itself.
            View found = child instanceof ViewGroup ? key((ViewGroup) child, label)
                    : child instanceof TextView && label.contentEquals(((TextView) child).getText()) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theFirstPinIsKeptAsItsHashAndOpensTheVault() {
        G_PasswordActivity screen = Robolectric.buildActivity(G_PasswordActivity.class).setup().get();
        type(screen, "13579");

        // The stored value must equal a fresh PinHasher.hash of the same digits, so the check
        // depends on the hash giving the same output for the same input; the plain PIN is not what
        // is kept.
        assertEquals(PinHasher.hash("13579"), passPref.getString("PinSalt", ""));
        assertEquals(G_HideDataActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows the PIN screen closed itself after starting the vault.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLaterPinOpensTheVaultOnlyWhenItMatchesTheKeptOne() {
        // commit writes synchronously, so the hash is in place before the activity is built and
        // reads it.
        passPref.edit().putString("PinSalt", PinHasher.hash("13579")).commit();
        G_PasswordActivity screen = Robolectric.buildActivity(G_PasswordActivity.class).setup().get();

        type(screen, "24680");
        TextView message = ShadowToast.getLatestToast().getView().findViewById(ToastViewIds.messageView);
        assertEquals("INCORRECT PIN CODE!", message.getText().toString());
        // A null next activity means the wrong PIN started no screen at all.
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, "13579");
        assertEquals(G_HideDataActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A successful later entry must not overwrite the stored hash.
        assertEquals(PinHasher.hash("13579"), passPref.getString("PinSalt", ""));
    }
}
