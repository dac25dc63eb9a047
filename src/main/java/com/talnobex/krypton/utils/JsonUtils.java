package com.talnobex.krypton.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Null-safe fastjson readers. Bad or empty text parses to a null object and never throws; a
 * missing string reads as "", a missing integer as 0 (or the given default), a missing array as a
 * new empty array and a missing object as null.
 */
public class JsonUtils {

    public static JSONObject parseJsonObject(String text) {
        if (StringUtil.isNull(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray parseJsonArray(String text) {
        JSONArray array = null;
        if (StringUtil.isNotNull(text)) {
            try {
                array = JSON.parseArray(text);
            } catch (Exception e) {
                array = null;
            }
        }
        return array == null ? new JSONArray() : array;
    }

    public static String getJsonString(JSONObject object, String key) {
        if (object == null) {
            return "";
        }
        String value = object.getString(key);
        return value == null ? "" : value;
    }

    public static String getJsonString(JSONArray array, int index) {
        if (array == null || index < 0 || index >= array.size()) {
            return "";
        }
        String value = array.getString(index);
        return value == null ? "" : value;
    }

    public static int getJsonInteger(JSONObject object, String key) {
        return getJsonInteger(object, key, 0);
    }

    public static int getJsonInteger(JSONObject object, String key, int def) {
        if (object == null) {
            return def;
        }
        try {
            Integer value = object.getInteger(key);
            return value == null ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getJsonBoolean(JSONObject object, String key, boolean def) {
        if (object == null) {
            return def;
        }
        try {
            Boolean value = object.getBoolean(key);
            return value == null ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The object held under key (the live one, so puts on it change the parent), or null.
     */
    public static JSONObject getJsonObject(JSONObject object, String key) {
        if (object == null) {
            return null;
        }
        try {
            return object.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The object at index (the live one), or null for a null array or an index out of range.
     */
    public static JSONObject getJsonObject(JSONArray array, int index) {
        if (array == null || index < 0 || index >= array.size()) {
            return null;
        }
        try {
            return array.getJSONObject(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The array held under key (the live one), or a new empty array.
     */
    public static JSONArray getJsonArray(JSONObject object, String key) {
        JSONArray array = null;
        if (object != null) {
            try {
                array = object.getJSONArray(key);
            } catch (Exception e) {
                array = null;
            }
        }
        return array == null ? new JSONArray() : array;
    }

    public static boolean isListNull(JSONArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isObjectNull(JSONObject object) {
        return object == null || object.size() == 0;
    }
}
