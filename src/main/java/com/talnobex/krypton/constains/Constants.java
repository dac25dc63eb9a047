/*
 * Holds shared constants for the app: image and video processing query suffixes, external storage
 * paths, Handler what codes, activity request and permission codes, input prompts, and third-party
 * ids and keys. Two getters pick the WX app id and the analytics key for one of two app variants
 * via LxUtils.isHwmApp. Non-final static fields are mutable, and all of them are computed once,
 * when the class loads.
 */
package com.talnobex.krypton.constains;

import android.os.Environment;

import com.talnobex.krypton.utils.LxUtils;

public class Constants {


    /**
     * Not final, yet the suffixes below copy its value when the class loads, so changing it later
     * leaves them at the old width.
     */
    public static int OSS_PIC_WIDTH = 1000;

    /**
     * With a width of 1000 this reads ?x-oss-process=image/resize,w_1000,limit_0/crop,w_1000,h_
     * and a caller appends a height such as 600.
     */
    public static String OSS_ALI_PIC_XXL = "?x-oss-process=image/resize,w_"+OSS_PIC_WIDTH+",limit_0/crop,w_"+OSS_PIC_WIDTH+",h_";//后面拼接高度

    /**
     * Same resize-then-crop at a fixed width in the other service's syntax, giving
     * ?imageMogr2/thumbnail/1000x/crop/!1000x before the appended height.
     */
    public static String OSS_QINIU_PIC_XXL = "?imageMogr2/thumbnail/"+OSS_PIC_WIDTH+"x/crop/!"+OSS_PIC_WIDTH+"x";//后面拼接高度

    public static String OSS_VIDEO_SNAPSHOT = "?x-oss-process=video/snapshot,t_0,f_jpg,m_fast";//视频的第0秒捕获一张略缩图

    /**
     * Evaluated once from Environment.getExternalStorageDirectory; the four sub-paths are
     * concatenated at the same time and do not follow later changes to LX_PATH.
     */
    public static String LX_PATH = Environment.getExternalStorageDirectory().getPath() + "/dadi/poker";
    public static String LX_PATH_LOG = LX_PATH + "/log";
    public static String LX_PATH_TEMP = LX_PATH + "/temp";
    public static String LX_PATH_IMAGE = LX_PATH + "/image";
    public static String LX_PATH_CACHE = LX_PATH + "/cache";

    public static final int WHAT_ALIPAY_SUCCESS = 0x0829;
    public static final int WHAT_ACCOUNTDELETE_SUCCESS = 0x0827;//账号注销成功
    public static final int WHAT_PAYINFO_SUCCESS = 0x0830;//支付信息获取成功
    public static final int WHAT_REQUEST_ERROR = 0x0831;//请求失败(网络或错误码), arg1 为该请求的 what

    /**
     * These and the other request and permission codes fit the 16-bit range Android accepts for
     * activity request codes, e.g. 0x0706 is 1798.
     */
    public static final int REQUEST_CORD_COUNTRY = 0x0701; //选择的国家
    public static final int REQUEST_CORD_AVATAR = 0x0702;//选择的头像
    public static final int REQUEST_CORD_ADDRESS = 0x0703;//选择的地址
    public static final int REQUEST_CORD_IMAGE_CARD = 0x0704;
    public static final int REQUEST_CORD_IMAGE_MYSELF = 0x0705;
    public static final int REQUEST_CODE_SCAN = 0x0706;//扫码页面


    public static final int PERMISSION_CAMERA_CODE = 0x0103;  //相机
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE_CODE = 0x0104;  //文件读写


    public final static int REQUEST_CAPTURE = 0x0100;
    public final static int REQUEST_PICK = 0x0101;
    public final static int REQUEST_CROP_PHOTO = 0x0102;
    public static final String EMPTY_MOBILE = "请输入手机号";
    public static final String EMPTY_CAPTCHA = "请输入验证码";
    public static final String EMPTY_PASSWORD = "请输入密码";
    public static final String EMPTY_PASSWORD_AGAIN = "请输入确认密码";
    public static final String EMPTY_PASSWORD_NOT_FIT = "两次密码不一致";


    /* *******************  小米  ********************** */
    // 小米的app id
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    // 小米的app key
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /* *******************  OPPO  ********************** */
    // oppo的app key
    public static final String OPPO_APP_KEY = Constants.HUAWEI_APP_ID;
    // oppo的app secret
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    /* *******************  华为 ********************** */
    // 华为的app id
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    // 华为的app secret
    public static final String HUAWEI_APP_SECRET = "YOUR_HUAWEI_APP_SECRET";

    /* *******************  VIVO  ********************** */
    // vivo的app id
    public static final String VIVO_APP_ID = "";
    // vivo的app key
    public static final String VIVO_APP_KEY = "";


    /**
     * Mutable flags shared by the whole process; only a new process sets them back to true.
     */
    public static boolean IS_RE_SHOW_UPDATE = true;
    public static boolean IS_RE_SHOW_UPDATE_LOGIN = true;

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";



    public static final String WX_APP_ID_KJS = "YOUR_WX_APP_ID_KJS";
    public static final String WX_APP_ID_HWM = "YOUR_WX_APP_ID_HWM";
    public static final String WX_MINI_ID = "YOUR_WX_MINI_ID";




    public static final String YOU_MENG_APP_KEY_HWM = "YOUR_UMENG_APP_KEY_HWM";
    public static final String YOU_MENG_APP_KEY_KJS = "YOUR_UMENG_APP_KEY_KJS";






    public static final int WHAT_DIALOG_SURE = 0x842;//dialog 确定完成操作 发送消息（对外用）
    public static final int WHAT_DIALOG_SURE_TWO = 0x843;//dialog 确定完成操作 发送消息（对外用）
    public static final int WHAT_DIALOG_SURE_THREE = 0x844;//dialog 确定完成操作 发送消息（对外用）
    public static final int WHAT_DIALOG_SURE_FOUR = 0x845;//dialog 确定完成操作 发送消息（对外用）
    public static final int WHAT_DIALOG_SURE_FIVE = 0x846;//dialog 确定完成操作 发送消息（对外用）

    public static final int WHAT_REFRESH = 0x861;//发送消息，刷新v页面
    public static final int WHAT_LOAD_SUCCESS = 0x862;//发送消息，刷新v页面
    public static final int WHAT_LOAD_SUCCESS_TWO = 0x863;
    public static final int WHAT_LOAD_SUCCESS_THREE = 0x864;
    public static final int WHAT_LOAD_SUCCESS_FOUR = 0x865;
    public static final int WHAT_LOAD_SUCCESS_FIVE = 0x866;
    public static final int WHAT_LOAD_SUCCESS_SIX = 0x867;
    public static final int WHAT_LOAD_SUCCESS_SEVEN = 0x868;
    public static final int WHAT_LOAD_SUCCESS_EIGHT = 0x869;
    public static final int WHAT_LOAD_SUCCESS_NINE = 0x870;


    public static final int WHAT_LOAD_SUCCESS_TEN = 0x871;


    public static final int WHAT_LOAD_SUCCESS_ZERO = 0x860;//刷新v页面
    public static final int REQUEST_CODE_VIDEO_TAKE = 8727;//拍摄视频
    public static final int REQUEST_CODE_VIDEO_SELECT = 8726;//选择视频

    public static final int WHAT_LOGIN_VERFICATION = 0x843;


    /**
     * Returns the HWM id when LxUtils.isHwmApp is true, and the KJS id in every other case.
     */
    public static String getWxAppId() {
        if (LxUtils.isHwmApp()) {
            return WX_APP_ID_HWM;
        }
        return WX_APP_ID_KJS;
    }

    /**
     * Makes the same choice for the analytics key; LxApplication.initUmeng passes the result to
     * both preInit and init.
     */
    public static String getUmAppKey() {
        if (LxUtils.isHwmApp()) {
            return YOU_MENG_APP_KEY_HWM;
        }
        return YOU_MENG_APP_KEY_KJS;
    }

}
