/*
 * Shows the login screen in one of two modes, password or SMS code. In password mode the login
 * button sends a login request. In code mode it asks for an SMS code and hands the number to
 * LoginCaptchaActivity. Every network reply comes back through one Handler, which picks a branch
 * by msg.what. mode_type and is_read hold the screen state, and setModeType and setRead draw them
 * into the views. On first run a rule popup replaces the version check, and agreeing to it arrives
 * as an EventBus event. A version reply keeps its data in object_upgrade and must pass a storage
 * permission request before the upgrade dialog appears; onResume retries that after the user
 * returns from granting it.
 */
package com.talnobex.krypton.ui.my.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.DialogUpgrade;
import com.talnobex.krypton.dialog.PopRule;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.setup.EnvironmentActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.EditTextFormatUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.PermissionGetUtil;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登陆注册
 */

public class LoginActivity extends BaseActivity {

    private String input_password = "";// 输入的密码
    private String input_mobile = "";// 输入的手机号
    private JSONObject object_upgrade;// 升级的json

    /**
     * 0 means password login and any other value means code login. It starts at 1, so the screen
     * opens in code mode, and both setModeType and click test only for 0.
     */
    private int mode_type = 1;
    /**
     * Whether the agreement box is ticked. Login is refused while it is false, and onCreate
     * overwrites it from the environment before setRead draws it.
     */
    private boolean is_read = false;

    /**
     * Built once in showUpdateDialog and then reused, so later calls show the dialog made from the
     * first data passed.
     */
    private DialogUpgrade dialogUpgrade = null;
    /**
     * Set when the permission helper sends the user off to grant permission. onResume uses it once
     * to run the permission check again.
     */
    private boolean onToGranted = false;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.tv_switch_psw)
    TextView tv_switch_psw;

    @BindView(R.id.tv_environment)
    TextView tv_environment;

    @BindView(R.id.tv_find_password)
    TextView tv_find_password;

    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_read)
    ImageView iv_read;

    /**
     * Steps run in order. initView applies the starting mode, the environment decides the
     * agreement default, and then the first-run flag chooses between the rule popup and the
     * version check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        StatusBarUtil.setStatusBarColor(this, R.color.color_bg);

        initView();

        StatusBarUtil.setBarTextColor(this, true, false);

        // Test builds show the environment switch and start with the agreement already ticked;
        // other builds hide it and start unticked.
        if (LxUtils.isTestEnvironment()) {//测试环境，显示环境切换
            tv_environment.setVisibility(View.VISIBLE);
            is_read = true;
        } else {
            tv_environment.setVisibility(View.GONE);
            is_read = false;
        }

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs after is_read is decided so the checkbox image matches it.
        setRead();
        //第一次提示下规则
        if (SharedPreferencesUtil.getPrefBoolean(this, "is_first_in_app1", true)) {
            new PopRule(mContext).show();
        } else {
            getVersion();
        }

        //手机号清空按钮
        ViewUtils.setMobileClear(ed_mobile, iv_clear);

    }

    //初始化
    public void initView() {

        EditTextFormatUtils.StringWatcher(ed_password);
        setModeType();

        //已在其他设备登录
        String type = LxUtils.getIntentString(getIntent(), "type");
        if ("user-sso".equals(type)) {
            PopWarming warmCodePop = new PopWarming(mContext, "您的账号已在其他设备登录，如非本人操作请注意账号信息安全");
            warmCodePop.setButtonType(1);
            warmCodePop.show();

            LxRequest.getInstance().logoutRequest(mContext, null, 100);

        } else if ("user-ban".equals(type)) {//被封号
            PopWarming warmCodePop = new PopWarming(mContext, "您的账号已被封禁");
            warmCodePop.setButtonType(1);
            warmCodePop.show();

            LxRequest.getInstance().logoutRequest(mContext, null, 100);
        }

    }

    /**
     * Called on the main thread. EVENT_FINISH_LOGIN closes this screen; LoginCaptchaActivity posts
     * it after a code login succeeds. EVENT_READ_RULE runs the setup that was held back on first
     * run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent e) {
        if (e.getType().equals("EVENT_FINISH_LOGIN")) {
            finish();
        }
        if (e.getType().equals("EVENT_READ_RULE")) {//同意协议
            getVersion();

            //友盟初始化
            String am_channel = LxUtils.getActivityPlaceholders(this, "app_channel");
            // The channel comes from a manifest placeholder. Page collection is set to manual,
            // which is why onResume and onPause call onPageStart and onPageEnd by hand.
            UMConfigure.init(this, Constants.getUmAppKey(), am_channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            //获取系统启动配置
            LxRequest.getInstance().getSystemInfoRequest(this, handler, 4);

            LxApplication.getInstance().initSdk(true);
        }
    }

    //检测版本更新
    private void getVersion() {
        if (Constants.IS_RE_SHOW_UPDATE_LOGIN) {
            LxRequest.getInstance().checkVersionRequest(mContext, handler, 3);
            Constants.IS_RE_SHOW_UPDATE_LOGIN = false;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls now see the newest intent. initView is not re-run, so a "type"
        // arriving this way shows no warning.
        setIntent(intent);
    }

    /**
     * One click handler for every tappable view, chosen by view id. Most branches return early on
     * a fast repeat tap, but iv_clear and iv_read have no such guard.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登陆 或者 发送验证码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Checked before any input is read, so without agreement no field is validated.
                if (!is_read) { //未同意协议
                    ToastUtils.toastShort("请同意《用户协议》《隐私政策》");
                    return;
                }

                // The field is kept because loginRequest and the captcha reply branch both read it
                // later.
                input_mobile = ed_mobile.getText().toString().trim();
                if (StringUtil.isNull(input_mobile)) {
                    ToastUtils.toastShort("请输入手机号");
                    return;
                }

                if (mode_type == 0) {    //登陆
                    input_password = ed_password.getText().toString().trim();
                    if (StringUtil.isNull(input_password)) {
                        ToastUtils.toastShort("请输入密码");
                        return;
                    }

                    LxUtils.setEventClick(this, "app_login");// 登陆-统计

                    loginRequest();
                } else {
                    LxUtils.setEventClick(this, "app_login_code");// 登陆验证码-统计

                    // On status 0 the captcha branch of the handler opens LoginCaptchaActivity
                    // with this number.
                    LxRequest.getInstance().sendCaptchaRequest(this, input_mobile, "", handler, 1);
                }

                break;
            case R.id.tv_login_privacy://隐私
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_PRIVACY, "隐私政策", true);
                break;
            case R.id.tv_login_rule://规则
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_RULE, "用户协议", true);
                break;
            case R.id.tv_switch_psw://切换密码登陆
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The toggle turns 0 into 1 and any other value into 0. The analytics event fires
                // only when switching into password mode.
                if (mode_type == 0) {
                    mode_type = 1;
                } else {
                    mode_type = 0;

                    LxUtils.setEventClick(this, "app_login_password");// 登陆密码-统计
                }
                setModeType();
                break;
            case R.id.tv_environment://切换环境
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(EnvironmentActivity.class);

                break;
            case R.id.iv_clear://清空手机号
                ed_mobile.setText("");
                input_mobile = "";
                break;
            case R.id.iv_read:
                is_read = !is_read;
                setRead();
                break;
            case R.id.tv_find_password://找回密码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(LoginPwdFindActivity.class);
                break;
            default:
                break;
        }
    }

    //设置是否同意协议
    private void setRead() {
        if (is_read) {
            iv_read.setImageResource(R.mipmap.ic_checked_login);
        } else {
            iv_read.setImageResource(R.mipmap.ic_check_not_login);
        }

    }

    //设置模式的类型
    private void setModeType() {
        if (mode_type == 0) {
            tv_title.setText("密码登录");
            tv_switch_psw.setText("验证码登录");
            btn_login.setText("登录");
            ed_password.setVisibility(View.VISIBLE);
            ed_mobile.setBackgroundResource(R.drawable.shape_bg_white_r15_r0);
            tv_find_password.setVisibility(View.VISIBLE);

        } else {
            tv_title.setText("登录");
            tv_switch_psw.setText("密码登录");
            btn_login.setText("获取验证码");
            ed_password.setText("");
            ed_password.setVisibility(View.INVISIBLE);
            ed_mobile.setBackgroundResource(R.drawable.shape_bg_white_r15);
            tv_find_password.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 登陆请求
     */
    private void loginRequest() {
        JSONObject object = new JSONObject();
        object.put("passport", input_mobile);//手机号
        object.put("password", input_password);//密码
        object.put("device_type", "android");//设备
        object.put("guard", "web");
        object.put("device_id", LxUtils.getPhoneInfo(mContext, "android_id"));
        LxRequest.getInstance().request(this, WebUrl.LOGIN, object, handler, 2, false);
    }

    //申请权限后显示更新弹窗
    private void checkUpdateDialog(final JSONObject object_data_update) {
        PermissionGetUtil.applyPermissionUpdate(this, new PermissionGetUtil.OnInterfaceListener() {
            @Override
            public void onGranted() {   //有权限
                showUpdateDialog(object_data_update);
            }

            @Override
            public void onUnGranted() {    //权限被拒绝
                LxUtils.killApp(mContext);
            }

            @Override
            public void onToGranted() {    //去授予权限
                onToGranted = true;
            }
        });

    }

    //显示弹窗
    private void showUpdateDialog(JSONObject object) {
        if (dialogUpgrade == null) {
            dialogUpgrade = new DialogUpgrade(LxUtils.getParent(weak.get()), object);
        }
        if (dialogUpgrade != null && !isFinishing()) {
            dialogUpgrade.show();
        }
    }

    //请求结果回调
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS_TWO://登陆返回
                    JSONObject msg_login = (JSONObject) msg.obj;
                    // The server message is shown whatever the status, so failures need no
                    // separate toast.
                    ToastUtils.toastShort(JsonUtils.getJsonString(msg_login, "message"));
                    int status_login = JsonUtils.getJsonInteger(msg_login, "status");
                    // Status 0 means success. The token is saved before push registration and
                    // before MainActivity starts.
                    if (status_login == 0) {
                        //保存token
                        JSONObject login_data = JsonUtils.getJsonObject(msg_login, "data");
                        LxStorageUtils.saveUserToken(LoginActivity.this, JsonUtils.getJsonString(login_data, "token"));

                        LxRequest.getInstance().registerPush(mContext);

                        //跳转主页
                        startActivity(MainActivity.class);
                        LxApplication.getInstance().is_webView_clear = true;

                        finish();
                    }
                    break;

                // The screen opens only on status 0, but the message is shown in both cases. The
                // number goes under key "mobile", which LoginCaptchaActivity reads.
                case Constants.WHAT_LOAD_SUCCESS://发送验证码结果回调
                    JSONObject object_captcha = (JSONObject) msg.obj;
                    int status_captcha = JsonUtils.getJsonInteger(object_captcha, "status");

                    if (status_captcha == 0) {
                        startActivity(LoginCaptchaActivity.class, "mobile", input_mobile);
                    }
                    ToastUtils.toastShort(object_captcha.getString("message"));
                    break;

                case Constants.WHAT_LOAD_SUCCESS_THREE:

                    JSONObject object_check_data = (JSONObject) msg.obj;//接口返回数据
                    int check_status = JsonUtils.getJsonInteger(object_check_data, "status");

                    if (check_status == 0) {
                        // Kept in a field so onResume can check it again after the user returns
                        // from the permission screen.
                        object_upgrade = JsonUtils.getJsonObject(object_check_data, "data");

                        checkUpdateDialog(object_upgrade);
                    }

                    break;
                case Constants.WHAT_LOAD_SUCCESS_FOUR:    //系统当前状态

                    JSONObject object_system_data = (JSONObject) msg.obj;//接口返回数据
                    int sys_status = JsonUtils.getJsonInteger(object_system_data, "status");

                    if (sys_status == 0) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(object_system_data, "data");
                        // Only the "app" object inside "data" is saved.
                        JSONObject object_app = JsonUtils.getJsonObject(jsonObject, "app");

                        LxStorageUtils.saveSystemInfo(mContext, object_app);
                    }

                    break;
                default:
                    break;
            }
        }
    });

    /**
     * Clearing queued messages stops replies that arrive after destroy. The unregister pairs with
     * the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);

        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: the version reply runs checkUpdateDialog, the helper sends the user away and sets
     * onToGranted, then the user returns. With permission now held, the dialog is shown. Without
     * it, the flag is cleared first so the check runs only once more, and nothing happens unless
     * is_upgrade is "Y".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (object_upgrade != null) {
            if ("Y".equals(JsonUtils.getJsonString(object_upgrade, "is_upgrade"))) {
                if (PermissionGetUtil.isHaveCurPermission(weak.get(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showUpdateDialog(object_upgrade);
                } else if (onToGranted) {
                    onToGranted = false;
                    checkUpdateDialog(object_upgrade);
                }
            }
        }

        // Needed because page collection was set to MANUAL; onPause closes the same page name.
        MobclickAgent.onPageStart("page_login");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_login");
        MobclickAgent.onPause(this);
    }
}
