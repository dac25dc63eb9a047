/*
 * Splash screen. On create it may request system info. It closes at once when reopened onto an
 * existing task. Otherwise it waits two seconds and then opens the main screen if a token is
 * stored, or the login screen if not. The request's reply and the delayed jump both go through the
 * same UiHandler, so clearing that handler in onDestroy drops whichever of them is still pending.
 */
package com.talnobex.krypton.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.im_start)
    ImageView im_start;
    /**
     * Message WHAT_LOAD_SUCCESS carries the system-info response; it is stored only when status is 0.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            // Any other message code is ignored, and a non-zero status leaves the stored system
            // info unchanged.
            if (msg.what == Constants.WHAT_LOAD_SUCCESS) {
                JSONObject object = (JSONObject) msg.obj;
                if (JsonUtils.getJsonInteger(object, "status") == 0) {
                    JSONObject data = JsonUtils.getJsonObject(object, "data");
                    JSONObject sysObject = JsonUtils.getJsonObject(data, "app");
                    LxStorageUtils.saveSystemInfo(mContext, sysObject);
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatusBarUtil.transparencyBar(this);
        initView();
    }

    public void initView() {
        // The flag defaults to true, so with nothing stored the system-info request is skipped;
        // the request goes out before the checks below, even when the activity then finishes at
        // once.
        if (!SharedPreferencesUtil.getPrefBoolean(this, "is_first_in_app1", true)) {
            LxRequest.getInstance().getSystemInfoRequest(this, handler, 1);
        }
        // When the launch only brought an existing task forward, or this is not the task's first
        // activity, the splash closes without scheduling a jump.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (!isTaskRoot()) {
            finish();
            return;
        }
        initState();
    }

    private void initState() {
        // The runnable is posted through handler so onDestroy can cancel it, and finish after
        // startActivity takes the splash off the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNotNull(LxStorageUtils.getToken(mContext))) {
                    startActivity(new Intent(mContext, MainActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                finish();
            }
        }, 2000);//延迟2秒
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page_welcome start here is closed by the matching end in onPause.
        MobclickAgent.onPageStart("page_welcome");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_welcome");
        MobclickAgent.onPause(this);
    }
}
