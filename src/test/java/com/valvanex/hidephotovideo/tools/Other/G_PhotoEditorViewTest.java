/*
 * Checks that G_PhotoEditorView sets its filter viewport to a 300 by 100 photo and measures to the
 * photo's 3:1 shape. It also checks that a capture after setting an effect and an intensity
 * returns a new bitmap at the photo's own resolution.
 */
package com.valvanex.hidephotovideo.tools.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.BitmapReadyListener;

@RunWith(RobolectricTestRunner.class)
public class G_PhotoEditorViewTest {
    @Test
    public void theViewTakesThePhotosProportionsAndCapturesItAtItsResolution() {
        G_PhotoEditorView view = new G_PhotoEditorView(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        view.setImageSource(photo);
        assertEquals(300, view.getFilterView().getRenderViewport().width);
        assertEquals(100, view.getFilterView().getRenderViewport().height);
        // At an exact width of 600, the 3:1 photo calls for a height of 600 / 3 = 200, which fits
        // under the AT_MOST limit of 900.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        assertEquals(200, view.getMeasuredHeight());
        view.setFilterEffect("@adjust brightness 0.5");
        view.setFilterIntensity(0.7f);
        // A one-element array lets the anonymous listener hand the bitmap out. The assertions that
        // follow need the callback to have run before captureFilterBitmap returns.
        final Bitmap[] captured = new Bitmap[1];
        view.captureFilterBitmap(new BitmapReadyListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                captured[0] = bitmap;
            }
        });
        assertNotSame(photo, captured[0]);
        assertEquals(300, captured[0].getWidth());
        assertEquals(100, captured[0].getHeight());
    }
}
