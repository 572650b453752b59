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
    public static int iconSave = R.drawable.icon_save;
    public static int eraserNormal = R.drawable.eraser_normal;
    public static int eraserSelected = R.drawable.eraser_selected;
    public static int tabSelectedBackground = R.drawable.tab_selected_background;
    public static int iconRemove = R.drawable.icon_remove;
    public static int iconZoom = R.drawable.icon_zoom;
    public static int iconFlip = R.drawable.icon_flip;
    public static int iconRotate = R.drawable.icon_rotate;
    public static int iconEdit = R.drawable.icon_edit;
    public static int iconAlign = R.drawable.icon_align;
    public static int toolBrush = R.drawable.tool_brush;
    public static int toolText = R.drawable.tool_text;
    public static int toolAdjust = R.drawable.tool_adjust;
    public static int toolFilter = R.drawable.tool_filter;
    public static int toolSticker = R.drawable.tool_sticker;
    public static int toolOverlay = R.drawable.tool_overlay;
    public static int toolInsta = R.drawable.tool_insta;
    public static int toolSplash = R.drawable.tool_splash;
    public static int toolBlur = R.drawable.tool_blur;
    public static int toolMosaic = R.drawable.tool_mosaic;
    public static int toolColor = R.drawable.tool_color;
    public static int toolCrop = R.drawable.tool_crop;
    public static int brushStamp1A = R.drawable.brush_stamp_1_a;
    public static int brushStamp1B = R.drawable.brush_stamp_1_b;
    public static int brushStamp2A = R.drawable.brush_stamp_2_a;
    public static int brushStamp2B = R.drawable.brush_stamp_2_b;
    public static int brushStamp3A = R.drawable.brush_stamp_3_a;
    public static int brushStamp3B = R.drawable.brush_stamp_3_b;
    public static int brushStamp4A = R.drawable.brush_stamp_4_a;
    public static int brushStamp4B = R.drawable.brush_stamp_4_b;
    public static int homeSelected = R.drawable.home_selected;
    public static int homeUnselected = R.drawable.home_unselected;
    public static int albumSelected = R.drawable.album_selected;
    public static int albumUnselected = R.drawable.album_unselected;
    public static int videoSelected = R.drawable.video_selected;
    public static int videoUnselected = R.drawable.video_unselected;
    public static int favouriteFilled = R.drawable.favourite_filled;
    public static int favouriteOutline = R.drawable.favourite_outline;
}
