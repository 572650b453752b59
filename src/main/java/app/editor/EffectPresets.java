/*
 * Builds the asset paths for fourteen sticker tabs; every tab lists the same three shapes, circle,
 * square and triangle, told apart only by the tab number in the file name, so tab 2 begins with
 * stickers/tab2_circle.png.
 */
package app.editor;

import java.util.Arrays;
import java.util.List;

/**
 * The sticker tabs: each a list of sticker images under assets/.
 */
public abstract class EffectPresets {
    private static List<String> tab(int tab) {
        // Each call builds a new fixed-size list; add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList("stickers/tab" + tab + "_circle.png", "stickers/tab" + tab + "_square.png", "stickers/tab" + tab + "_triangle.png");
    }

    /**
     * Tabs are numbered from 1 in the file names.
     */
    public static List<String> firstTabStickers() {
        return tab(1);
    }

    public static List<String> secondTabStickers() {
        return tab(2);
    }

    public static List<String> thirdTabStickers() {
        return tab(3);
    }

    public static List<String> fourthTabStickers() {
        return tab(4);
    }

    public static List<String> fifthTabStickers() {
        return tab(5);
    }

    public static List<String> sixthTabStickers() {
        return tab(6);
    }

    public static List<String> seventhTabStickers() {
        return tab(7);
    }

    public static List<String> eighthTabStickers() {
        return tab(8);
    }

    public static List<String> ninthTabStickers() {
        return tab(9);
    }

    public static List<String> tenthTabStickers() {
        return tab(10);
    }

    public static List<String> eleventhTabStickers() {
        return tab(11);
    }

    public static List<String> twelfthTabStickers() {
        return tab(12);
    }

    public static List<String> thirteenthTabStickers() {
        return tab(13);
    }

    public static List<String> fourteenthTabStickers() {
        return tab(14);
    }
}
