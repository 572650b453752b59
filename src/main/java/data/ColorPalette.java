package data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The colour choices, as strings that Color.parseColor reads.
 */
public abstract class ColorPalette {
    /**
     * Arrays.asList alone is fixed-size; the ArrayList copy lets callers add to or remove from the
     * shared list.
     */
    private static final List<String> COLORS = new ArrayList<>(Arrays.asList("#FFFFFF", "#000000", "#F44336",
            "#FF9800", "#FFEB3B", "#4CAF50", "#00BCD4", "#2196F3", "#9C27B0", "#E91E63", "#795548", "#9E9E9E"));

    /**
     * The one shared list: a change to it is seen by every later caller.
     */
    public static List getColors() {
        return COLORS;
    }
}
