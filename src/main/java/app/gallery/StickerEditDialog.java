/*
 * Lets the user type sticker text and choose one of nine colours and one of three typefaces, both
 * previewed on the input field itself. The chosen color and style live in fields. They start from
 * the TextData being edited or from the defaults, change on swatch and sample taps, and are packed
 * into a new TextData on Done. The window is told not to resize for the keyboard, so
 * setKeyboardHeight pads the view's bottom instead. Done, Cancel and a system cancel each end in
 * exactly one listener call, if a listener is set.
 */
package app.gallery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.base.BaseActivity;
import app.editor.DimensionUtils;
import app.editor.TextData;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * Full-screen dialog to type a sticker's text and choose its colour and style. Done hands the
 * text to the listener; Cancel, the back key, or Done with no text cancel.
 */
public class StickerEditDialog extends DialogFragment {
    public interface Listener {
        void onTextDone(TextData data);

        void onTextCancelled();
    }

    /**
     * One swatch is built per entry, in this order. Two entries are written as raw ARGB values,
     * with full alpha in the top byte.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0};
    private static final int[] STYLES = {Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC};
    private Listener listener;
    private TextData textData;
    /**
     * These defaults apply to new text. showForEdit with a TextData overwrites them in
     * onCreateView.
     */
    private int color = Color.WHITE;
    private int style = Typeface.NORMAL;
    /**
     * Stored so that a height given before the view exists is still applied when onCreateView pads
     * the view.
     */
    private int keyboardHeight;
    private EditText textInput;

    public static StickerEditDialog show(BaseActivity activity) {
        return showForEdit(activity, null);
    }

    /**
     * Opens the dialog on the given text, its colour and style.
     */
    public static StickerEditDialog showForEdit(BaseActivity activity, TextData textData) {
        StickerEditDialog dialog = new StickerEditDialog();
        dialog.textData = textData;
        // Must come before show, since a DialogFragment's style takes effect only when its dialog
        // is created.
        dialog.setStyle(STYLE_NO_TITLE, 0);
        dialog.show(activity.getHostFragmentManager(), "StickerEditDialog");
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the dialog's controls above a keyboard of this height.
     */
    public void setKeyboardHeight(int height) {
        keyboardHeight = height;
        // Before onCreateView there is no view yet, so only the field is kept for later.
        if (getView() != null) {
            getView().setPadding(0, 0, 0, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialogStickerEdit, container, false);
        view.setPadding(0, 0, 0, keyboardHeight);
        textInput = view.findViewById(ViewIds.textInput);
        // In edit mode the field and both choices start from the existing sticker. With null, the
        // defaults above stay.
        if (textData != null) {
            textInput.setText(textData.text);
            color = textData.color;
            style = textData.style;
        }
        // Swatches are 36 dp squares with 6 dp margins. The style samples reuse the margin,
        // tripled on the sides.
        int size = DimensionUtils.dpToPx(getContext(), 36);
        int margin = DimensionUtils.dpToPx(getContext(), 6);
        LinearLayout colorList = view.findViewById(ViewIds.textColorList);
        // swatchColor is final so that each click listener keeps its own colour.
        for (final int swatchColor : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(swatchColor);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = swatchColor;
                    showChoice();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            colorList.addView(swatch, params);
        }
        LinearLayout styleList = view.findViewById(ViewIds.textStyleList);
        for (final int textStyle : STYLES) {
            TextView sample = new TextView(getContext());
            sample.setText(StringIds.textStyleSample);
            sample.setTextColor(Color.WHITE);
            sample.setTextSize(20);
            sample.setTypeface(Typeface.defaultFromStyle(textStyle));
            sample.setPadding(margin * 3, margin, margin * 3, margin);
            sample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    style = textStyle;
                    showChoice();
                }
            });
            styleList.addView(sample);
        }
        view.findViewById(ViewIds.textDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        view.findViewById(ViewIds.textCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(false);
            }
        });
        // Shows the starting colour and style before any tap, so the edited text looks as it did.
        showChoice();
        // Focuses the field so that the keyboard, opened at once by onStart, types into it.
        textInput.requestFocus();
        return view;
    }

    private void showChoice() {
        textInput.setTextColor(color);
        textInput.setTypeface(Typeface.defaultFromStyle(style));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full screen over a dimmed editor. The keyboard opens at once and moves nothing:
            // setKeyboardHeight lifts the controls.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The top byte 0xCC gives the black backdrop about 80% opacity, so the editor behind
            // stays faintly visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xCC000000));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    private void finish(boolean done) {
        // The text is read first, so the listener gets what was typed even though the dialog is
        // already closing.
        String text = textInput.getText().toString();
        dismiss();
        if (listener == null) {
            return;
        }
        // Done with empty text counts as a cancel. For example, if the user clears the field and
        // taps Done, the listener gets onTextCancelled and no sticker.
        if (done && !text.isEmpty()) {
            listener.onTextDone(new TextData(text, color, style));
        } else {
            listener.onTextCancelled();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached by the back key or a touch outside. Calling dismiss in finish does not lead
        // here, so the listener is not told twice.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onTextCancelled();
        }
    }
}
