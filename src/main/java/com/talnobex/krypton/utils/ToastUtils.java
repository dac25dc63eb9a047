/*
 * Shows toasts built from the toast_view layout, using the topmost activity held by
 * ActivityContainer as the context. Both methods catch every exception, so a failure only prints a
 * stack trace and no toast appears.
 */
package com.talnobex.krypton.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.ActivityContainer;

public class ToastUtils {

    public static void toastShort(String content) {
        try {
            // With a null parent, the layout root's own layout params are ignored when inflating.
            View view = LayoutInflater.from(ActivityContainer.getInstance().getTop()).inflate(R.layout.toast_view, null);
            TextView tv = view.findViewById(R.id.tv_toast);
            tv.setText(content);

            Toast toast = new Toast(ActivityContainer.getInstance().getTop());
            toast.setDuration(Toast.LENGTH_SHORT);
            // Only the short toast is centered; the long toast keeps the system's default
            // position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void longToast(String content) {
        // The content is passed to Logs.msk before and outside the try, so this call happens even
        // when building the toast fails.
        Logs.msk(content);
        try {
            View view = LayoutInflater.from(ActivityContainer.getInstance().getTop()).inflate(R.layout.toast_view, null);
            TextView tv = view.findViewById(R.id.tv_toast);
            tv.setText(content);

            Toast toast = new Toast(ActivityContainer.getInstance().getTop());
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
