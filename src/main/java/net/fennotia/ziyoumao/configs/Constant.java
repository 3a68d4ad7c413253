/*
 * Holds app-wide constants: the API base address, chat type codes, key strings, report reasons, a
 * search keyword string, storage paths, a phone string and a request code.
 */
package net.fennotia.ziyoumao.configs;

import android.os.Environment;

/**
 * 类用途:常量管理类
 */
public class Constant {

    public static final String PRE = "https://203.0.113.10:966/api/";

    /**
     * The three chat types are the integers 1, 2 and 3, and comparisons elsewhere rely on these
     * exact values.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_REMOVED = "account_removed";

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String PHOTO_DETAIL_LIST = "photo_detail_list";
    public static final String PHOTO_DETAIL_BEAN = "photo_detail_bean";

    //用户数据
    public static final String USER_INFO_EDIT_BEAN = "user_info_edit_bean";
    public static final String USER_INFO_SHOW_BEAN = "user_info_show_bean";

    //我的游记
    public static final String MY_TRAVEL_NOTE = "my_travel_note";

    //游记详情
    public static final String TRAVEL_NOTE_DETAIL = "travel_note_detail";

    //圈子详情
    public static final String CIRCLE_DETAIL = "circle_detail";

    /**
     * Five report reasons in a fixed order, so an index from 0 to 4 selects one.
     */
    public static String[] reportTypeItems = {"赌博", "色情低俗", "政治敏感", "欺诈骗钱", "违法（暴力恐怖、违禁品等）"};
    /**
     * Seven keywords joined by '|' into a single string rather than an array.
     */
    public static final String searchKey = "风景名胜|餐饮服务|住宿服务|体育休闲服务|医疗保健服务|交通设施服务|科教文化服务";

    /**
     * Three states for a load that is running, has succeeded or has failed.
     */
    public enum LoadStateEnum {
        LOADING, LOAD_SUCCESS, LOAD_FAIL
    }
    /**
     * Resolved once, when the class loads, from the external storage directory at that moment.
     */
    public static String SD_PATH = Environment.getExternalStorageDirectory()+"/Ziyoumao";
    public static String FILE_NAME = "/Ziyoumao";
    /**
     * Built once from FILE_NAME, giving "/Ziyoumao/DownLoad"; it is a relative path, unlike
     * SD_PATH, and a later change to FILE_NAME does not update it.
     */
    public static String DOWNLOAD = FILE_NAME + "/DownLoad";
    public static String SERVICE_PHONE = "000-00000000";

    public static final int COMMON_EDIT_CODE =77;
}
