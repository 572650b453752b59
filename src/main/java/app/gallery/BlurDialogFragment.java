/*
 * Opens the shared effect preview on a photo with its blurred copy over it, then passes the bitmap
 * built on Apply to the caller's listener.
 */
package app.gallery;

import app.activity.HostActivity;

import android.graphics.Bitmap;

/**
 * Shows the blurred photo over the sharp one; Apply hands the result to the listener.
 */
public class BlurDialogFragment extends EffectPreviewDialog {
    private OnBlurListener listener;

    public static BlurDialogFragment show(HostActivity activity, OnBlurListener listener, Bitmap photo, Bitmap blurred) {
        BlurDialogFragment dialog = new BlurDialogFragment();
        // Each field is set before show, because the preview reads photo and effect only when its
        // view is created.
        dialog.listener = listener;
        dialog.photo = photo;
        dialog.effect = blurred;
        dialog.show(activity.getHostFragmentManager(), "BlurDialog");
        return dialog;
    }

    @Override
    void onApply(Bitmap result) {
        listener.onEffectApplied(result);
    }

    public interface OnBlurListener {
        void onEffectApplied(Bitmap bitmap);
    }
}
