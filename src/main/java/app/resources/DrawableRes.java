package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Drawable resource ids that the screens read by name.
 */
public abstract class DrawableRes {
    public static int bg_transparent = R.drawable.bg_transparent;
    public static int ic_brightness = R.drawable.ic_brightness;
    public static int ic_brightness_selected = R.drawable.ic_brightness_selected;
    public static int ic_contrast = R.drawable.ic_contrast;
    public static int ic_contrast_selected = R.drawable.ic_contrast_selected;
    public static int ic_saturation = R.drawable.ic_saturation;
    public static int ic_saturation_selected = R.drawable.ic_saturation_selected;
    public static int ic_sharpen = R.drawable.ic_sharpen;
    public static int ic_sharpen_selected = R.drawable.ic_sharpen_selected;
    public static int ic_ratio_10_10 = R.drawable.ic_ratio_10_10;
    public static int ic_ratio_10_10_selected = R.drawable.ic_ratio_10_10_selected;
    public static int ic_ratio_1_1 = R.drawable.ic_ratio_1_1;
    public static int ic_ratio_1_1_selected = R.drawable.ic_ratio_1_1_selected;
    public static int ic_ratio_4_3 = R.drawable.ic_ratio_4_3;
    public static int ic_ratio_4_3_selected = R.drawable.ic_ratio_4_3_selected;
    public static int ic_ratio_3_4 = R.drawable.ic_ratio_3_4;
    public static int ic_ratio_3_4_selected = R.drawable.ic_ratio_3_4_selected;
    public static int ic_ratio_5_4 = R.drawable.ic_ratio_5_4;
    public static int ic_ratio_5_4_selected = R.drawable.ic_ratio_5_4_selected;
    public static int ic_ratio_4_5 = R.drawable.ic_ratio_4_5;
    public static int ic_ratio_4_5_selected = R.drawable.ic_ratio_4_5_selected;
    public static int ic_ratio_3_2 = R.drawable.ic_ratio_3_2;
    public static int ic_ratio_3_2_selected = R.drawable.ic_ratio_3_2_selected;
    public static int ic_ratio_2_3 = R.drawable.ic_ratio_2_3;
    public static int ic_ratio_2_3_selected = R.drawable.ic_ratio_2_3_selected;
    public static int ic_ratio_9_16 = R.drawable.ic_ratio_9_16;
    public static int ic_ratio_9_16_selected = R.drawable.ic_ratio_9_16_selected;
    public static int ic_ratio_16_9 = R.drawable.ic_ratio_16_9;
    public static int ic_ratio_16_9_selected = R.drawable.ic_ratio_16_9_selected;
}
