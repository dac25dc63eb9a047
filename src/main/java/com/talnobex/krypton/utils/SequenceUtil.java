package com.talnobex.krypton.utils;

import android.view.View;

public class SequenceUtil {

    /**
     * A view id not used by any resource or earlier call.
     */
    public static int getID() {
        return View.generateViewId();
    }
}
