/*
 * Holds shared constants on top of BaseConstConfig: action strings for opening other components,
 * app broadcast actions, bundle and intent keys, and integer codes for button states, locating
 * results, image sizes, map actions and message types. Every field is a static final primitive or
 * string, so the compiler copies the values into calling classes; changing one means rebuilding
 * everything that uses it.
 */
package cn.com.pelrara.publicinspectly.util.config;

import cn.com.im.basetlibrary.constance.BaseConstConfig;

public class ConstConfig extends BaseConstConfig {
    /**
     * Action strings for starting other components by implicit intent; each must match the action
     * declared by whichever component handles it.
     */
    public static final String ACTION_NAME_BAIDUMAP = "cn.com.pelrara.pluginmap.ACTION_baiduMapActivity";
    public static final String ACTION_NAME_CONTACT_DETAIL = "cn.com.pelrara.pluginrenyuan.ACTION_RenyuanDetailActivity";
    public static final String ACTION_NAME_EGOVAMAP = "cn.com.pelrara.pluginmap.ACTION_pelraRaMapActivity";
    public static final String ACTION_NAME_LAW = "cn.com.pelrara.pluginlaw.ACTION_PLUGIN_LAW_HOME";
    /**
     * Broadcast actions under the app's own package; senders and receivers must use the same
     * string.
     */
    public static final String BROADCAST_NET_CHANGE = "cn.com.pelrara.publicinspectly.NET_CHANGE";
    public static final String BROADCAST_RECEIVE_PELRARA_MSG = "cn.com.pelrara.publicinspectly.RECEIVE_PELRARA_MSG";
    public static final String BROADCAST_REFRESH_PELRARA_MSG = "cn.com.pelrara.publicinspectly.REFRESH_PELRARA_MSG";
    public static final String BROADCAST_REFRESH_VOLACT_COMMENT = "cn.com.pelrara.publicinspectly.BROADCAST_REFRESH_VOLACT_COMMENT";
    public static final String BROADCAST_SEND_PELRARA_MSG = "cn.com.pelrara.publicinspectly.SEND_PELRARA_MSG";
    /**
     * Button state codes run from 0 to 8 with no value repeated, so they can be told apart in a
     * switch; a new state needs an unused number.
     */
    public static final int BTN_STATE_DISABLE_LIST = 3;
    public static final int BTN_STATE_DISABLE_MAP = 2;
    public static final int BTN_STATE_GONE = 7;
    public static final int BTN_STATE_INVISIBLE = 6;
    public static final int BTN_STATE_RADAR = 8;
    public static final int BTN_STATE_SEARCH = 5;
    public static final int BTN_STATE_SHOW_LIST = 1;
    public static final int BTN_STATE_SHOW_MAP = 0;
    public static final int BTN_STATE_ZOOMIN = 4;
    /**
     * Keys for values put into and read from bundles; writer and reader must use the same
     * constant.
     */
    public static final String BUNDLE_KEY_EGOVAMSG = "PELRARA_MSG";
    public static final String BUNDLE_KEY_PLUGINMSG = "PLUGIN_MSG";
    public static final String BUNDLE_KEY_REQUEST_CODE = "Request_Code";
    public static final String BUNDLE_KEY_TOPICBO = "TOPIC_BO";
    /**
     * The platform's connectivity-change broadcast action, for listening to network changes.
     */
    public static final String CONNECT_BROADCAST = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String FUNCCONFIG_MAP_RADAR = "mapradar";
    /**
     * Locating result codes, with 0 meaning success.
     */
    public static final int GPS_LOCATE_FAIL = 2;
    public static final int GPS_LOCATE_NET_FAIL = 1;
    public static final int GPS_LOCATE_SUCCESS = 0;
    /**
     * Image size codes are not ordered by size: big is 0, small is 1, mid is 2.
     */
    public static final int IMAGE_SIZE_BIG = 0;
    public static final int IMAGE_SIZE_MID = 2;
    public static final int IMAGE_SIZE_SMALL = 1;
    /**
     * Comma used as the separator when several receivers are joined into one string.
     */
    public static final String IM_RECEIVER_SEPERATOR = ",";
    public static final String INTENT_FUNCTION = "function";
    public static final String INTENT_TAB = "tab";
    public static final String IS_PROCESS_PIC = "IS_PROCESS_PIC";
    /**
     * Keys used when passing contact lists and the choose-only flag between screens.
     */
    public static final String KEY_CHOOSE_CONTACT_ORIGINAL_LIST = "ChooseContactOriginalList";
    public static final String KEY_CHOOSE_CONTACT_ORIGINAL_SELECT_LIST = "ChooseContactOriginalSelectList";
    public static final String KEY_CONTACT_CHOOSE_RESULT_PERSON_LIST = "ContactChooseResultPersonList";
    public static final String KEY_CONTACT_IS_ONLY_CHOOSE_MODE = "ContactIsOnlyChooseMode";
    public static final String KEY_FORWARD_MSG_PACKET = "msgForwardPacket";
    public static final String KEY_ID = "ID";
    public static final String KEY_IM_ORIGINAL_LIST = "OriginalList";
    /**
     * Map keys; MAP_BUBBLE_X and MAP_BUBBLE_Y below share the values "coordX" and "coordY" with
     * these, so a bundle cannot tell which constant wrote them.
     */
    public static final String KEY_MAP_ADDRESS = "address";
    public static final String KEY_MAP_COORDX = "coordX";
    public static final String KEY_MAP_COORDY = "coordY";
    public static final String KEY_MAP_COORDZ = "coordZ";
    public static final String KEY_MAP_IS_CREATE_SHOT_IMAGE = "isCreateMapShotImage";
    public static final String KEY_MAP_LEVEL = "level";
    public static final String KEY_MAP_PARTCODE = "partCode";
    public static final String KEY_MAP_PARTNAME = "partName";
    public static final String KEY_MAP_PARTTYPE = "partType";
    public static final String KEY_MAP_POINTID = "pointID";
    public static final String KEY_MAP_SHOT_IMAGE_PATH = "MapShotImage";
    public static final String KEY_MAP_VIEWIMAGENAME = "viewImageName";
    public static final String KEY_MAP_VIEWIMAGEX = "viewImageX";
    public static final String KEY_MAP_VIEWIMAGEY = "viewImageY";
    public static final String KEY_MAP_VIEWIMAGEZ = "viewImageZ";
    public static final String KEY_NAME = "Name";
    public static final String KEY_ROUTE_PLAN_DATA = "KeyRoutePlanData";
    public static final String KEY_TOPIC_RELATE_ID = "TopicRelateID";
    public static final String KEY_TOPIC_TYPE = "TopicType";
    public static final String KEY_TRACK_PLAY_DATA = "KeyTrackPlayData";
    public static final String KEY_TYPE = "Type";
    /**
     * Map action type codes 0 to 2, one per kind of map display.
     */
    public static final int MAP_ACTION_TYPE_BUDDLE_BROWSE = 0;
    public static final int MAP_ACTION_TYPE_BUDDLE_PATH = 2;
    public static final int MAP_ACTION_TYPE_TRACK_PLAY = 1;
    public static final String MAP_BUBBLES = "bubbles";
    public static final String MAP_BUBBLES_POSITON = "mapBubblesPositon";
    public static final String MAP_BUBBLE_INDEX = "index";
    public static final String MAP_BUBBLE_NAME = "name";
    public static final String MAP_BUBBLE_ROUTE_ID = "mapRouteID";
    public static final String MAP_BUBBLE_X = "coordX";
    public static final String MAP_BUBBLE_Y = "coordY";
    public static final String MAP_ICON_ID = "mapIconID";
    public static final String MAP_TIP_VIEW_METHOD = "getTipView";
    public static final String MAP_TYPE = "mapType";
    /**
     * Message type codes; 2, 4, 5 and 6 are defined here.
     */
    public static final int MSG_TYPE_MAINAPP = 4;
    public static final int MSG_TYPE_MULTITALK = 5;
    public static final int MSG_TYPE_ONOFFLINE = 6;
    public static final int MSG_TYPE_TIP = 2;
    /**
     * Integer flags, with NO as 0 and YES as 1.
     */
    public static final int NO = 0;
    /**
     * Count of items requested in each download step.
     */
    public static final int NUM_OF_EACH_DOWNLOAD = 10;
    public static final int SEARCH_TYPE_GENELRAL = 2;
    public static final int YES = 1;
}
