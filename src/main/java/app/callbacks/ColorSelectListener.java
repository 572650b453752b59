package app.callbacks;

/**
 * Told the colour chosen, as a string that Color.parseColor reads.
 */
public interface ColorSelectListener {
    /**
     * Takes a string such as "#FF0000". Color.parseColor throws on a string it cannot read.
     */
    void onColorSelected(String color);
}
