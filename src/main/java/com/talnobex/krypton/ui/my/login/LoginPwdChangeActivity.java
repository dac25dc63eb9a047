/*
 * Lets the user set a new login password after a verification step. It reads come_from and
 * verify_code from the launching intent, checks the two typed passwords, and posts them with the
 * code to SET_LOGIN_PWD. The reply comes back as a Message through a weak-reference UiHandler. On
 * status 0 the screen closes; when come_from is "set_login_pwd" it first clears the stored login,
 * posts a logout event and opens LoginActivity. The server message is toasted whether or not the
 * change succeeded.
 */
package com.talnobex.krypton.ui.my.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.EditTextFormatUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改登录密码
 */
public class LoginPwdChangeActivity extends BaseActivity {


    @BindView(R.id.ed_password)//输入密码
    EditText ed_password;
    @BindView(R.id.ed_password_again)//再次输入密码
    EditText ed_password_again;

    private String input_password = "";
    private String input_password_again = "";
    /**
     * Decides the path taken after success in handler; only "set_login_pwd" triggers the logout.
     */
    private String come_from = "";//来源
    /**
     * Sent unchanged as verify_code in setPassword; LoginPwdFindActivity fills it from the data of
     * its verify reply.
     */
    private String input_verify_code = "";//校验码

    /**
     * Created by the field initializer, so it exists before onCreate; it holds the activity only
     * weakly.
     */
    private Handler handler = new UiHandler(LoginPwdChangeActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password2);
        initView();
    }

    public void initView() {
        come_from = LxUtils.getIntentString(getIntent(), "come_from");
        input_verify_code = LxUtils.getIntentString(getIntent(), "verify_code");

        // Both known sources set the same title; any other come_from keeps whatever title the
        // layout or base class gives.
        if ("set_login_pwd".equals(come_from)) {
            setTitle("修改密码");
        } else if ("find_login_pwd".equals(come_from)) {
            setTitle("修改密码");
        }

        // Only the first password field gets StringWatcher; the confirmation field is read exactly
        // as typed.
        EditTextFormatUtils.StringWatcher(ed_password);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sure://确定
                // Taps that isFastClick flags return before any request is built, so a quick
                // double tap does not post twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                LxUtils.setEventClick(mContext, "app_update_password");//修改密码

                // Both values are trimmed before the checks, so "abc " and "abc" count as equal
                // and input of only spaces counts as empty.
                input_password = ed_password.getText().toString().trim();
                input_password_again = ed_password_again.getText().toString().trim();

                if (StringUtil.isNull(input_password)) {
                    ToastUtils.toastShort("请输入密码");
                    return;
                }

                if (StringUtil.isNull(input_password_again)) {
                    ToastUtils.toastShort("请输入确认密码");
                    return;
                }

                if (!input_password.equals(input_password_again)) {
                    ToastUtils.toastShort("两次密码不一致");
                    return;
                }

                // Reached only when both fields are non-empty and identical; the result arrives
                // later through handler, not as a return value.
                setPassword();

                break;

        }
    }


    /**
     * 设置密码
     */
    private void setPassword() {
        JSONObject param = new JSONObject();
        param.put("verify_code", input_verify_code);
        param.put("password", input_password);
        // The UiHandler is passed in so the response is delivered back on it as a Message.
        LxRequest.getInstance().request(LoginPwdChangeActivity.this, WebUrl.SET_LOGIN_PWD, param, handler, 1, false);
    }


    /**
     * 处理请求返回的内容
     */
    private void handler(Message msg) {
        // Only WHAT_LOAD_SUCCESS is acted on; any other what value falls through without action.
        switch (msg.what) {
            case Constants.WHAT_LOAD_SUCCESS:
                JSONObject json = (JSONObject) msg.obj;
                int status = JsonUtils.getJsonInteger(json, "status");

                if (status == 0) {
                    if ("set_login_pwd".equals(come_from)) {
                        // The stored login is cleared first, then other screens are told through
                        // EventBus, then LoginActivity opens, so the user must sign in with the
                        // new password.
                        LxStorageUtils.logout(mContext);
                        EventBus.getDefault().post(new IEvent("event_bus_logout", ""));
                        startActivity(LoginActivity.class);
                    }
                    // Runs on status 0 for both sources; the toast below still shows the server
                    // message after finish.
                    finish();
                }
                String message = JsonUtils.getJsonString(json, "message");
                ToastUtils.toastShort(message);

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A null token removes every pending message and callback, so a reply arriving after
        // destroy is never handled.
        handler.removeCallbacksAndMessages(null);
    }

    private static class UiHandler extends Handler {
        /**
         * Weak, so a pending request does not keep a destroyed activity alive; if it has been
         * collected, handleMessage drops the message.
         */
        WeakReference<LoginPwdChangeActivity> weak;

        public UiHandler(LoginPwdChangeActivity loginPwdActivity) {
            weak = new WeakReference<>(loginPwdActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginPwdChangeActivity activity = weak.get();
            if (activity != null) {
                activity.handler(msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so Umeng can time this screen.
        MobclickAgent.onPageStart("page_pwd_new");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_pwd_new");
        MobclickAgent.onPause(this);
    }

}
