package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Colour resource ids that the screens read by name.
 */
public abstract class ColorRes {
    public static int text_selected = R.color.text_selected;
    public static int text_normal = R.color.text_normal;
}
