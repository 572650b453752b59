package app.resources;

/**
 * مُعرِّف المَضاهِر
 */
public abstract class DrawableIds {
    public static int drawableLowerA = 2131689475;
}
