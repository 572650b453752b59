package app.editor;

/**
 * What the text dialog returns: the text, its colour and its typeface style (Typeface.NORMAL,
 * BOLD, ITALIC).
 */
public class TextData {
    public final String text;
    public final int color;
    /**
     * A Typeface style constant; TextSticker passes it to Typeface.defaultFromStyle.
     */
    public final int style;

    public TextData(String text, int color, int style) {
        this.text = text;
        this.color = color;
        this.style = style;
    }
}
