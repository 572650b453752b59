/*
 * Lets the user choose between two ready-made versions of a picture, mosaic and blurred, in the
 * shared preview dialog before applying one. The static show stores both bitmaps and the listener,
 * makes mosaic the first effect, and shows the dialog. Each choice button swaps the effect.
 */
package app.gallery;

import app.activity.HostActivity;
import app.resources.ViewIds;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the mosaic or, after a tap on Blur, the blurred copy; Apply hands the one shown to the
 * listener.
 */
public class BeautyDialogFragment extends EffectPreviewDialog {
    private Listener listener;
    private Bitmap mosaic;
    private Bitmap blurred;

    public static BeautyDialogFragment show(HostActivity activity, Bitmap mosaic, Bitmap blurred, Listener listener) {
        BeautyDialogFragment dialog = new BeautyDialogFragment();
        dialog.listener = listener;
        dialog.mosaic = mosaic;
        dialog.blurred = blurred;
        // Starting with mosaic means Apply hands over the mosaic if Blur is never tapped.
        dialog.effect = mosaic;
        dialog.show(activity.getHostFragmentManager(), "BeautyDialog");
        return dialog;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reveals the row that holds the Mosaic and Blur buttons.
        view.findViewById(ViewIds.effectChoices).setVisibility(View.VISIBLE);
        view.findViewById(ViewIds.mosaicButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setEffect(mosaic);
            }
        });
        view.findViewById(ViewIds.blurButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setEffect(blurred);
            }
        });
    }

    @Override
    void onApply(Bitmap result) {
        listener.onBitmapApplied(result);
    }

    public interface Listener {
        void onBitmapApplied(Bitmap bitmap);
    }
}
