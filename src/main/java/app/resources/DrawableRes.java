package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Drawable resource ids that the screens read by name.
 */
public abstract class DrawableRes {
    public static int homeSelected = R.drawable.home_selected;
    public static int homeUnselected = R.drawable.home_unselected;
    public static int albumSelected = R.drawable.album_selected;
    public static int albumUnselected = R.drawable.album_unselected;
    public static int videoSelected = R.drawable.video_selected;
    public static int videoUnselected = R.drawable.video_unselected;
    public static int favouriteFilled = R.drawable.favourite_filled;
    public static int favouriteOutline = R.drawable.favourite_outline;
}
