/*
 * Sets up a web view screen from a JSON parameter object and sends back navigation through the
 * page history. initView inflates the layout, reads the parameters, wires the action bar's left
 * button to onBackPressed, enables scripts and storage, and loads the URL. Each finished page load
 * reaches the subclass through onPageLoadFinish. The left button and the hardware back key both
 * end in onBackPressed. A subclass has to call initView before back can step through history,
 * because until then webView is null and back just finishes.
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.StringUtil;

/**
 * Base of the chat web view screens: initView(params) loads params.url (with the token when
 * is_need_token), shows params.title in the action bar when is_show_actionbar, and goes back in
 * the page's history when is_can_back. onPageLoadFinish is called when a page has loaded.
 */
public abstract class WebViewBaseActivity extends BaseActivity {

    /**
     * Null until initView runs, which is why onBackPressed checks it before use.
     */
    WebView webView;
    /**
     * Starts as true, and initView overwrites it from the is_can_back parameter, whose default is
     * also true.
     */
    private boolean is_can_back = true;

    void initView(JSONObject params) {
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webView);
        RelativeLayout actionbar = findViewById(R.id.actionbar);
        TextView tv_actionbar_title = findViewById(R.id.tv_actionbar_title);
        ImageView btn_left = findViewById(R.id.btn_left);

        String url = JsonUtils.getJsonString(params, "url");
        is_can_back = JsonUtils.getJsonBoolean(params, "is_can_back", true);
        tv_actionbar_title.setText(JsonUtils.getJsonString(params, "title"));
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        actionbar.setVisibility(JsonUtils.getJsonBoolean(params, "is_show_actionbar", true) ? View.VISIBLE : View.GONE);

        String token = LxStorageUtils.getToken(this);
        if (JsonUtils.getJsonBoolean(params, "is_need_token", true) || StringUtil.isNotNull(token)) {
            url += (url.contains("?") ? "&" : "?") + "token=" + token;
        }
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Scripts and DOM storage are off by default in a WebView; both are turned on here before
        // the first loadUrl, so the first page already has them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Installing any WebViewClient also keeps link navigation inside this web view instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including later link navigations and each goBack,
                // not only the first load.
                onPageLoadFinish(view, url);
            }
        });
        Logs.tag("url = " + url);
        webView.loadUrl(url);
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it.
     */
    abstract void onPageLoadFinish(WebView webView, String url);

    @Override
    public void onBackPressed() {
        // Example: after the user follows two links, back returns to the previous page; with
        // is_can_back false, back closes the screen even when history exists.
        if (webView != null && webView.canGoBack() && is_can_back) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default handling does not also finish the
        // activity; onBackPressed decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
