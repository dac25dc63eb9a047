package com.talnobex.krypton.utils;

public class StringUtil {

    /**
     * True for null, blank text and the text "null" (what a JSON null turns into once printed).
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
