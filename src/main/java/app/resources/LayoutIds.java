/*
 * Holds layout resource ids as public static int fields that other code reads by name, with no
 * methods or logic of its own. The class is abstract and declares only static members, so it works
 * as a constant table rather than an object. The fields are not final: each value is set when the
 * class initializes, and any code with access could reassign it afterwards.
 */
package app.resources;

import com.valvanex.hidephotovideo.tools.R;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
    /**
     * layoutA through layoutZ rise by exactly one per letter, from 2131558485 at layoutA to
     * 2131558510 at layoutZ. These are hard-coded literals, not reads from R, so if the resources
     * are rebuilt and ids shift, these keep their old numbers while the R-based fields further
     * down follow the new ones.
     */
    public static int layoutA = 2131558485;
    public static int layoutB = 2131558486;
    public static int layoutC = 2131558487;
    public static int layoutD = 2131558488;
    public static int layoutE = 2131558489;
    public static int layoutF = 2131558490;
    public static int layoutG = 2131558491;
    public static int layoutH = 2131558492;
    public static int layoutI = 2131558493;
    public static int layoutJ = 2131558494;
    public static int layoutK = 2131558495;
    public static int layoutL = 2131558496;
    public static int layoutM = 2131558497;
    public static int layoutN = 2131558498;
    public static int layoutO = 2131558499;
    public static int layoutP = 2131558500;
    public static int layoutQ = 2131558501;
    public static int layoutR = 2131558502;
    public static int layoutS = 2131558503;
    public static int layoutT = 2131558504;
    public static int layoutU = 2131558505;
    public static int layoutV = 2131558506;
    public static int layoutW = 2131558507;
    public static int layoutX = 2131558508;
    public static int layoutY = 2131558509;
    public static int layoutZ = 2131558510;
    /**
     * Each lower-case letter is paired with a 0 variant, but the two series are not aligned.
     * layoutLowerA is 2131558431, B to D run 2131558448 to 2131558450, and E to Z run 2131558463
     * to 2131558484, one below layoutA. The 0 variants start at 2131558511, one above layoutZ, and
     * skip values such as 2131558512 and 2131558519, so a value cannot be worked out from its
     * letter.
     */
    public static int layoutLowerA = 2131558431;
    public static int layoutLowerA0 = 2131558511;
    public static int layoutLowerB = 2131558448;
    public static int layoutLowerB0 = 2131558513;
    public static int layoutLowerC = 2131558449;
    public static int layoutLowerC0 = 2131558514;
    public static int layoutLowerD = 2131558450;
    public static int layoutLowerD0 = 2131558515;
    public static int layoutLowerE = 2131558463;
    public static int layoutLowerE0 = 2131558516;
    public static int layoutLowerF = 2131558464;
    public static int layoutLowerF0 = 2131558517;
    public static int layoutLowerG = 2131558465;
    public static int layoutLowerG0 = 2131558518;
    public static int layoutLowerH = 2131558466;
    public static int layoutLowerH0 = 2131558520;
    public static int layoutLowerI = 2131558467;
    public static int layoutLowerI0 = 2131558521;
    public static int layoutLowerJ = 2131558468;
    public static int layoutLowerJ0 = 2131558522;
    public static int layoutLowerK = 2131558469;
    public static int layoutLowerK0 = 2131558526;
    public static int layoutLowerL = 2131558470;
    public static int layoutLowerL0 = 2131558529;
    public static int layoutLowerM = 2131558471;
    public static int layoutLowerM0 = 2131558601;
    public static int layoutLowerN = 2131558472;
    public static int layoutLowerN0 = 2131558606;
    public static int layoutLowerO = 2131558473;
    public static int layoutLowerO0 = 2131558607;
    public static int layoutLowerP = 2131558474;
    public static int layoutLowerP0 = 2131558610;
    public static int layoutLowerQ = 2131558475;
    public static int layoutLowerQ0 = 2131558612;
    public static int layoutLowerR = 2131558476;
    public static int layoutLowerR0 = 2131558613;
    public static int layoutLowerS = 2131558477;
    public static int layoutLowerS0 = 2131558614;
    /**
     * From layoutLowerT onward there is no 0 counterpart, so the pairing ends at layoutLowerS0,
     * whose 2131558614 is the largest literal in the class. No two literal fields here share a
     * value.
     */
    public static int layoutLowerT = 2131558478;
    public static int layoutLowerU = 2131558479;
    public static int layoutLowerV = 2131558480;
    public static int layoutLowerW = 2131558481;
    public static int layoutLowerX = 2131558482;
    public static int layoutLowerY = 2131558483;
    public static int layoutLowerZ = 2131558484;
    /**
     * From here each field copies its value from the generated R.layout class of the imported
     * package when LayoutIds initializes, so these follow any resource renumbering, unlike the
     * literals above. Renaming or deleting a layout file removes its R field and turns the
     * matching line into a compile error. The mix of camelCase and snake_case names is fixed,
     * because callers use these exact field names.
     */
    public static int rateDialogLayout = R.layout.rate_dialog_layout;
    public static int dialog_checking_update = R.layout.dialog_checking_update;
    public static int passwordLayout = R.layout.password_layout;
    public static int activityPermission = R.layout.activity_permission;
    public static int bigNativeAd = R.layout.big_native_ad;
    public static int smallNativeAd = R.layout.small_native_ad;
    public static int activityLanguageSelect = R.layout.activity_language_select;
    public static int nativeAdLarge = R.layout.native_ad_large;
    public static int nativeAdSmall = R.layout.native_ad_small;
    public static int hideDataLayout = R.layout.hide_data_layout;
    public static int restoreDialogLayout = R.layout.restore_dialog_layout;
    public static int hidePhotoLayout = R.layout.hide_photo_layout;
    public static int hideVideoLayout = R.layout.hide_video_layout;
    public static int activity_favourite = R.layout.activity_favourite;
    public static int dialog_remove_all = R.layout.dialog_remove_all;
    public static int activityVideoDetails = R.layout.activity_video_details;
    public static int dialogInfo = R.layout.dialog_info;
    public static int dialogDelete = R.layout.dialog_delete;
    public static int activityVideoPlayer = R.layout.activity_video_player;
    public static int dialogRemoveFavourite = R.layout.dialog_remove_favourite;
    public static int activity_exo_player = R.layout.activity_exo_player;
    public static int mediaGridItem = R.layout.media_grid_item;
    public static int activityVideo = R.layout.activity_video;
    public static int activitySettings = R.layout.activity_settings;
    public static int stickerPage = R.layout.sticker_page;
    public static int itemSticker = R.layout.item_sticker;
    public static int itemTool = R.layout.item_tool;
    public static int itemTab = R.layout.item_tab;
    public static int itemOverlay = R.layout.item_overlay;
    public static int dialogStickerEdit = R.layout.dialog_sticker_edit;
    public static int activityMainLayout = R.layout.activity_main_layout;
    public static int tabItemLayout = R.layout.tab_item_layout;
    public static int permissionDialogLayout = R.layout.permission_dialog_layout;
    public static int nativeAdSmallLayout = R.layout.native_ad_small_layout;
    public static int nativeAdLargeLayout = R.layout.native_ad_large_layout;
    public static int bottomSheetLayout = R.layout.bottom_sheet_layout;
    public static int bottomSheetAltLayout = R.layout.bottom_sheet_alt_layout;
    public static int optionsPopupLayout = R.layout.options_popup_layout;
    public static int sortSheetLayout = R.layout.sort_sheet_layout;
    public static int fragment_folders = R.layout.fragment_folders;
    public static int fragment_video_folder = R.layout.fragment_video_folder;
    public static int activityPhoto1 = R.layout.activity_photo1;
    public static int nativeAdLayout = R.layout.native_ad_layout;
    public static int hideDialog = R.layout.hide_dialog;
    public static int deleteDialog = R.layout.delete_dialog;
    public static int activityLayout = R.layout.activity_layout;
    public static int wallpaperSheetLayout = R.layout.wallpaper_sheet_layout;
    public static int deleteDialogLayout = R.layout.delete_dialog_layout;
    public static int photoItemLayout = R.layout.photo_item_layout;
    public static int folderItemLayout = R.layout.folder_item_layout;
    public static int photoPageLayout = R.layout.photo_page_layout;
    public static int dialog_g_bgd = R.layout.dialog_g_bgd;
    public static int dialog_g_e = R.layout.dialog_g_e;
    public static int item_color = R.layout.item_color;
    public static int item_filter = R.layout.item_filter;
    public static int item_ratio = R.layout.item_ratio;
    public static int item_thumbnail = R.layout.item_thumbnail;
    public static int dialog_effect = R.layout.dialog_effect;
    public static int activityEditor = R.layout.activity_editor;
    /**
     * This is the last field. Nothing in the class enumerates R.layout automatically, so a new
     * layout is only reachable through this table once a field for it is added here.
     */
    public static int activitySave = R.layout.activity_save;
}
