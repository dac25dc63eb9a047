package com.talnobex.krypton.utils;

import android.util.Log;

/**
 * Debug log lines, one tag per kind: tag (general), flag (requests), msk (socket and toasts),
 * test (payment results).
 */
public class Logs {

    public static void tag(String message) {
        log(message, "tag");
    }

    public static void flag(String message) {
        log(message, "flag");
    }

    public static void msk(String message) {
        log(message, "msk");
    }

    public static void test(String message) {
        log(message, "test");
    }

    public static void log(String message, String tag) {
        Log.d(tag, String.valueOf(message));
    }
}
