/*
 * Debounces taps. Each method returns true when it is called too soon after its last accepted
 * call, and false once the call is accepted. The two methods keep separate static timestamps
 * shared by every caller.
 */
package com.talnobex.krypton.utils;

/**
 * Des 按钮的防抖动设置
 */
public class ClickUtils {

    /**
     * Starts at 0, so the first call is always accepted.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 600;
    private static long lastTime;

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Only an accepted call moves the base, so calls 500 and 700 ms after one give true, then
        // false.
        if (elapsedTime >= MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    public static boolean isFastClick(int time) {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastTime;
        if (elapsedTime >= time) {
            flag = false;
            lastTime = currentClickTime;
        }
        return flag;
    }
}
