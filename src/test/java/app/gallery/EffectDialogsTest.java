/*
 * Shows the blur, dual-effect and beauty dialogs over a DialogHost with solid 4 x 4 bitmaps,
 * applies each and checks the colour of the bitmap passed to its listener. Each listener writes
 * into the shared result slot, which apply clears before every run.
 */
package app.gallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import app.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectDialogsTest {
    private final DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
    private final Bitmap[] result = {null};

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Optionally sets the strength bar and taps a button, then taps Apply; returns the result. */
    private Bitmap apply(DialogFragment dialog, int strength, int buttonId) {
        // Idling first lets the dialog create its view; idling after Apply lets the listener run.
        shadowOf(getMainLooper()).idle();
        result[0] = null;
        // A negative strength leaves the bar where the dialog set it, and button id 0 taps
        // nothing.
        if (strength >= 0) {
            ((SeekBar) dialog.getView().findViewById(ViewIds.effectStrength)).setProgress(strength);
        }
        if (buttonId != 0) {
            dialog.getView().findViewById(buttonId).performClick();
        }
        dialog.getView().findViewById(ViewIds.effectApply).performClick();
        shadowOf(getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void eachDialogReturnsANewEditedBitmapThroughItsListener() {
        Bitmap photo = filled(Color.BLACK), blurred = filled(Color.WHITE), splash = filled(Color.GRAY), mosaic = filled(Color.RED);

        // Blur returns the blurred image's colour, but as a new bitmap.
        Bitmap blur = apply(BlurDialogFragment.show(host, bitmap -> result[0] = bitmap, photo, blurred), -1, 0);
        assertEquals(Color.WHITE, blur.getPixel(2, 2));
        assertNotSame(blurred, blur);

        // Half strength: the effect drawn at half alpha over the photo.
        Bitmap dual = apply(DualEffectDialog.show(host, photo, blurred, null, bitmap -> result[0] = bitmap, false), 50, 0);
        assertEquals(128, Color.red(dual.getPixel(2, 2)), 1);
        // With the flag true the dialog uses the splash bitmap instead, and at its opening
        // strength the result is pure grey.
        assertEquals(Color.GRAY, apply(DualEffectDialog.show(host, photo, null, splash, bitmap -> result[0] = bitmap, true), -1, 0).getPixel(2, 2));

        BeautyDialogFragment.Listener listener = bitmap -> result[0] = bitmap;
        // Until the blur button is tapped the beauty dialog returns the mosaic's red; after it,
        // the blurred white.
        assertEquals(Color.RED, apply(BeautyDialogFragment.show(host, mosaic, blurred, listener), -1, 0).getPixel(2, 2));
        Bitmap beauty = apply(BeautyDialogFragment.show(host, mosaic, blurred, listener), -1, ViewIds.blurButton);
        assertEquals(Color.WHITE, beauty.getPixel(2, 2));
        assertNotSame(blurred, beauty);
        // None of the dialogs altered the source photo.
        assertEquals(Color.BLACK, photo.getPixel(2, 2));
    }
}
