/*
 * Shows the account settings screen with real-name status, mobile number and app version, seeded
 * from a JSON intent extra and refreshed from the server each time the screen starts. Row taps
 * open CheckMobileActivity for a password or mobile change, start the real-name flow, open web
 * pages, or send a logout request. Network replies arrive through handler, which stores and
 * redisplays user data or, after a successful logout, clears the session and moves to the login
 * screen. The screen also subscribes to EventBus and closes on a finish-settings or logout event.
 */
package com.talnobex.krypton.ui.my.setup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.my.login.CheckMobileActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetupActivity extends BaseActivity {
    @BindView(R.id.tv_real_name_status)
    TextView tv_real_name_status;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Replaced in initView by the parsed "object_intent" extra; it starts as an empty object.
     */
    public JSONObject object_intent = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        setTitle("设置");
        initView();

        //关闭该页面之前的实名认证页面
        EventBus.getDefault().post(new IEvent("event_bus_finish_real_name_activity", ""));

        // EventBus rejects registering the same subscriber twice, so registration is guarded. The
        // matching unregister is in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void initView(){
        // The extra is a JSON string; setDetailInfo ignores a null result, leaving the layout's
        // initial texts.
        object_intent = JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "object_intent"));
        setDetailInfo(object_intent);
        tv_version.setText(LxUtils.getCurrentVersionName(mContext));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // Both event types close the screen. The logout branch of handler posts "event_bus_logout"
        // itself, so this subscriber also receives it.
        if (event.getType().equals("EVENT_FINISH_SETTING")){
            finish();
        }
        if (event.getType().equals("event_bus_logout")){
            finish();
        }
    }

    @OnClick({R.id.ll_mobile, R.id.ll_password, R.id.ll_version, R.id.ll_privacy,
            R.id.ll_real_name, R.id.ll_rule, R.id.ll_unregister, R.id.tv_logout})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.ll_password:{
                if (ClickUtils.isFastClick()){
                    return;
                }
                LxUtils.setEventClick(mContext, "app_set_password");
                startActivity(CheckMobileActivity.class, "come_from", "set_login_pwd");
            }break;
            case R.id.ll_real_name:{
                if (ClickUtils.isFastClick()){
                    return;
                }
                LxUtils.setEventClick(mContext, "app_verified");
                // pass_no is filled by setDetailInfo from "id_no". Once it is non-empty, the tap
                // only records the analytics event and opens nothing.
                if (StringUtil.isNull(pass_no)){
                    LxRequest.getInstance().goRealName(mContext);
                }
            }break;
            case R.id.ll_mobile:{
                if (ClickUtils.isFastClick()){
                    return;
                }
                LxUtils.setEventClick(mContext, "app_set_phone");
                startActivity(CheckMobileActivity.class, "come_from", "change_mobile");
            }break;
            case R.id.ll_privacy:{
                LxUtils.setEventClick(mContext, "app_privacy");
                WebJumpUtils.goH5(mContext, WebUrl.H5_PRIVACY, "隐私政策", true);

            }break;
            case R.id.ll_rule:{
                LxUtils.setEventClick(mContext, "app_protocol");
                WebJumpUtils.goH5(mContext, WebUrl.H5_RULE, "用户协议", true);
            }break;
            case R.id.ll_unregister:{
                WebJumpUtils.goH5(mContext, WebUrl.H5_UNREGISTER);
            }break;
            case R.id.tv_logout:{
                LxUtils.setEventClick(mContext, "app_logout");
                // The reply comes back through handler; the 2 is the request code passed along
                // with it.
                LxRequest.getInstance().logoutRequest(mContext, handler, 2);
            }break;
        }
    }

    private String pass_no;
    /**
     * Derives verification purely from whether "id_no" is empty: for example, an empty id_no shows
     * "未认证" and re-enables the real-name tap. The same value is kept in pass_no for OnClick.
     */
    private void setDetailInfo(JSONObject object){
        if (object == null)return;
        pass_no = JsonUtils.getJsonString(object,"id_no");
        if (StringUtil.isNull(pass_no)){
            tv_real_name_status.setText("未认证");
        }else {
            tv_real_name_status.setText("已认证");
        }
        tv_mobile.setText(JsonUtils.getJsonString(object,"mobile"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the screens opened here, so status and
        // mobile reflect changes made there.
        LxRequest.getInstance().getUserInfoRequest(mContext, handler, 1, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking is paired: start and resume here, end and pause in
        // onPause.
        MobclickAgent.onPageStart("page_setup");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_setup");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Processes both network replies; status 0 in a reply marks success.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what){
                case Constants.WHAT_LOAD_SUCCESS:{//获取用户详细信息
                    JSONObject object = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object, "status") == 0){
                        JSONObject body = JsonUtils.getJsonObject(object,"data");
                        // The fresh user data is saved to storage before it is shown, which also
                        // refreshes pass_no.
                        LxStorageUtils.saveUserInfo(mContext,body);
                        setDetailInfo(body);
                    }
                }break;
                case Constants.WHAT_LOAD_SUCCESS_TWO:{//退出登录
                    JSONObject object = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object,"status") == 0){
                        // Local session data is cleared before the logout event goes out, so
                        // subscribers reacting to it already see a logged-out state.
                        LxStorageUtils.logout(mContext);
                        EventBus.getDefault().post(new IEvent("event_bus_logout", ""));
                        startActivity(LoginActivity.class);
                        finish();
                    }
                    // The server message is toasted whatever the status, so a failed logout still
                    // reports why while the screen stays open.
                    ToastUtils.toastShort(JsonUtils.getJsonString(object,"message"));
                }break;
            }
        }
    });

}
