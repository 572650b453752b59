package app.gallery;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.HostActivity;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

/**
 * The activity that hosts the dialogs under test, with the steps the tests share.
 */
public class DialogHost extends HostActivity {
    /** Lays out a dialog's list so its rows exist, and taps row position. */
    static void tapRow(RecyclerView list, int position) {
        // Rows only get view holders once the list is laid out. A position outside the 200-pixel
        // height has no holder, and the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until result[0] is set by a background task's callback. */
    static Bitmap await(Bitmap[] result) throws InterruptedException {
        // Up to 500 tries of 10 ms, about 5 s. It returns null if the callback never came.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }
}
