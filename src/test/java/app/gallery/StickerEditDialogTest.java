/*
 * Shows StickerEditDialog on a bare activity, types text, picks the third colour and the second
 * style, taps Done and checks that the listener receives exactly one TextData with those values
 * and that the dialog closes. The listener adds null for a cancel, so a stray cancel would show up
 * as an extra result.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.editor.TextData;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class StickerEditDialogTest {
    public static class Host extends BaseActivity {
    }

    @Test
    public void doneReturnsTheTypedTextInTheChosenColourAndStyle() {
        StickerEditDialog fragment = StickerEditDialog.show(Robolectric.buildActivity(Host.class).setup().get());
        final List<TextData> results = new ArrayList<>();
        fragment.setListener(new StickerEditDialog.Listener() {
            @Override
            public void onTextDone(TextData data) {
                results.add(data);
            }

            @Override
            public void onTextCancelled() {
                results.add(null);
            }
        });
        // Idling lets the dialog show before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = fragment.getDialog();
        ((EditText) dialog.findViewById(ViewIds.textInput)).setText("Hello");
        ((ViewGroup) dialog.findViewById(ViewIds.textColorList)).getChildAt(2).performClick();
        ((ViewGroup) dialog.findViewById(ViewIds.textStyleList)).getChildAt(1).performClick();
        dialog.findViewById(ViewIds.textDoneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One result only: Done reported once and nothing reported a cancel.
        assertEquals(1, results.size());
        assertEquals("Hello", results.get(0).text);
        assertEquals(Color.RED, results.get(0).color);
        assertEquals(Typeface.BOLD, results.get(0).style);
        // Done also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
