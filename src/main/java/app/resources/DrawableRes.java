package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Drawable resource ids that the screens read by name.
 */
public abstract class DrawableRes {
}
