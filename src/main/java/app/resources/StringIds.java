/*
 * Holds string resource ids as public, non-final static ints. Nine hard-coded literals come first,
 * followed by fields copied from the imported R.string class when the class initializes.
 */
package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * String resource ids.
 */
public abstract class StringIds {
    /**
     * The stringLower literals grow with the letter but not by fixed steps, from 2131886124 at
     * stringLowerA to 2131886424 at stringLowerI. They are not tied to R, so a rebuild that
     * renumbers strings leaves them unchanged.
     */
    public static int stringLowerA = 2131886124;
    public static int stringLowerB = 2131886158;
    public static int stringLowerC = 2131886404;
    public static int stringLowerD = 2131886409;
    public static int stringLowerE = 2131886412;
    public static int stringLowerF = 2131886413;
    public static int stringLowerG = 2131886422;
    public static int stringLowerH = 2131886423;
    public static int stringLowerI = 2131886424;
    /**
     * Each field below mirrors one R.string entry, but some names differ from their resources. For
     * example, tabPhotos reads home_tab_photos and editFailMessage reads home_edit_fail, so search
     * by the R name when tracing a string.
     */
    public static int toolBrush = R.string.tool_brush;
    public static int toolText = R.string.tool_text;
    public static int toolAdjust = R.string.tool_adjust;
    public static int toolFilter = R.string.tool_filter;
    public static int toolSticker = R.string.tool_sticker;
    public static int toolOverlay = R.string.tool_overlay;
    public static int toolInsta = R.string.tool_insta;
    public static int toolSplash = R.string.tool_splash;
    public static int toolBlur = R.string.tool_blur;
    public static int toolMosaic = R.string.tool_mosaic;
    public static int toolColor = R.string.tool_color;
    public static int toolCrop = R.string.tool_crop;
    public static int textStyleSample = R.string.text_style_sample;
    public static int tabPhotos = R.string.home_tab_photos;
    public static int tabAlbums = R.string.home_tab_albums;
    public static int tabVideos = R.string.home_tab_videos;
    public static int updateSuccess = R.string.home_update_success;
    public static int editSuccessMessage = R.string.home_edit_success;
    public static int editFailMessage = R.string.home_edit_fail;
    public static int brightness = R.string.brightness;
    public static int contrast = R.string.contrast;
    public static int saturation = R.string.saturation;
    public static int sharpen = R.string.sharpen;
}
