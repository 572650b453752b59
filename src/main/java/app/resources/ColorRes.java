package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Colour resource ids that the screens read by name.
 */
public abstract class ColorRes {
}
