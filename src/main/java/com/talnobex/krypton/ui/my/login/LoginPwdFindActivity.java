/*
 * First step of recovering a login password. The user enters a phone number, asks for an SMS
 * captcha, then submits the captcha for checking. Both requests reply through one weak-reference
 * handler, told apart by WHAT_LOAD_SUCCESS and WHAT_LOAD_SUCCESS_TWO. A status 0 on the first
 * starts the countdown on the get-code label. A status 0 on the second passes the returned
 * verify_code to LoginPwdChangeActivity with come_from "find_login_pwd" and closes this screen.
 */
package com.talnobex.krypton.ui.my.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 找回登录密码
 */
public class LoginPwdFindActivity extends BaseActivity {

    @BindView(R.id.ed_mobile)//输入手机号
    EditText ed_mobile;
    @BindView(R.id.ed_captcha)//输入验证码
    EditText ed_captcha;

    @BindView(R.id.tv_countdown)//验证码获取
    TextView tv_countdown;

    /**
     * Both inputs are re-read from the fields on every tap rather than tracked as the user types.
     */
    private String input_mobile = "";
    private String input_captcha = "";

    /**
     * Built in initView around tv_countdown; cancelled and set to null in onDestroy.
     */
    private CountDownCaptchaUtils mCountDownTimerUtils = null;//验证码计时器

    private Handler handler = new UiHandler(LoginPwdFindActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        initView();
    }

    public void initView() {
        setTitle("修改密码");

        mCountDownTimerUtils = new CountDownCaptchaUtils(tv_countdown);

    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_countdown://获取验证码
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Requesting a captcha needs only the number, so the captcha field is not read
                // here.
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }

                // The number and the "exist" argument are passed as they stand; the reply comes
                // back as a Message to handler.
                LxRequest.getInstance().sendCaptchaRequest(LoginPwdFindActivity.this, input_mobile, "exist", handler, 1);
                break;

            case R.id.btn_sure://确定
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // The number is read again because it may have been edited after the code was
                // requested; it is checked before the captcha, and the first empty one is toasted.
                input_mobile = ed_mobile.getText().toString().trim();
                input_captcha = ed_captcha.getText().toString().trim();

                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }

                if (StringUtil.isNull(input_captcha)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }

                // Argument order is captcha first, then mobile.
                LxRequest.getInstance().checkVerification(LoginPwdFindActivity.this, input_captcha, input_mobile, handler, 2);
                break;

        }
    }


    /**
     * 处理请求返回的内容
     */
    private void handler(Message msg) {
        switch (msg.what) {
            case Constants.WHAT_LOAD_SUCCESS:
                JSONObject json = (JSONObject) msg.obj;
                int status = JsonUtils.getJsonInteger(json, "status");

                if (status == 0) {
                    // The countdown starts only on status 0, so a failed send does not start it;
                    // the message below is toasted in both cases.
                    mCountDownTimerUtils.start();
                }

                String message = JsonUtils.getJsonString(json, "message");
                ToastUtils.toastShort(message);

                break;

            case Constants.WHAT_LOAD_SUCCESS_TWO:
                JSONObject json_check = (JSONObject) msg.obj;
                int status_check = JsonUtils.getJsonInteger(json_check, "status");

                if (status_check == 0) {
                    // verify_code is read from the nested data object and handed on as an extra;
                    // finish then removes this step, so Back does not return to it.
                    startActivity(LoginPwdChangeActivity.class, "come_from", "find_login_pwd",
                            "verify_code", JsonUtils.getJsonString(JsonUtils.getJsonObject(json_check, "data"), "verify_code"));
                    finish();

                } else {
                    // On failure only the server message is shown and the user stays on this
                    // screen.
                    String message_check = JsonUtils.getJsonString(json_check, "message");
                    ToastUtils.toastShort(message_check);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCountDownTimerUtils != null) {
            // Cancelling stops the timer from updating tv_countdown after the activity is gone.
            mCountDownTimerUtils.cancle();
            mCountDownTimerUtils = null;
        }
        // Clears every pending message, so neither reply is handled after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    private static class UiHandler extends Handler {
        /**
         * Weak, so a pending request does not keep a destroyed activity alive; collected
         * activities simply drop the message.
         */
        WeakReference<LoginPwdFindActivity> weak;

        public UiHandler(LoginPwdFindActivity loginPwdActivity) {
            weak = new WeakReference<>(loginPwdActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginPwdFindActivity activity = weak.get();
            if (activity != null) {
                activity.handler(msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("page_pwd_find");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_pwd_find");
        MobclickAgent.onPause(this);
    }

}
