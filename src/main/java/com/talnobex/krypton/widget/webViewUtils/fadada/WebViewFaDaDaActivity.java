/*
 * Hosts a WebView page that works with WBH5FaceVerifySDK and H5FaceWebChromeClient, configured
 * from the intent extras url, title, is_show_actionbar, is_can_back and is_need_token. onCreate
 * reads these values and appends the stored token to the URL as a query parameter. initWebView
 * then installs the clients, applies the SDK's WebView settings, loads the URL and exposes a
 * "jump" JavaScript object. Through that object the page can close the screen or hand back a new
 * token. Activity results are passed to the SDK.
 */
package com.talnobex.krypton.widget.webViewUtils.fadada;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;

public class WebViewFaDaDaActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btn_left)
    ImageView btn_left;
    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    private String url = "";
    private String title = "";
    /**
     * When false, both the back arrow and the hardware back key leave the screen instead of
     * stepping back through page history.
     */
    private boolean is_can_back = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        url = LxUtils.getIntentString(getIntent(), "url");
        is_can_back = LxUtils.getIntentBoolean(getIntent(), "is_can_back", true);
        tv_actionbar_title.setText(LxUtils.getIntentString(getIntent(), "title"));
        if (LxUtils.getIntentBoolean(getIntent(), "is_show_actionbar", true)) {
            actionbar.setVisibility(View.VISIBLE);
        } else {
            actionbar.setVisibility(View.GONE);
        }

        String token = LxStorageUtils.getToken(this);
        boolean is_need_token = LxUtils.getIntentBoolean(getIntent(), "is_need_token", true);
        if (is_need_token || StringUtil.isNotNull(token)) {
            url += (isParams() ? "&" : "?") + "token=" + token;
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack() && is_can_back) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });


        initWebView();
    }


    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.getUrl();
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


        webView.setWebChromeClient(new H5FaceWebChromeClient(this));

        // The SDK settings are applied before loadUrl so that the first page load already uses
        // them.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, getApplicationContext());

        Logs.tag("url = " + url);
        webView.loadUrl(url);
        // The page reaches these methods as window.jump.jumpFinishWeb() and
        // window.jump.callBackToken(t).
        webView.addJavascriptInterface(new JavascriptCloseInterface(), "jump");

    }

    public class JavascriptCloseInterface {
        @JavascriptInterface
        public void jumpFinishWeb() {
            finish();
        }

        @JavascriptInterface
        public void callBackToken(String token) {
            // Overwrites the saved user token with the value the page supplies; JavaScript
            // interface methods run on a WebView background thread, not the main thread.
            LxStorageUtils.saveUserToken(mContext, token);
        }
    }

    /**
     * Picks the separator for the token parameter by checking whether the URL already contains a
     * "?".
     */
    private boolean isParams() {
        return url.contains("?");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity stays open while the page steps
        // back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && (is_can_back)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the face-verify SDK, which checks whether it belongs to its
        // own request.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
        }
    }
}
