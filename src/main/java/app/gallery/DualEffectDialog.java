package app.gallery;

import app.activity.HostActivity;

import android.graphics.Bitmap;

/**
 * Shows one effect over the photo: the splash copy when isSplash, else the blurred one (the other
 * slot is null). Apply hands the result to the listener.
 */
public class DualEffectDialog extends EffectPreviewDialog {
    private Listener listener;

    public static DualEffectDialog show(HostActivity activity, Bitmap photo, Bitmap blurred, Bitmap splash, Listener listener, boolean isSplash) {
        DualEffectDialog dialog = new DualEffectDialog();
        dialog.listener = listener;
        dialog.photo = photo;
        // Only the chosen bitmap is kept, and it must not be null, because render copies or draws
        // it on Apply.
        dialog.effect = isSplash ? splash : blurred;
        dialog.show(activity.getHostFragmentManager(), "DualEffectDialog");
        return dialog;
    }

    @Override
    void onApply(Bitmap result) {
        listener.onBitmapEdited(result);
    }

    public interface Listener {
        void onBitmapEdited(Bitmap bitmap);
    }
}
