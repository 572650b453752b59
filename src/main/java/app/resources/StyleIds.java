/*
 * Holds style resource ids as non-final static ints: five hard-coded literals and four values
 * copied from R.style at class initialization.
 */
package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Style resource ids.
 */
public abstract class StyleIds {
    public static int styleLowerA = 2131951905;
    public static int styleLowerB = 2131951909;
    public static int styleLowerC = 2131951943;
    public static int styleLowerD = 2131952793;
    public static int styleLowerE = 2131952794;
    /**
     * The three sheet themes read R.style entries with a home_ prefix that the field names drop.
     */
    public static int bottomSheetTheme = R.style.home_bottom_sheet_theme;
    public static int sortSheetTheme = R.style.home_sort_sheet_theme;
    public static int wallpaperSheetTheme = R.style.home_wallpaper_sheet_theme;
    public static int DialogAnimation = R.style.DialogAnimation;
}
