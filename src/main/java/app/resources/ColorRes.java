/*
 * Copies colour ids from the generated R class into fields the screens read. The fields are static
 * but not final, so an assignment to one changes the colour id for every later reader.
 */
package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Colour resource ids that the screens read by name.
 */
public abstract class ColorRes {
    public static int statusBar = R.color.status_bar;
    public static int textColor = R.color.text_color;
    public static int editorBackground = R.color.editor_background;
    public static int tabTextNormal = R.color.tab_text_normal;
    public static int tabTextSelected = R.color.tab_text_selected;
    public static int tabTextInactive = R.color.tab_text_inactive;
    public static int snackbarAction = R.color.home_snackbar_action;
    public static int accent = R.color.home_accent;
    public static int tabSelected = R.color.home_tab_selected;
    public static int tabUnselected = R.color.home_tab_unselected;
    /**
     * These last two fields use snake_case names, unlike the fields above, and callers must spell
     * them this way.
     */
    public static int text_selected = R.color.text_selected;
    public static int text_normal = R.color.text_normal;
}
