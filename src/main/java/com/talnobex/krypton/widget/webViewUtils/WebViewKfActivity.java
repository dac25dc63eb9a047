/*
 * Shows the page from the intent extra "url" through WebViewBaseActivity's initView, with the
 * action bar hidden, an empty title, a token required and back stepping through the page history;
 * page-finish handling is left empty.
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.utils.LxUtils;

public class WebViewKfActivity extends WebViewBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", LxUtils.getIntentString(getIntent(), "url"));
        jsonObject.put("title", "");
        jsonObject.put("is_show_actionbar", false);
        jsonObject.put("is_need_token", true);
        jsonObject.put("is_can_back", true);
        initView(jsonObject);
    }

    @Override
    void onPageLoadFinish(WebView webView, String url) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
