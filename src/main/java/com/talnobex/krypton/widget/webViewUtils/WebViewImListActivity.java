/*
 * Opens the web page named by the intent extra "url" in a full-screen WebView, with no action bar,
 * a token required and back stepping through page history, and keeps track of the last message of
 * one conversation while the page is open. It registers with the default EventBus in onCreate and
 * unregisters in onDestroy. onEvent stores the last_msg.message_id of each matching
 * "sessionUpdate" payload in shared preferences.
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewImListActivity extends WebViewBaseActivity{
    /**
     * Conversation id from the intent extra "tid", read before registering so it is set when
     * sessionUpdate events are compared against it.
     */
    private String tid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tid = LxUtils.getIntentString(getIntent(), "tid");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", LxUtils.getIntentString(getIntent(), "url"));
        jsonObject.put("title", "");
        jsonObject.put("is_show_actionbar", false);
        jsonObject.put("is_need_token", true);
        jsonObject.put("is_can_back", true);
        initView(jsonObject);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    void onPageLoadFinish(WebView webView, String url) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // Runs on the main thread; events of any other type are ignored.
        if (event.getType().equals("sessionUpdate")){
            JSONObject jsonObject = (JSONObject) event.getObject();
            if (tid.equals(JsonUtils.getJsonString(jsonObject, "tid"))){
                JSONObject lastMsg = JsonUtils.getJsonObject(jsonObject, "last_msg");
                // Plain concatenation with no separator: account id "7" and session id "s3" give
                // the key "7s3".
                String key = LxStorageUtils.getUserInfo(mContext, "account_id") + JsonUtils.getJsonString(jsonObject, "session_id");
                String value = JsonUtils.getJsonString(lastMsg, "message_id");
                SharedPreferencesUtil.setPrefString(mContext, key, value);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
