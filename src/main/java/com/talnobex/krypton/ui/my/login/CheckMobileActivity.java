/*
 * Verifies the user's current phone before a sensitive change. It shows the stored mobile, sends
 * an SMS captcha to it on tap, and submits the captcha as soon as the split input reports it
 * complete. Send replies use tag 1 and start the countdown on status 0. Check replies use tag 2,
 * and on status 0 they read data.verify_code and open the password or phone change screen chosen
 * by come_from. The screen then closes.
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
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.network.LxRequest;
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

public class CheckMobileActivity extends BaseActivity {
    //----------------------------------------------------------------------
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.ed_captcha)
    SplitEditTextView ed_captcha;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    //----------------------------------------------------------------------
    private String input_mobile = "";
    private String input_captcha = "";

    private CountDownCaptchaUtils mCountDownTimerUtils = null;
    //----------------------------------------------------------------------
    public String come_from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_check);
        initView();
    }

    public void initView() {
        setTitle("安全验证");

        come_from = LxUtils.getIntentString(getIntent(), "come_from");

        mCountDownTimerUtils = new CountDownCaptchaUtils(tv_countdown);

        // The number comes from stored user info and cannot be edited here, so the captcha send
        // and the check both use the same number.
        input_mobile = LxStorageUtils.getUserInfo(weak.get(), "mobile");
        tv_mobile.setText(input_mobile);

        // The check request starts from the input listener rather than from a button, and there is
        // no fast-click guard on this path.
        ed_captcha.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String value) {
                input_captcha = value;
                if (StringUtil.isNotNull(input_captcha)) {
                    LxRequest.getInstance().checkVerification(mContext, input_captcha, input_mobile, handler, 2);
                } else {
                    ToastUtils.toastShort("请输入验证码");
                }
            }
        });
        // Hiding the cursor and opening the keyboard at once let the user type the code directly
        // into the split boxes.
        ed_captcha.setCursorVisible(false);
        SoftKeyBoardListener.get().showKeyboard(CheckMobileActivity.this, ed_captcha);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_countdown://发送验证码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // come_from is sent as the event's type, so analytics can tell the password flow
                // from the phone flow.
                LxUtils.setEventClick(mContext, "app_safety_code", "type", come_from);
                // The "exist" mode string is used for the current number, unlike the "no-exist" in
                // ChangeMobileActivity.
                LxRequest.getInstance().sendCaptchaRequest(weak.get(), input_mobile, "exist", handler, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancle();
            mCountDownTimerUtils = null;
        }
        // Removing queued replies stops the handler from calling start on the nulled timer, or
        // opening a next screen after this one is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS://发送验证码
                    JSONObject object_sms = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(object_sms, "status");
                    ToastUtils.toastShort(JsonUtils.getJsonString(object_sms, "message"));
                    // The message toast above is shown for every status; only status 0 starts the
                    // countdown.
                    if (status == 0) {//成功发送
                        mCountDownTimerUtils.start();
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_TWO://校验验证码
                    JSONObject object_check = (JSONObject) msg.obj;
                    // Only a failed check shows the server's message, and a successful one moves
                    // on without a toast.
                    if (JsonUtils.getJsonInteger(object_check, "status") == 0) {
                        JSONObject data_jsonObject = JsonUtils.getJsonObject(object_check, "data");
                        // This value is forwarded as the "verify_code" extra. ChangeMobileActivity
                        // sends it back with its bind request.
                        String verify_code = JsonUtils.getJsonString(data_jsonObject, "verify_code");
                        goDetail(verify_code);
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(object_check, "message"));
                    }
                    break;
            }
        }
    });

    private void goDetail(String verify_code) {
        // For example, "change_mobile" opens ChangeMobileActivity with only verify_code.
        // "set_login_pwd" also passes come_from on to LoginPwdChangeActivity.
        if (come_from.equals("set_login_pwd")) {//修改密码
            startActivity(LoginPwdChangeActivity.class, "come_from", come_from, "verify_code", verify_code);
        } else if (come_from.equals("change_mobile")) {//修改手机号
            startActivity(ChangeMobileActivity.class, "verify_code", verify_code);
        }
        // finish runs on every path, so an unrecognised come_from closes the screen with no next
        // step.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "page_safe" must match the name ended in onPause so Umeng can pair start and end into
        // one visit.
        MobclickAgent.onPageStart("page_safe");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_safe");
        MobclickAgent.onPause(this);
    }
}
