/*
 * Shows the photo with the effect bitmap stacked on top, and a slider that fades the effect from
 * invisible to full strength. Subclasses fill photo and effect before the dialog is shown, and
 * they receive the finished image through onApply. onCreateView connects the views and the
 * buttons. render builds the result from the same slider value the preview uses, so the image
 * passed on Apply matches the blend shown on screen.
 */
package app.gallery;

import app.resources.LayoutIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

/**
 * Full-screen dialog showing an effect over the photo; the bar sets the effect's strength. Apply
 * hands a new bitmap of what is shown to onApply and closes; neither input is changed.
 */
abstract class EffectPreviewDialog extends DialogFragment {
    /** Under the effect; without it the effect shows alone, at full strength. */
    Bitmap photo;
    /**
     * The bitmap drawn over photo. Its opacity follows strengthBar.
     */
    Bitmap effect;
    private ImageView effectImage;
    private SeekBar strengthBar;

    abstract void onApply(Bitmap result);

    /**
     * Call this only after onCreateView has found effectImage. It keeps the field and the shown
     * image in step.
     */
    void setEffect(Bitmap bitmap) {
        effect = bitmap;
        effectImage.setImageBitmap(bitmap);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the bitmaps and listener across configuration changes.
        setRetainInstance(true);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = StyleIds.DialogAnimation;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature must be requested before any content is added, which is why it runs
        // first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(LayoutIds.dialog_effect, container, false);
        ((ImageView) view.findViewById(ViewIds.effectPhoto)).setImageBitmap(photo);
        effectImage = view.findViewById(ViewIds.effectImage);
        setEffect(effect);
        strengthBar = view.findViewById(ViewIds.effectStrength);
        // With no photo, render returns the effect as it is, so there is nothing for the bar to
        // blend.
        strengthBar.setVisibility(photo == null ? View.GONE : View.VISIBLE);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the slider to view alpha. For example, progress 50 gives 0.5, which makes
                // the effect half see-through in the preview.
                effectImage.setAlpha(progress / 100f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(ViewIds.effectApply).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onApply(render());
                // onApply runs before dismiss, so the listener gets the image while the dialog is
                // still attached.
                dismiss();
            }
        });
        view.findViewById(ViewIds.effectCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    private Bitmap render() {
        if (photo == null) {
            // A mutable copy, so the caller can draw on it without touching the effect bitmap.
            return effect.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // Scales the same progress to paint alpha from 0 to 255. For example, progress 40 gives
        // round(102.0) = 102, the same opacity as the preview's alpha of 0.4.
        paint.setAlpha(Math.round(strengthBar.getProgress() * 2.55f));
        new Canvas(result).drawBitmap(effect, 0, 0, paint);
        return result;
    }
}
