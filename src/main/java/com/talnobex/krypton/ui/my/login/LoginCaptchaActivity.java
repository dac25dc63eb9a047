/*
 * Takes the SMS code for the number LoginActivity passed under "mobile". It sends a code login as
 * soon as the split input is full, and resends the code when the countdown view is tapped. A
 * successful login saves the token, registers push, opens the main screen and posts
 * EVENT_FINISH_LOGIN so LoginActivity closes too. The countdown starts on open, restarts only
 * after a successful resend, and is cancelled with the handler's messages in onDestroy.
 */
package com.talnobex.krypton.ui.my.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.edittext.OnInputListener;
import com.talnobex.krypton.widget.edittext.SplitEditTextView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入短信验证码
 */

public class LoginCaptchaActivity extends BaseActivity {

    /**
     * Set to null in onDestroy, which is why the handler checks it before restarting.
     */
    private CountDownCaptchaUtils countDownCaptchaUtils = null;

    private String input_mobile = "";
    private String input_captcha = "";

    @BindView(R.id.ed_captcha)
    SplitEditTextView ed_captcha;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_captcha);

        setTitle("请输入验证码");

        //开始倒计时
        countDownCaptchaUtils = new CountDownCaptchaUtils(tv_countdown, R.color.app_color, R.color.app_color);
        // Starts at once, because the code was already sent before this screen opened.
        countDownCaptchaUtils.start();

        input_mobile = LxUtils.getIntentString(getIntent(), "mobile");


        //验证码输入完成后登录
        ed_captcha.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String content) {
                input_captcha = content;

                loginRequest();


            }
        });


        ed_captcha.setCursorVisible(false);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Cancels the countdown and drops queued replies so nothing touches the views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownCaptchaUtils != null) {
            countDownCaptchaUtils.cancle();
            countDownCaptchaUtils = null;
        }
        SoftKeyBoardListener.get().release();
        handler.removeCallbacksAndMessages(null);
    }


    public void click(View view) {
        switch (view.getId()) {
            // A successful resend restarts the countdown in the handler.
            case R.id.tv_countdown://重新发送验证码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxRequest.getInstance().sendCaptchaRequest(mContext, input_mobile, "", handler, 1);

                break;
            default:
                break;
        }
    }

    /**
     * 登陆请求
     */
    public void loginRequest() {

        JSONObject object = new JSONObject();

        if (StringUtil.isNull(input_captcha)) {
            ToastUtils.toastShort("请输入验证码");
            return;
        }

        object.put("passport", input_mobile);
        object.put("captcha", input_captcha);
        object.put("guard", "web");
        object.put("device_id", LxUtils.getPhoneInfo(weak.get(), "android_id"));
        object.put("device_type", "android");

        // Uses reply code 6, which matches the handler's login branch.
        LxRequest.getInstance().request(weak.get(), WebUrl.LOGIN, object, handler, 6, true);

    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            JSONObject object;
            int status;
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS:    //验证码发送结果
                    object = (JSONObject) msg.obj;
                    status = object.getInteger("status");
                    ToastUtils.toastShort(object.getString("message"));
                    // The countdown restarts only when the server reports status 0.
                    if (status == 0) {
                        if (countDownCaptchaUtils != null) {
                            countDownCaptchaUtils.start();
                        }
                    }

                    break;

                case Constants.WHAT_LOAD_SUCCESS_SIX:    //登陆返回回调
                    object = (JSONObject) msg.obj;
                    int status_login = object.getInteger("status");

                    if (status_login == 0) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(object, "data");
                        //存储token
                        LxStorageUtils.saveUserToken(mContext, JsonUtils.getJsonString(jsonObject, "token"));

                        //注册推送
                        LxRequest.getInstance().registerPush(mContext);

                        startActivity(MainActivity.class);

                        // Posted after MainActivity starts, so LoginActivity, if still registered,
                        // finishes and is gone from the back stack.
                        EventBus.getDefault().post(new IEvent("EVENT_FINISH_LOGIN", ""));
                        LxApplication.getInstance().is_webView_clear = true;

                        finish();
                    } else {
                        // Unlike LoginActivity, the message is shown only on failure.
                        ToastUtils.toastShort(object.getString("message"));
                    }

                    break;

                default:
                    break;
            }
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Manual page tracking, as set up at agreement time in LoginActivity; onPause ends the
        // same page.
        MobclickAgent.onPageStart("page_captcha");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_captcha");
        MobclickAgent.onPause(this);
    }
}
