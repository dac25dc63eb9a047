package com.talnobex.krypton.widget.webViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

/**
 * Opens H5 pages in the web view screen, which reads the extras url, title, is_show_actionbar,
 * is_need_token and is_can_back.
 */
public class WebJumpUtils {

    /** A page with its own header: no action bar, the token appended, back goes back in the page. */
    public static void goH5(Context context, String url) {
        goH5(context, url, "");
    }

    public static void goH5(Context context, String url, String title) {
        goH5(context, url, title, false);
    }

    /** is_show_actionbar: show the app's action bar with the title above the page. */
    public static void goH5(Context context, String url, String title, boolean is_show_actionbar) {
        goH5FDD(context, url, title, is_show_actionbar, true, true);
    }

    public static void goH5FDD(Context context, String url, String title, boolean is_show_actionbar,
                               boolean is_need_token, boolean is_can_back) {
        Intent intent = new Intent(context, WebViewFaDaDaActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_show_actionbar", is_show_actionbar);
        intent.putExtra("is_need_token", is_need_token);
        intent.putExtra("is_can_back", is_can_back);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
