package app.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A sticker showing a text, one line for each line of it, in the text's colour and style.
 */
public class TextSticker extends Sticker {
    private static final float TEXT_SIZE_SP = 32;
    private final TextData textData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] lines;
    private int width;

    public TextSticker(Context context, TextData textData) {
        this.textData = textData;
        paint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTypeface(Typeface.defaultFromStyle(textData.style));
        paint.setColor(textData.color);
        // Limit -1 keeps trailing empty strings, so a text ending in a newline still counts its
        // blank last line in the height.
        lines = textData.text.split("\n", -1);
        for (String line : lines) {
            // The width is the widest line, rounded up so no glyph is clipped. An empty text gives
            // 0.
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
    }

    public TextData getTextData() {
        return textData;
    }

    /**
     * Changes the colour the text is drawn in; its TextData keeps the colour chosen.
     */
    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        // One font spacing for each line, blank ones included.
        return (int) Math.ceil(paint.getFontSpacing() * lines.length);
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha) {
        paint.setAlpha(alpha);
        // drawText takes a baseline, and ascent is negative, so the first line's top sits at y 0.
        float baseline = -paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, 0, baseline, paint);
            baseline += paint.getFontSpacing();
        }
    }
}
