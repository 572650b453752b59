package app.resources;

/**
 * Drawable resource ids.
 */
public abstract class DrawableIds {
    public static int drawableLowerA = 2131689475;
}
