package com.talnobex.krypton.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. The forms without a Context use the context given to initialize,
 * or else the first one any call brought (LxApplication reads a flag with its own context at
 * start-up), so they work before MainActivity has called initialize. Writes are committed at once,
 * because some screens end the process right after writing.
 */
public class SharedPreferencesUtil {

    private static final String PREF_NAME = "lx_preferences";

    private static Context mContext;

    public static void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    private static SharedPreferences getPreferences(Context context) {
        if (mContext == null) {
            initialize(context);
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static String getPrefString(String key, String defaultValue) {
        return getPrefString(mContext, key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
