/*
 * Binds a new phone number to the account. The user enters a number and taps the countdown label
 * to get an SMS captcha for it, then confirms with number and captcha. The bind request also
 * carries the verify_code that CheckMobileActivity passes in the intent after checking the old
 * number. Send replies use tag 1 and start the countdown on status 0. Bind replies use tag 2 and
 * close the screen on status 0. Both taps go through click(View).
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
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.CountDownCaptchaUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.umeng.analytics.MobclickAgent;

public class ChangeMobileActivity extends BaseActivity {
    //----------------------------------------------------------------------
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_captcha)
    EditText ed_captcha;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    //----------------------------------------------------------------------
    private String input_verifyCode = "";
    private String input_mobile = "";
    private String input_captcha = "";

    /**
     * Drives the countdown shown on tv_countdown. It is created in initView, started after a
     * successful send, and cancelled and nulled in onDestroy.
     */
    private CountDownCaptchaUtils mCountDownTimerUtils = null;


    //----------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_change);
        initView();
    }

    public void initView() {
        setTitle("绑定新手机号");

        // The timer must exist before any send reply arrives, because the handler calls start on
        // it without a null check.
        mCountDownTimerUtils = new CountDownCaptchaUtils(tv_countdown);

        input_verifyCode = LxUtils.getIntentString(getIntent(), "verify_code");
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_countdown://发送验证码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The number is reread on every tap, so a bind uses whatever is in the field at
                // confirm time, which may differ from the number the captcha went to.
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }

                // This send uses the "no-exist" mode string, unlike the "exist" that
                // CheckMobileActivity uses for the current number.
                LxRequest.getInstance().sendCaptchaRequest(mContext, input_mobile, "no-exist", handler, 1);
                break;
            case R.id.btn_sure:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The event is logged before the fields are checked, so taps that fail validation
                // are still counted.
                LxUtils.setEventClick(mContext, "app_update_phone");
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }
                // Mobile is checked before captcha, so with both empty only the phone-number toast
                // appears.
                input_captcha = ed_captcha.getText().toString().trim();
                if (StringUtil.isNull(input_captcha)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }

                changeMobileRequest();
                break;
            default:
                break;
        }
    }

    //绑定手机号
    public void changeMobileRequest() {
        JSONObject requestData = new JSONObject();
        requestData.put("verify_code", input_verifyCode);
        requestData.put("passport", input_mobile);
        requestData.put("captcha", input_captcha);
        // Tag 2 keeps the bind reply apart from the captcha reply sent with tag 1.
        LxRequest.getInstance().request(weak.get(), WebUrl.BIND_MOBILE, requestData, handler, 2, true);
    }

    @Override
    protected void onDestroy() {
        // The timer is nulled here. Clearing queued messages keeps a late send reply from reaching
        // case WHAT_LOAD_SUCCESS and calling start on null.
        super.onDestroy();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancle();
            mCountDownTimerUtils = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one ended in onPause so Umeng can pair start and end into
        // one page visit.
        MobclickAgent.onPageStart("page_mobile");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_mobile");
        MobclickAgent.onPause(this);
    }

    /**
     * Each case toasts the server's message first, and then acts only when status is 0.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS://发送验证码
                    JSONObject object_sms = (JSONObject) msg.obj;
                    ToastUtils.toastShort(JsonUtils.getJsonString(object_sms, "message"));
                    if (JsonUtils.getJsonInteger(object_sms, "status") == 0) {//成功发送
                        // This relies on the timer built in initView and on onDestroy clearing
                        // queued messages once the timer is nulled.
                        mCountDownTimerUtils.start();
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_TWO://绑定手机号
                    JSONObject object_bind = (JSONObject) msg.obj;
                    ToastUtils.toastShort(JsonUtils.getJsonString(object_bind, "message"));
                    if (JsonUtils.getJsonInteger(object_bind, "status") == 0) {//成功
                        // Any other status keeps the screen and the entered values so the user can
                        // correct them and resend.
                        finish();
                    }
                    break;
            }
        }
    });
}
