package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * مُعرِّف الأحْرُف
 */
public abstract class StringIds {
    public static int stringLowerA = 2131886124;
    public static int stringLowerB = 2131886158;
    public static int stringLowerC = 2131886404;
    public static int stringLowerD = 2131886409;
    public static int stringLowerE = 2131886412;
    public static int stringLowerF = 2131886413;
    public static int stringLowerG = 2131886422;
    public static int stringLowerH = 2131886423;
    public static int stringLowerI = 2131886424;
    public static int brightness = R.string.brightness;
    public static int contrast = R.string.contrast;
    public static int saturation = R.string.saturation;
    public static int sharpen = R.string.sharpen;
}
