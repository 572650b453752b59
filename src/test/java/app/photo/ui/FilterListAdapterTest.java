/*
 * Tests the editor's adjust list and the filter chain behind it. The first test taps each of the
 * four rows in turn and checks the click callback and the selection. It rebuilds the matching
 * filter through filterAt from the picked item's intensity, and that filter must leave a test
 * colour unchanged, while the same filter at full bar must give the expected colours. The second
 * test shows that ImageFilterChain runs its filters in the order they were added.
 */
package app.photo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageFilterChain;
import app.image.filter.BrightnessFilter;
import app.image.filter.ContrastFilter;
import app.image.filter.OverlayFilter;
import app.image.filter.SaturationFilter;
import imaging.ImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterListAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The editor's adjust bar (max 200) for each item: brightness bar-100, contrast and saturation bar/100, sharpen the texture's alpha. */
    private ImageFilter filterAt(int index, int bar) {
        // At bar 100 the first three are neutral (brightness 0, contrast 1, saturation 1), and the
        // texture is neutral at alpha 0.
        return index == 0 ? new BrightnessFilter(bar - 100) : index == 1 ? new ContrastFilter(bar / 100f)
                : index == 2 ? new SaturationFilter(bar / 100f) : new OverlayFilter(context, bar);
    }

    /**
     * Runs a single filter over a 2 x 2 bitmap filled with one colour, so any pixel read stands
     * for the whole result.
     */
    private static int adjusted(ImageFilter filter, int color) {
        ImageFilterChain chain = new ImageFilterChain();
        chain.addFilter(filter);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return chain.apply(bitmap).getPixel(1, 1);
    }

    /**
     * Each channel may be off by one, which absorbs rounding inside the filters.
     */
    private static void assertColor(int r, int g, int b, int actual) {
        assertEquals(r, Color.red(actual), 1);
        assertEquals(g, Color.green(actual), 1);
        assertEquals(b, Color.blue(actual), 1);
    }

    @Test
    public void eachAdjustItemStartsNeutralAndChangesTheImageAsItsBarSays() {
        // A one-element array lets the click lambda store the tapped item.
        FilterListAdapter.FilterItem[] chosen = {null};
        FilterListAdapter adapter = new FilterListAdapter(context, item -> chosen[0] = item);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        int color = Color.rgb(200, 100, 50);
        // The bar at full: brightness +100%, contrast 2, saturation 2, texture (grey) at alpha 200.
        int[][] full = {{255, 255, 255}, {255, 72, 0}, {255, 82, 0}, {144, 122, 111}};
        for (int i = 0; i < 4; i++) {
            // Laid out again after each tap, which rebinds every row.
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 2000);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertSame(adapter.items.get(i), chosen[0]);
            assertEquals(i, adapter.getSelectedItem().index);
            // Intensity times 200 gives back the bar value, so a neutral start needs intensity 0.5
            // for the first three rows and 0 for the texture.
            assertEquals(color, adjusted(filterAt(i, Math.round(chosen[0].intensity * 200)), color));
            // For contrast, (200-128)*2+128 = 272 clamps to 255, (100-128)*2+128 = 72, and
            // (50-128)*2+128 = -28 clamps to 0.
            assertColor(full[i][0], full[i][1], full[i][2], adjusted(filterAt(i, 200), color));
        }
        // These are the filter parameters, not intensities: the neutral settings that the loop
        // above confirmed for each row.
        assertEquals("@adjust brightness 0.0 @adjust contrast 1.0 @adjust saturation 1.0 @adjust sharpen 0", adapter.buildParamsString());
    }

    @Test
    public void theChainAppliesItsFiltersInOrder() {
        // Brightening grey 100 by half the range, then doubling contrast, whitens it; the other
        // way round gives (100-128)*2+128+127.5.
        ImageFilterChain chain = new ImageFilterChain();
        chain.addFilter(new BrightnessFilter(50));
        chain.addFilter(new ContrastFilter(2));
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        // Forward order: 100 + 127.5 = 227.5, then (227.5-128)*2+128 = 327, which clamps to 255.
        assertColor(255, 255, 255, chain.apply(bitmap).getPixel(0, 0));
        ImageFilterChain reversed = new ImageFilterChain();
        reversed.addFilter(new ContrastFilter(2));
        reversed.addFilter(new BrightnessFilter(50));
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        // 72 + 127.5 = 199.5, within the one-step tolerance of 200.
        assertColor(200, 200, 200, reversed.apply(bitmap).getPixel(0, 0));
    }
}
