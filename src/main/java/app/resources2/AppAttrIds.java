/*
 * Holds one integer resource id, tagged as an attribute, in a static field.
 */
package app.resources2;

public abstract class AppAttrIds {
    public static int themeAttrId = 2130968965; // attr
}
