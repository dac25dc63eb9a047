/*
 * Shows the user's balance and any amount being withdrawn, and submits a withdrawal of an entered
 * amount to an Alipay account. The figures are first taken from stored user info. Each onStart
 * then asks the server for fresh user info, and the reply is saved back to storage and shown.
 * Submitting calls WebUrl.CASE_ESTABLISH. On success the user info is fetched again and the
 * server's message is shown in a PopWarming. Status 100001 opens a real-name verification dialog,
 * and any other status shows the message as a toast. One UiHandler handles both replies, telling
 * them apart as WHAT_LOAD_SUCCESS and WHAT_LOAD_SUCCESS_TWO.
 */
package com.talnobex.krypton.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.EditTextFormatUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 *   钱包
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.ed_money)
    EditText ed_money;
    @BindView(R.id.ed_ali_no)
    EditText ed_ali_no;

    /**
     * Captured from the two inputs when the button is tapped and read later by getRequest. The
     * request sends exactly the text that passed the empty checks, even if the fields change
     * afterwards.
     */
    private String input_money, input_ali_no;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initView();

        setTitle("我的钱包");
        // Posted each time this screen is created, for any EventBus subscriber of
        // event_bus_finish_real_name_activity. This class does not subscribe to it.
        EventBus.getDefault().post(new IEvent("event_bus_finish_real_name_activity", ""));
        // The action button opens FinesListActivity, the screen that closes itself on
        // EVENT_FINISH_FINES_LIST.
        addActionButton("处理违规", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LxUtils.setEventClick(mContext, "app_violation");
                startActivity(FinesListActivity.class);
            }
        });
    }


    public void initView() {
        EditTextFormatUtils.checkPriceNumber(ed_money);
        EditTextFormatUtils.StringWatcher(ed_ali_no);
        // Stored values fill the screen at once. The user-info request made in onStart, which runs
        // after onCreate, replaces them with the server's figures when its reply arrives.
        tv_money.setText(LxStorageUtils.getUserInfo(mContext, "money"));
        setCash(LxStorageUtils.getUserInfo(mContext, "cash"));
    }



    private void setCash(String cash) {
        // Hides the pending line for null or empty text (as StringUtil.isNull judges it), "0" and
        // "0.00". Only these exact strings are hidden, so "0.0" or "12.50" is shown, as in
        // 提现中：12.50.
        if (StringUtil.isNull(cash) || "0".equals(cash) || "0.00".equals(cash)) {
            tv_cash.setVisibility(View.GONE);
        } else {
            tv_cash.setVisibility(View.VISIBLE);
            tv_cash.setText("提现中：" + cash);
        }
    }


    /**
     * Each branch first checks ClickUtils.isFastClick. This is on top of the debouncing listeners
     * that the binding class installs.
     */
    @OnClick({R.id.tv_record, R.id.tv_case})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:  //记录
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxUtils.setEventClick(mContext, "app_money_details");
                startActivity(FinanceListActivity.class);
                break;
            case R.id.tv_case:  //提现
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxUtils.setEventClick(mContext, "app_take_money");
                input_money = ViewUtils.getText(ed_money);
                // Beyond being empty, neither the amount nor the account is checked here.
                if (StringUtil.isNull(input_money)) {
                    ToastUtils.toastShort("请输入提现金额");
                    return;
                }
                input_ali_no = ViewUtils.getText(ed_ali_no);
                if (StringUtil.isNull(input_ali_no)) {
                    ToastUtils.toastShort("请输入支付宝账号");
                    return;
                }
                getRequest();
                break;
            default:
                break;
        }
    }


    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS: { //获取用户信息回调
                    JSONObject obj = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(obj, "status");
                    if (status == 0) {
                        JSONObject object = JsonUtils.getJsonObject(obj, "data");
                        // Saving before display keeps stored user info in step with the screen, so
                        // initView on a later visit starts from these figures.
                        LxStorageUtils.saveUserInfo(mContext, object);
                        tv_money.setText(JsonUtils.getJsonString(object, "money"));
                        setCash(JsonUtils.getJsonString(object, "cash"));
                    }
                }
                break;
                // Result of the withdrawal submitted by getRequest.
                case Constants.WHAT_LOAD_SUCCESS_TWO: {
                    JSONObject obj = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(obj, "status");
                    String message = JsonUtils.getJsonString(obj, "message");
                    if (status == 0) {
                        // A successful withdrawal changes the balance and the pending amount, so
                        // user info is requested again with the same call that onStart makes.
                        LxRequest.getInstance().getUserInfoRequest(mContext, handler, 1, false);
                        PopWarming warming = new PopWarming(mContext, "");
                        warming.setDesc(message);
                        warming.show();
                    } else if (status == 100001) {  //未实名
                        PopWarming popWarming = new PopWarming(mContext, "实名认证");
                        popWarming.setDesc(message);
                        popWarming.setButtonType(1);
                        popWarming.setSureText("去认证");
                        popWarming.setListener(new PopWarming.OnOperationListener() {
                            @Override
                            public void onSure() {
                                LxRequest.getInstance().goRealName(mContext);
                                popWarming.dismiss();
                            }
                            @Override
                            public void onCancel() {

                            }
                        });
                        popWarming.show();
                    } else {
                        ToastUtils.toastShort(message);
                    }
                }
                break;
                default:
                    break;
            }
        }
    });


    /**
     * 获取最新用户信息
     */
    @Override
    protected void onStart() {
        // onStart runs on every return to this screen, not only the first open, so the figures are
        // refreshed after the user visits other screens such as the record list.
        super.onStart();
        LxRequest.getInstance().getUserInfoRequest(mContext, handler, 1, false);
    }



    /**
     * 提交提现申请
     */
    public void getRequest() {
        JSONObject object = new JSONObject();
        // The amount is sent as the entered string and is not parsed into a number.
        object.put("money", input_money);
        object.put("alipay_account", input_ali_no);
        LxRequest.getInstance().request(mContext, WebUrl.CASE_ESTABLISH, object, handler, 2, false);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to Umeng as page_wallet. The name must match the one in onPause.
        MobclickAgent.onPageStart("page_wallet");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_wallet");
        MobclickAgent.onPause(this);
    }

}
