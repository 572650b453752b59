/*
 * Opens ColorSplashDialogFragment over a DialogHost, taps a colour row and checks that the splash
 * image shows a new grey bitmap made from the photo, while the photo keeps its colour.
 */
package app.gallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorSplashDialogFragmentTest {
    @Test
    public void aChosenColourReachesTheDialogWhichShowsThePhotoInGrey() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 50));
        ColorSplashDialogFragment dialog = ColorSplashDialogFragment.newInstance(host, photo);
        // Idling the main looper lets the fragment create its view before it is searched.
        shadowOf(getMainLooper()).idle();
        DialogHost.tapRow(dialog.getView().findViewById(ViewIds.colorList), 2);
        ImageView image = dialog.getView().findViewById(ViewIds.splashImage);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotSame(photo, shown);
        // Grey of (200, 100, 50) by the luminance weights 0.213, 0.715, 0.072.
        int grey = shown.getPixel(1, 1);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        // 0.213 x 200 + 0.715 x 100 + 0.072 x 50 = 42.6 + 71.5 + 3.6 = 117.7, which rounds to 118;
        // the check allows 1 either way.
        assertEquals(118, Color.red(grey), 1);
        assertEquals(Color.rgb(200, 100, 50), photo.getPixel(1, 1));
    }
}
