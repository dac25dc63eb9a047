/*
 * Holds the string and number constants that the rest of the app shares: keys for locally stored
 * values, statistics event names, payment and charge codes, event-bus message names, message-read
 * markers and socket operation names. No logic runs here, since each constant is only a name or
 * code that other code passes around. That makes the string value, not the field name, the thing
 * that must stay stable. Most fields are public static final, so the compiler inlines them into
 * callers, and callers must be recompiled when a value changes. The three FLAVOR fields are not
 * final and can be reassigned at runtime.
 */
package com.talnobex.krypton.constains;

/**
 * SharedPreference - Keys
 */
public class LxKeys {

    /** 本地一些KEY */
    public static final String ANDROID_ID = "android_id";
    /**
     * Device descriptor keys, each value being the lowercase snake_case form of its field name.
     */
    public static final String ANDROID_CPU = "android_cpu";
    public static final String ANDROID_MODEl = "android_model";
    public static final String ANDROID_NETWORK = "android_network";
    public static final String ANDROID_VERSION = "android_version";


    /** 设置手机信息Key */
    public static final String MY_PHONE_INFO = "my_phone_info";
    public static final String SYSTEM_INFO = "system_info";
    public static final String SYSTEM_NULL = "system_null";
    public static final String USER_INFO = "user_info";
    public static final String WEB_URL = "web_url";
    public static final String WEB_URL_H5 = "web_url_h5";
    public static final String TOKEN = "access_token";
    public static final String ALI_PUSH_DEVICEID = "ali_push_deviceId";
    /**
     * Unlike its neighbours, this value is upper case and equal to the field name; keys are
     * case-sensitive strings, so the case must be kept as written.
     */
    public static final String ALI_PUSH_INIT_FAIL = "ALI_PUSH_INIT_FAIL";
    public static final String VERSION_NAME = "android_version_name";
    /**
     * The stored strings end in 1 and 2, so these are two separate first-launch flags; changing
     * either value would stop a previously saved flag from matching.
     */
    public static final String IS_FIRST_IN_APP = "is_first_in_app1";
    public static final String IS_FIRST_IN_APP2 = "is_first_in_app2";

    /** 本地变量 */
    public static final String ID_ANDROID = "id_android_id";
    public static final String ID_IMEI = "id_imei";
    public static final String ID_OAID = "id_oiad";
    public static final String ID_MAC = "id_mac";
    /**
     * Unlike its neighbours, this holds the yuan sign itself, so it reads as display text rather
     * than as a lookup key.
     */
    public static final String RMB = "¥";
    /**
     * Payment type tags that distinguish a fine payment from a goods purchase.
     */
    public static final String PAY_TYPE_FINE_PAY = "fine_pay";
    public static final String PAY_TYPE_GOODS_BUY = "goods_buy";

    // 统计
    public static final String app_verified = "app_verified";
    /**
     * These are statistics names.
     */
    public static final String app_home_game = "app_home_game";
    /**
     * Each statistics name equals its field name, so a reported event name leads straight back to
     * its constant; keep the two identical when adding one.
     */
    public static final String app_filter_property = "app_filter_property";
    public static final String app_home_filter = "app_home_filter";
    public static final String app_home_service = "app_home_service";
    public static final String app_home_sort = "app_home_sort";
    public static final String app_sell_normal = "app_sell_normal";
    public static final String app_sell_bid = "app_sell_bid";
    public static final String app_sell_normal_game = "app_sell_normal_game";
    public static final String app_sell_bid_game = "app_sell_bid_game";
    public static final String app_login = "app_login";
    public static final String app_login_code = "app_login_code";
    public static final String app_avatar = "app_avatar";
    public static final String app_login_password = "app_login_password";
    public static final String app_set_phone = "app_set_phone";
    public static final String app_update_phone = "app_update_phone";
    public static final String app_contact_kf = "app_contact_kf";
    public static final String app_check_kf = "app_check_kf";
    public static final String app_nickname = "app_nickname";
    public static final String app_update_nickname = "app_update_nickname";
    public static final String app_search_btn = "app_search_btn";
    public static final String app_search_input = "app_search_input";
    public static final String app_wallet = "app_wallet";
    public static final String app_take_money = "app_take_money";
    public static final String app_money_details = "app_money_details";
    public static final String app_order_list = "app_order_list";
    public static final String app_game_detail = "app_game_detail";
    public static final String app_logout = "app_logout";
    public static final String app_tab_estimate = "app_tab_estimate";
    public static final String app_tab_sell = "app_tab_sell";
    public static final String app_tab_message = "app_tab_message";
    public static final String app_tab_my = "app_tab_my";
    public static final String app_setting = "app_setting";
    public static final String app_safety_code = "app_safety_code";
    public static final String app_set_password = "app_set_password";
    public static final String app_update_password = "app_update_password";
    public static final String app_verified_sure = "app_verified_sure";
    public static final String app_protocol = "app_protocol";
    public static final String app_privacy = "app_privacy";
    public static final String app_violation = "app_violation";
    public static final String app_violation_handing = "app_violation_handing";
    public static final String app_estimate = "app_estimate";
    public static final String app_goods_list = "app_goods_list";
    public static final String app_home_banner = "app_home_banner";
    public static final String app_video_play = "app_video_play";
    public static final String app_home_more = "app_home_more";

    // Key
    public static final int REQUEST_CROP_PHOTO = 10002;

    /**
     * Keys for a WEIXIN trade number, trade type and pay source; the last two use upper-case
     * values while the first does not, so copy each value exactly.
     */
    public static final String WEIXIN_TRADE_NO = "weixin_trade_no";
    public static final String WEIXIN_TRADE_TYPE = "WEIXIN_TRADE_TYPE";
    public static final String WEIXIN_TRADE_PAY_SOURCE = "WEIXIN_TRADE_PAY_SOURCE";
    /**
     * Charge type codes are the numeric strings 1 to 5, not ints, so they must be compared with
     * equals rather than ==. Each ZJ variant sits next to its base channel: 3 follows ALI at 2,
     * and 5 follows WX at 4.
     */
    public static final String CHARGE_TYPE_WALLET = "1";
    public static final String CHARGE_TYPE_ALI = "2";
    public static final String CHARGE_TYPE_ALI_ZJ = "3";
    public static final String CHARGE_TYPE_WX = "4";
    public static final String CHARGE_TYPE_WX_ZJ = "5";

    // 消息里面的常量
    public static final String MESSAGE_LAST_ID_ORDER = "MESSAGE_LAST_ID_ORDER";
    /**
     * Order messages and system messages each get a last-seen id key and an is-read key, paired by
     * their ORDER or SYSTEM suffix.
     */
    public static final String MESSAGE_LAST_IS_READ_ORDER = "MESSAGE_LAST_IS_READ_ORDER";
    public static final String MESSAGE_LAST_ID_SYSTEM = "MESSAGE_LAST_ID_SYSTEM";
    public static final String MESSAGE_LAST_IS_READ_SYSTEM = "MESSAGE_LAST_IS_READ_SYSTEM";

    // key
    public static final String SP_HOME_GAME = "home_first_game";


    // 项目 Tag
    public static String FLAVOR_HWM = "haowanme";
    /**
     * Not final, unlike the rest of the class, so these flavor tags are read from the field at
     * runtime instead of being inlined, and any code can overwrite them.
     */
    public static String FLAVOR_KJS_YYB = "kjs_yingyongbao";
    public static String FLAVOR_TEST = "kjs_test";




    // EventBus
    public static final String EVENT_PAY_WX_CHECK = "event_bus_pay_wx_check";
    /**
     * Event-bus names. Many values are lowercase with an event_bus_ or event_ prefix, while
     * several, such as the FINISH, ALI_PUSH and MSG_READ ones, use the upper-case field name as
     * the value. A receiver has to match the exact value.
     */
    public static final String EVENT_PAY_WX_CHECK_ZJ = "event_bus_pay_wx_check_zj";
    public static final String EVENT_PAY_ALI_CHECK = "event_bus_pay_ali_check";
    public static final String EVENT_SOCKET_RECONNECT_WAIT = "event_bus_socket_reconnect_wait";
    public static final String EVENT_MORE_GAME = "event_more_game";
    public static final String EVENT_MORE_GAME_BID = "event_more_game_bid";
    public static final String EVENT_MORE_GAME_NORMAl = "event_more_game_normal";
    public static final String EVENT_FINISH_SETTING = "EVENT_FINISH_SETTING";
    public static final String EVENT_FINISH_LOGIN = "EVENT_FINISH_LOGIN";
    public static final String EVENT_FINISH_WEBVIEW = "EVENT_FINISH_WEBVIEW";
    public static final String EVENT_FINISH_FINES_LIST = "EVENT_FINISH_FINES_LIST";
    public static final String EVENT_FINISH_REAL_NAME_ACTIVITY = "event_bus_finish_real_name_activity";
    public static final String EVENT_ALI_PUSH_SUCCESS = "EVENT_ALI_PUSH_SUCCESS";
    public static final String EVENT_ALI_PUSH_SYSTEM = "EVENT_ALI_PUSH_SYSTEM";
    public static final String EVENT_MSG_READ_LIST = "EVENT_MSG_READ_LIST";
    public static final String EVENT_MSG_READ_ORDER = "EVENT_MSG_READ_ORDER";
    public static final String EVENT_MSG_READ_SYSTEM = "EVENT_MSG_READ_SYSTEM";
    public static final String EVENT_READ_RULE = "EVENT_READ_RULE";
    /**
     * These two values begin with home_ instead of an event prefix, so they do not follow the
     * pattern of the surrounding names.
     */
    public static final String EVENT_MAIN_ROLL_TOP = "home_roll_to_top";
    public static final String EVENT_MAIN_BACK_TOP = "home_back_to_top";
    public static final String EVENT_FILTER_DETAIL = "event_filter_detail";
    public static final String EVENT_FILTER_SERVER = "event_filter_server";
    public static final String EVENT_LOGOUT = "event_bus_logout";

    /**
     * Socket operation names use camelCase values, unlike every other constant in this class.
     */
    public static final String SOCKET_OP_UPDATE_SESSION = "sessionUpdate";
    public static final String SOCKET_OP_DELETE_SESSION = "sessionDelete";
}
