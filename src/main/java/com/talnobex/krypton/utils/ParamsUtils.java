/*
 * Changes view and window sizes at run time through a single lazily created instance. The view
 * methods read the current layout params, overwrite the height (and width) with dp values that
 * ViewUtils.dp2px turns into pixels, and set them back, which asks for a new layout. The window
 * method does the same with the window's attributes.
 */
package com.talnobex.krypton.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets view and window sizes from code, in dp.
 */
public class ParamsUtils {

    private static ParamsUtils instance = null;

    private ParamsUtils() {
    }

    public static ParamsUtils get() {
        if (instance == null) {
            synchronized (ParamsUtils.class) {
                if (instance == null) {
                    instance = new ParamsUtils();
                }
            }
        }
        return instance;
    }

    public void setRealHeightDp(View view, int heightDp) {
        // A view that has no layout params yet, because it has not been added to a parent, makes
        // this throw.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewUtils.dp2px(view.getContext(), heightDp);
        view.setLayoutParams(params);
    }

    /**
     * Height first, then width (the order AdapterGoodsList passes them in).
     */
    public void setAbsoluteDp(View view, int heightDp, int widthDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewUtils.dp2px(view.getContext(), heightDp);
        params.width = ViewUtils.dp2px(view.getContext(), widthDp);
        view.setLayoutParams(params);
    }

    /**
     * Makes a dialog's window fill the screen.
     */
    public void layoutParamsWindowMatch(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Setting the attributes back is what applies the change; editing them alone does not
        // update the window.
        window.setAttributes(params);
    }
}
