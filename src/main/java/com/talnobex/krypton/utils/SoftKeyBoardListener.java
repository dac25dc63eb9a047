package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for an input once its screen is up, and tells whether it is showing.
 */
public class SoftKeyBoardListener {

    private static SoftKeyBoardListener instance = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable showRunnable;

    private SoftKeyBoardListener() {
    }

    public static SoftKeyBoardListener get() {
        if (instance == null) {
            synchronized (SoftKeyBoardListener.class) {
                if (instance == null) {
                    instance = new SoftKeyBoardListener();
                }
            }
        }
        return instance;
    }

    /**
     * Focuses the view and opens the keyboard for it a moment later, when the window can take
     * input.
     */
    public void showKeyboard(final Activity activity, final View view) {
        release();
        showRunnable = new Runnable() {
            @Override
            public void run() {
                showRunnable = null;
                if (activity.isFinishing()) {
                    return;
                }
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        handler.postDelayed(showRunnable, 300);
    }

    /**
     * Drops a keyboard opening that is still pending, and with it the screen it holds.
     */
    public void release() {
        if (showRunnable != null) {
            handler.removeCallbacks(showRunnable);
            showRunnable = null;
        }
    }

    /**
     * True when the keyboard covers more than a quarter of the screen's height.
     */
    public boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        return screenHeight - rect.bottom > screenHeight / 4;
    }
}
