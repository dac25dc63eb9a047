/*
 * Keeps the login token, user info and system info as strings in shared preferences, with user
 * info and system info stored as JSON text. Saving user info also copies any access_token it holds
 * into the token entry, and login state is judged only by that entry. A system info read with
 * nothing cached starts a network request and returns a marker string. Logout clears user info and
 * token, then drops the socket connection.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.network.LxRequest;

public class LxStorageUtils {

    private static LxStorageUtils instance = null;

    /**
     * Lazily creates one shared instance; the second null check inside the lock stops two threads
     * that both passed the outer check from each creating one.
     */
    public static LxStorageUtils getInstance() {
        /* 单例模式，线程安全 */
        if (instance == null) {
            synchronized (LxStorageUtils.class) {
                if (instance == null) {
                    instance = new LxStorageUtils();
                }
            }
        }
        return instance;
    }

    public static void saveUserToken(Context context, String token) {
        SharedPreferencesUtil.setPrefString(context, "access_token", token);
    }

    public static String getToken(Context context) {
        String token = SharedPreferencesUtil.getPrefString(context, "access_token", "");
        // Callers get an empty string rather than whatever StringUtil treats as null.
        if (StringUtil.isNull(token))
            return ("");
        return token;
    }

    /**
     * Logged in just means a non-empty token is stored; nothing checks that it is still valid.
     */
    public static boolean isLogin(Context context) {
        String token = getToken(context);
        return StringUtil.isNotNull(token);
    }

    public static void saveUserInfo(Context context, JSONObject userinfo) {
        if (userinfo != null) {
            SharedPreferencesUtil.setPrefString(context, "user_info", userinfo.toString());
        } else {
            SharedPreferencesUtil.setPrefString(context, "user_info", "");
        }
        // A null userinfo clears the stored info but leaves the existing token in place, which is
        // why logout also clears the token itself.
        String access_token = JsonUtils.getJsonString(userinfo, "access_token");
        if (StringUtil.isNotNull(access_token)) {
            SharedPreferencesUtil.setPrefString(context, "access_token", access_token);
        }
    }

    public static String getUserInfo(Context context, String key) {
        String userInfo = SharedPreferencesUtil.getPrefString(context, "user_info", "");
        // An empty key or "all" returns the whole JSON string instead of one field.
        if (StringUtil.isNull(key) || "all".equals(key)) {
            return userInfo;
        } else {
            JSONObject jsonObject = JsonUtils.parseJsonObject(userInfo);
            return JsonUtils.getJsonString(jsonObject, key);
        }
    }

    public static void setUserInfo(Context context, String key, String keyValue) {
        String userInfo = SharedPreferencesUtil.getPrefString(context, "user_info", "");
        // Read-modify-write: the field is merged into the stored object, or into a new one if
        // nothing is stored, so other fields survive.
        JSONObject jo = StringUtil.isNull(userInfo) ? new JSONObject() : JSONObject.parseObject(userInfo);
        jo.put(key, keyValue);
        SharedPreferencesUtil.setPrefString(context, "user_info", jo.toString());
    }

    public static void saveSystemInfo(Context context, JSONObject systemInfo) {
        if (systemInfo != null) {
            try {
                SharedPreferencesUtil.setPrefString(context, "system_info", systemInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SharedPreferencesUtil.setPrefString(context, "system_info", "");
        }
    }

    public static String getSystemInfo(Context context, String key, Handler handler, int what) {
        String systemInfo = SharedPreferencesUtil.getPrefString(context, "system_info", "");
        if (StringUtil.isNotNull(systemInfo)) {
            if (StringUtil.isNull(key) || "all".equals(key)) {
                return systemInfo;
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSONObject.parseObject(systemInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String value = "";
                if (jsonObject != null) {
                    try {
                        // A missing key makes get return null, so toString throws; the catch
                        // leaves value as "".
                        value = jsonObject.get(key).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return value;
            }
        } else {
            // The handler and what code go to the request, and the caller gets "system_null"
            // below.
            LxRequest.getInstance().getSystemInfoRequest(context, handler, what);
        }
        return "system_null";
    }

    public static void logout(Context context) {
        // Clears user info first, then forces the token to empty.
        saveUserInfo(context, null);
        saveUserToken(context, "");
        SocketIoUtils.getInstance().disMyConnect();
        SocketIoUtils.getInstance().clearSub();
    }

}
