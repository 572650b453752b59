/*
 * Checks ImageTools' filters, lookup-table overlays, blur, grey splash and mosaic on small solid
 * or patterned bitmaps, with pixel values worked out from each effect. The filter test also runs a
 * thumbnail tap through ThumbnailAdapter to get the config string that applyConfig then uses. Most
 * tests also check that the source bitmap is left unchanged.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FilterSelectListener;
import app.photo.ui.ThumbnailAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.wysaid.nativePort.CGENativeLibrary;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The config that a tap on thumbnail position hands on. */
    private String tapThumbnail(List<Bitmap> thumbs, String[] configs, int position) {
        // Lays out a horizontal list 2000 px wide so the row at position is bound, clicks it and
        // returns the string passed to onFilterSelected, or null if none was passed.
        String[] chosen = {null};
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, 0, false));
        list.setAdapter(new ThumbnailAdapter(thumbs, new FilterSelectListener() {
            public void onFilterSelected(String filter) {
                chosen[0] = filter;
            }

            public void onItemSelected(int position) {
            }
        }, context, Arrays.asList(configs)));
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return chosen[0];
    }

    @Test
    public void aFilterThumbnailHandsOnItsConfigWhichFiltersAtTheIntensity() {
        Bitmap photo = filled(4, 4, Color.rgb(200, 100, 50));
        List<Bitmap> thumbs = ImageTools.createFilterThumbs(photo);
        assertEquals(ImageTools.FILTERS.length, thumbs.size());
        String config = tapThumbnail(thumbs, ImageTools.FILTERS, 0);
        assertEquals("@adjust saturation 0", config);
        // Full desaturation of (200, 100, 50): 0.213 x 200 + 0.715 x 100 + 0.072 x 50 = 117.7,
        // rounded to 118.
        assertEquals(Color.rgb(118, 118, 118), thumbs.get(0).getPixel(1, 1));
        // At intensity 0.5 the result sits halfway between photo and grey: red (200 + 118) / 2 =
        // 159, blue (50 + 118) / 2 = 84, each within 1.
        int half = ImageTools.applyConfig(photo, config, 0.5f).getPixel(1, 1);
        assertEquals(159, Color.red(half), 1);
        assertEquals(84, Color.blue(half), 1);
        // The adjust tool's neutral config and "" leave the image as it is.
        String neutral = "@adjust brightness 0.0 @adjust contrast 1.0 @adjust saturation 1.0 @adjust sharpen 0";
        assertEquals(photo.getPixel(1, 1), ImageTools.applyConfig(photo, neutral, 1).getPixel(1, 1));
        assertEquals(photo.getPixel(1, 1), ImageTools.applyConfig(photo, "", 1).getPixel(1, 1));
        assertEquals(Color.rgb(200, 100, 50), photo.getPixel(1, 1));
    }

    @Test
    public void anOverlayLooksUpItsTableLoadedThroughTheEditorsCallback() {
        // The editor's callback: it opens the asset and recycles the bitmap once told it is loaded.
        List<Bitmap> loaded = new ArrayList<>();
        // loadImage decodes the named asset, returning null if it cannot be opened; loadImageOK
        // records each delivered bitmap, so the count below shows one table load per overlay.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            public Bitmap loadImage(String name, Object arg) {
                try {
                    return BitmapFactory.decodeStream(context.getAssets().open(name));
                } catch (IOException e) {
                    return null;
                }
            }

            public void loadImageOK(Bitmap bmp, Object arg) {
                loaded.add(bmp);
                bmp.recycle();
            }
        }, null);
        List<Bitmap> thumbs = ImageTools.createOverlayThumbs(filled(4, 4, Color.rgb(128, 128, 128)));
        assertEquals(ImageTools.LUTS.length, thumbs.size());
        assertEquals(ImageTools.LUTS.length, loaded.size());
        // The warm table (first) lifts red and lowers blue; the cool one does the opposite.
        int warm = thumbs.get(0).getPixel(1, 1), cool = thumbs.get(1).getPixel(1, 1);
        // Mid grey 128 lets a shift show in either direction; the bounds 140 and 115 leave a
        // margin of about 12 either side of it.
        assertTrue(Color.red(warm) > 140 && Color.blue(warm) < 115);
        assertTrue(Color.blue(cool) > 140 && Color.red(cool) < 115);
        // Clears the static callback so later tests in the same process do not call into this
        // test's context.
        CGENativeLibrary.setLoadImageCallback(null, null);
    }

    @Test
    public void blurSpreadsEachPixelOverItsRadius() {
        Bitmap dot = filled(9, 9, Color.BLACK);
        dot.setPixel(4, 4, Color.WHITE);
        Bitmap blurred = ImageTools.blur(dot, 1);
        // The white pixel's 255 spread over its 3 x 3 square: 28 each; nothing beyond.
        assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(4, 4));
        // (3, 5) is a diagonal neighbour, inside the 3 x 3 square; (4, 6) is two rows away,
        // outside it.
        assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(3, 5));
        assertEquals(Color.BLACK, blurred.getPixel(4, 6));
        assertEquals(Color.WHITE, dot.getPixel(4, 4));
    }

    @Test
    public void splashIsAGreyCopy() {
        Bitmap photo = filled(4, 4, Color.rgb(200, 100, 50));
        Bitmap grey = ImageTools.createSplashBitmap(photo);
        assertNotSame(photo, grey);
        // The same luminance grey as the desaturated thumbnail: 118.
        assertEquals(Color.rgb(118, 118, 118), grey.getPixel(3, 3));
        assertEquals(Color.rgb(200, 100, 50), photo.getPixel(3, 3));
    }

    @Test
    public void mosaicFillsEachCellWithItsMeanColour() {
        // A 64 x 64 checkerboard in cells of 2 (a 32nd of 64): every cell averages to grey.
        Bitmap board = filled(64, 64, Color.BLACK);
        // Row y starts its white pixels at x (y + 1) % 2, so (0, 0) is black and each 2 x 2 cell
        // holds two white and two black pixels: mean 127.5, rounded to 128.
        for (int y = 0; y < 64; y++) {
            for (int x = (y + 1) % 2; x < 64; x += 2) {
                board.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap mosaic = ImageTools.createMosaicBitmap(board);
        // Samples every 7th pixel in row order, with i % 64 as the column and i / 64 as the row.
        for (int i = 0; i < 64 * 64; i += 7) {
            assertEquals(Color.rgb(128, 128, 128), mosaic.getPixel(i % 64, i / 64));
        }
        assertEquals(Color.BLACK, board.getPixel(0, 0));
    }
}
