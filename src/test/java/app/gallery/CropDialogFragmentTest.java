/*
 * Runs CropDialogFragment at every aspect ratio of RatioAdapter and once with a quarter turn,
 * saving each time and checking the returned bitmap's size and which photo pixels its corners came
 * from. The photo's colours encode their own coordinates, so a corner's colour names its source
 * position. The crop arrives through a callback and is also published in the fragment's static
 * isCropped and croppedBitmap.
 */
package app.gallery;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.ui.RatioAdapter;
import app.resources.ViewIds;
import data.AspectRatio;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropDialogFragmentTest {
    private final DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
    /** 160 x 120; each pixel's red is its x, its green its y. */
    private final Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);

    {
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                photo.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
    }

    private Bitmap crop(int ratioRow, boolean rotate) throws InterruptedException {
        Bitmap[] result = {null};
        CropDialogFragment dialog = CropDialogFragment.newInstance(host, bitmap -> result[0] = bitmap, photo);
        shadowOf(getMainLooper()).idle();
        RecyclerView ratios = dialog.getView().findViewById(ViewIds.ratioList);
        // Row 0 is not tapped; the test expects the dialog to open on that free frame.
        if (ratioRow > 0) {
            DialogHost.tapRow(ratios, ratioRow);
        }
        if (rotate) {
            dialog.getView().findViewById(ViewIds.rotateButton).performClick();
        }
        dialog.getView().findViewById(ViewIds.saveButton).performClick();
        // Save delivers the bitmap from a background task, so the test waits for the callback.
        DialogHost.await(result);
        assertTrue(CropDialogFragment.isCropped);
        assertSame(result[0], CropDialogFragment.croppedBitmap);
        return result[0];
    }

    @Test
    public void savesTheFramedAreaAtEachRatioAndAfterRotating() throws InterruptedException {
        // Free (10:10) frames the whole image; each ratio frames its largest area in the middle.
        List ratios = new RatioAdapter().ratios;
        for (int row = 0; row < ratios.size(); row++) {
            AspectRatio ratio = (AspectRatio) ratios.get(row);
            // For a 1:1 row: w = min(160, 120) = 120 and h = min(120, 160) = 120, so left = 20 and
            // top = 0.
            float w = row == 0 ? 160 : Math.min(160, 120f * ratio.getRatioX() / ratio.getRatioY());
            float h = row == 0 ? 120 : Math.min(120, 160f * ratio.getRatioY() / ratio.getRatioX());
            int left = Math.round((160 - w) / 2), top = Math.round((120 - h) / 2);
            Bitmap cropped = crop(row, false);
            assertEquals(w, cropped.getWidth(), 1);
            assertEquals(h, cropped.getHeight(), 1);
            // The top-left and bottom-right corners must match the photo pixels offset by the
            // frame's left and top.
            assertEquals(photo.getPixel(left, top), cropped.getPixel(0, 0));
            int right = cropped.getWidth() - 1, bottom = cropped.getHeight() - 1;
            assertEquals(photo.getPixel(left + right, top + bottom), cropped.getPixel(right, bottom));
        }
        // A quarter turn clockwise: the bottom-left corner comes to the top left.
        Bitmap turned = crop(0, true);
        assertEquals(120, turned.getWidth());
        assertEquals(160, turned.getHeight());
        // A quarter turn clockwise sends photo (x, y) to (119 - y, x) in the 120 x 160 result, so
        // (0, 119) goes to (0, 0) and (159, 119) to (0, 159).
        assertEquals(photo.getPixel(0, 119), turned.getPixel(0, 0));
        assertEquals(photo.getPixel(0, 0), turned.getPixel(119, 0));
        assertEquals(photo.getPixel(159, 119), turned.getPixel(0, 159));
    }
}
