/*
 * Checks that DimensionUtils.rotateBitmap turns a bitmap stored under each EXIF orientation code
 * upright, following one marked corner pixel through every turn or mirror.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DimensionUtilsTest {
    @Test
    public void rotateBitmapTurnsEachExifOrientationUpright() {
        // A 3x2 image with a red top-left pixel; each orientation says where that corner ends.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.RED);
        // Orientation 1 is already upright, so the same bitmap object comes back.
        assertSame(bitmap, DimensionUtils.rotateBitmap(bitmap, 1));
        // Indexed by orientation minus 2; for 6, a quarter turn clockwise, the top-left corner
        // lands at (1, 0) of the 2 x 3 result.
        int[][] redAt = {{2, 0}, {2, 1}, {0, 1}, {0, 0}, {1, 0}, {1, 2}, {0, 2}};
        for (int orientation = 2; orientation <= 8; orientation++) {
            Bitmap upright = DimensionUtils.rotateBitmap(bitmap, orientation);
            int[] red = redAt[orientation - 2];
            // Codes 5 to 8 swap the axes, so the width becomes the old height, 2.
            assertEquals("orientation " + orientation, orientation < 5 ? 3 : 2, upright.getWidth());
            assertEquals("orientation " + orientation, Color.RED, upright.getPixel(red[0], red[1]));
        }
    }
}
