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
    public static int tabPhotos = R.string.home_tab_photos;
    public static int tabAlbums = R.string.home_tab_albums;
    public static int tabVideos = R.string.home_tab_videos;
    public static int updateSuccess = R.string.home_update_success;
    public static int editSuccessMessage = R.string.home_edit_success;
    public static int editFailMessage = R.string.home_edit_fail;
}
