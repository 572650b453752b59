/*
 * Holds one mutable public integer id, shared by every reader.
 */
package app.ids.text;

public abstract class TextIds {
    public static int textId = 2131886112;
}
