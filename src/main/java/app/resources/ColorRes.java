package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Colour resource ids that the screens read by name.
 */
public abstract class ColorRes {
    public static int snackbarAction = R.color.home_snackbar_action;
    public static int accent = R.color.home_accent;
    public static int tabSelected = R.color.home_tab_selected;
    public static int tabUnselected = R.color.home_tab_unselected;
}
