package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Drawable resource ids that the screens read by name.
 */
public abstract class DrawableRes {
    public static int favouriteSelected = R.drawable.favourite_selected;
    public static int favouriteUnselected = R.drawable.favourite_unselected;
    public static int ic_delete_all = R.drawable.ic_delete_all;
    public static int ic_full_screen = R.drawable.ic_full_screen;
    public static int ic_zoom = R.drawable.ic_zoom;
    public static int ic_fit = R.drawable.ic_fit;
}
