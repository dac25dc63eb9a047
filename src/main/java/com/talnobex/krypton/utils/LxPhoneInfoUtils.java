/*
 * Reads device facts from the Build constants, and the network type from ConnectivityManager,
 * through one lazily created shared instance. The Build getters need no context and return the
 * same values for the life of the process. getAPNType asks the system on each call, so its answer
 * follows the current connection.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * The device facts sent with requests (LxUtils.getPhoneInfo).
 */
public class LxPhoneInfoUtils {

    private static LxPhoneInfoUtils instance = null;

    private LxPhoneInfoUtils() {
    }

    public static LxPhoneInfoUtils get() {
        if (instance == null) {
            synchronized (LxPhoneInfoUtils.class) {
                if (instance == null) {
                    instance = new LxPhoneInfoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The Android version, e.g. "11".
     */
    public String getPhoneRelease() {
        return Build.VERSION.RELEASE;
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The chip's hardware name.
     */
    public String getCpuName() {
        return Build.HARDWARE;
    }

    /**
     * "WIFI", the mobile network's kind (e.g. "LTE"), or "NONE" without a connection.
     */
    public String getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active; that case, and a network not yet
        // connected, both give "NONE".
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String subtype = info.getSubtypeName();
        // Falls back to "MOBILE" when StringUtil.isNull rejects the subtype name.
        return StringUtil.isNull(subtype) ? "MOBILE" : subtype;
    }
}
