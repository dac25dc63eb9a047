/*
 * Builds every server address the app uses from a single base host. getHttp returns that host,
 * getH5Http returns the same value, and each API and H5 field is the host joined with a relative
 * path once, when the class initialises. Java runs static initialisers in source order, so the
 * host constants must stay above the URL fields. If they were moved below, getHttp would return
 * null and each URL would start with the text null. The URL fields are plain copies, so
 * reassigning a host afterwards does not update them.
 */
package com.talnobex.krypton.constains;

public class WebUrl {

    // API Host
    public static String HTTP_DEV_KJS = "https://dev.brand-a.vendor.example/";
    /**
     * Of these host constants, only HTTP_WWW_HWM is read by getHttp. Every host ends in a slash,
     * so the paths below start without one.
     */
    public static String HTTP_T_KJS = "http://t.brand-a.vendor.example/";
    public static String HTTP_PRE_KJS = "https://dev.brand-a.vendor.example/";
    public static String HTTP_WWW_KJS = "https://brand-a.example/";
    public static String HTTP_DEV_HWM = "https://dev.brand-b.vendor.example/";
    public static String HTTP_WWW_HWM = "https://brand-b.example/";
    /**
     * Final, unlike the hosts above, so it is a compile-time constant that cannot be repointed at
     * runtime.
     */
    public static final String SOCKET_CONNECT = "https://q.im.chat-service.example";

    /**
     * Holds the single lazily created instance that get hands out.
     */
    private static WebUrl webUrl;

    // 接口基本URL
    public static String getHttp() {
        // Every URL field reads this once at class load, so whatever it returns when WebUrl
        // initialises fixes all of them.
        return HTTP_WWW_HWM;
    }

    public static String getH5Http() {
        // Delegates to getHttp, so H5 pages and API calls share one host; H5_PRIVACY and H5_RULE
        // call getHttp directly and end up the same.
        return getHttp();

    }

    // 接口链接
    public static String VIDEO_LIST = WebUrl.getHttp() + "api/misc/home/video";
    /**
     * Worked example: SET_NICKNAME is the getHttp host, which ends in a slash, followed by
     * api/user/user/nickname, giving exactly one slash between host and path.
     */
    public static String SET_NICKNAME = WebUrl.getHttp() + "api/user/user/nickname";
    public static String SET_AVATAR = WebUrl.getHttp() + "api/user/user/avatar";
    public static String USER_INFO = WebUrl.getHttp() + "api/user/user/detail";
    /**
     * Paths under api_v1/ and api/ share the same host; only the path prefix differs.
     */
    public static String UPLOAD_IMAGE = WebUrl.getHttp() + "api_v1/system/upload/image";
    public static String SEND_CAPTCHA = WebUrl.getHttp() + "api_v1/system/captcha/send";
    public static String BIND_MOBILE = WebUrl.getHttp() + "api_v1/system/auth/bind_mobile";
    public static String KF_CHECK = WebUrl.getHttp() + "api/misc/kf/verify";
    public static String POSTER_INFO = WebUrl.getHttp() + "api/account/goods/picture_info";
    public static String CASE_ESTABLISH = WebUrl.getHttp() + "api/finance/cash/establish";
    public static String REAL_URL = WebUrl.getHttp() + "api/user/user/certification_v2";
    public static String BUY_CHECK = WebUrl.getHttp() + "api/account/goods/buy_check";
    public static String RECENT_MESSAGE_SYSTEM = WebUrl.getHttp() + "api/misc/system_notice/latest";
    /**
     * Written out in full rather than built from getHttp, so changing the base host leaves this
     * address on the same host as SOCKET_CONNECT.
     */
    public static String RECENT_MESSAGE_ORDER = "https://q.im.chat-service.example/client/session/list";
    public static String VERSION = WebUrl.getHttp() + "api_v1/version/app/version";
    public static String SYSTEM_INFO = WebUrl.getHttp() + "api_v1/system/core/info";
    public static String LOGIN = WebUrl.getHttp() + "api_v1/system/auth/login";
    public static String BANNER_HOME = WebUrl.getHttp() + "api/misc/home/banner";
    public static String HOME_GAME = WebUrl.getHttp() + "api/misc/home/game";
    public static String GOODS_LIST = WebUrl.getHttp() + "api/account/goods/lists";
    public static String GAME_SERVER = WebUrl.getHttp() + "api/account/game/servers";
    public static String GAME_PROPERTY = WebUrl.getHttp() + "api/account/game/property";
    public static String LOGOUT = WebUrl.getHttp() + "api_v1/system/auth/logout";
    public static String REGISTER_PUSH = WebUrl.getHttp() + "api/user/user/register_push";
    public static String GET_VERIFY_CODE = WebUrl.getHttp() + "api_v1/system/captcha/verify_code";
    public static String SET_LOGIN_PWD = WebUrl.getHttp() + "api_v1/system/auth/reset_password";
    public static String FINANCE_LIST = WebUrl.getHttp() + "api/finance/business/list";
    public static String FINES_LIST = WebUrl.getHttp() + "api/user/fine/lists";
    public static String FINES_PAY = WebUrl.getHttp() + "api/user/fine/pay";
    public static String GOODS_BUY = WebUrl.getHttp() + "api/account/goods/buy_pay";
    public static String GOODS_ORDER_CREATE = WebUrl.getHttp() + "api/account/goods/order_create";
    public static String FINES_ORDER_CREATE = WebUrl.getHttp() + "api/user/fine/order_create";
    public static String CHECK_PAY = WebUrl.getHttp() + "api/finance/sync/sync";
    public static String DISPATCH_KF = WebUrl.getHttp() + "api/user/user/auto_distribute_kf";
    public static String MESSAGE_SYSTEM_LIST = WebUrl.getHttp() + "api/misc/system_notice/list";

    // H5链接
    public static String H5_PRIVACY = WebUrl.getHttp() + "app/private";
    public static String H5_RULE = WebUrl.getHttp() + "app/rule";
    /**
     * The part after # is a URL fragment, which stays on the client, so the server only sees the
     * path up to m/ and the page chooses its view from the fragment.
     */
    public static String H5_KF = WebUrl.getH5Http() + "m/#/im/chat";
    public static String H5_GOODS_DETAIL = WebUrl.getH5Http() + "m/#/goods/detail";
    public static String H5_GOODS_SELL = WebUrl.getH5Http() + "m/#/goods/list/sell";
    public static String H5_ORDER_LIST = WebUrl.getH5Http() + "m/#/order/list";
    public static String H5_ORDER_NORMAL = WebUrl.getH5Http() + "m/#/goods/normal";
    public static String H5_ORDER_FAST = WebUrl.getH5Http() + "m/#/goods/games/fast";
    public static String H5_ESTIMATE_DETAIL = WebUrl.getH5Http() + "m/#/eval/dynamic";
    public static String H5_BID_DESC = WebUrl.getH5Http() + "m/#/goods/bid-desc";
    public static String H5_BID_DETAIL = WebUrl.getH5Http() + "m/#/goods/bid-detail";
    public static String H5_UNREGISTER = WebUrl.getH5Http() + "m/#/user/unregister";
    public static String H5_UNREGISTER_1 = WebUrl.getH5Http() + "m/#/user/unregister-hwm";


    /**
     * Private so that the only instance comes from get; the instance holds no state, since every
     * field is static.
     */
    private WebUrl() {
    }

    public static WebUrl get() {
        // The first, unlocked check skips locking once the instance exists. The second check,
        // inside the lock, stops a thread that waited on the lock from creating another instance.
        if (webUrl == null) {
            synchronized (WebUrl.class) {
                if (webUrl == null) {
                    webUrl = new WebUrl();
                }
            }
        }
        return webUrl;
    }


}
