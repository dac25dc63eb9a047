/*
 * Pays a fine in three steps chained through one handler. The first confirm tap creates an order,
 * whose reply stores order_id and asks for payment with the selected way. The payment reply then
 * hands wallet payments straight to the server check, and Alipay or WeChat payments to their SDK
 * calls. When an SDK finishes, an EventBus event brings control back to checkPay. A successful
 * check tells the fines list to close and finishes this screen.
 */
package com.talnobex.krypton.dialog;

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
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付: pays a fine (come_from "fine_pay") from the wallet, by Alipay or by WeChat. Whatever the
 * wallet or the pay SDK answers, the payment counts only once CHECK_PAY confirms it.
 */
public class ActivityChargeActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.tv_ali)
    TextView tv_ali;
    @BindView(R.id.tv_wx)
    TextView tv_wx;

    /**
     * Sent only with the pay check, which needs to know which flow the order belongs to.
     */
    private String input_come_from;
    private String input_id;
    //支付方式: 余额, 支付宝 或 微信
    private String input_charge_type = LxKeys.CHARGE_TYPE_WALLET;
    //下单后得到, 换支付方式时沿用
    private String order_id = "";

    /**
     * All three server replies arrive here, and each one is told apart by msg.what.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            // Every case reads this reply as a JSONObject, so message is taken once before the
            // switch.
            JSONObject object = (JSONObject) msg.obj;
            String message = JsonUtils.getJsonString(object, "message");
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS:      //创建订单
                    // When status is 0, order_id is saved and payment is requested right away, so
                    // the first tap both creates the order and pays it. Any other status only
                    // shows the server's message, and order_id stays empty so the next tap tries
                    // to create the order again.
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        order_id = JsonUtils.getJsonString(JsonUtils.getJsonObject(object, "data"), "order_id");
                        payRequest();
                    } else {
                        ToastUtils.toastShort(message);
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_TWO:      //支付
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object, "data");
                        if (LxKeys.CHARGE_TYPE_ALI.equals(input_charge_type)) {
                            // The Alipay call is given this handler with code 3, the same code
                            // checkPay uses.
                            LxRequest.getInstance().payByAliPay(weak.get(), object_data, input_charge_type, handler, 3);
                        } else if (LxKeys.CHARGE_TYPE_WX.equals(input_charge_type)) {
                            // The WeChat call gets no handler, so in the code shown it can only
                            // lead on to checkPay through the events that onEvent handles.
                            LxRequest.getInstance().payByWxPay(weak.get(), object_data);
                        } else {
                            //余额支付同样要校验
                            checkPay();
                        }
                    } else {
                        ToastUtils.toastShort(message);
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_THREE:      //支付校验
                    // The message is shown whatever the status. Only status 0 closes the screen.
                    ToastUtils.toastShort(message);
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        // The event is posted before finish so that the fines list can close too.
                        EventBus.getDefault().post(new IEvent("EVENT_FINISH_FINES_LIST", ""));
                        finish();
                    }
                    break;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        setTitle("支付");
        // come_from and id are read once here, and the id is sent only when an order is created.
        input_come_from = LxUtils.getIntentString(getIntent(), "come_from");
        input_id = LxUtils.getIntentString(getIntent(), "id");
        tv_price.setText("¥" + LxUtils.getIntentString(getIntent(), "price"));
        // Wallet is the default, and setting it this way also colours the three choices to match.
        setChargeType(LxKeys.CHARGE_TYPE_WALLET);

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.tv_wallet, R.id.tv_ali, R.id.tv_wx, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wallet:
                setChargeType(LxKeys.CHARGE_TYPE_WALLET);
                break;
            case R.id.tv_ali:
                setChargeType(LxKeys.CHARGE_TYPE_ALI);
                break;
            case R.id.tv_wx:
                setChargeType(LxKeys.CHARGE_TYPE_WX);
                break;
            case R.id.btn_sure:
                // When ClickUtils.isFastClick reports true, the tap is dropped and sends no
                // request.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Once an order exists, a tap skips order creation and pays the same order with
                // whichever way is selected now. For example, after a failed Alipay attempt,
                // switching to wallet and tapping again sends FINES_PAY with the old order_id.
                if (StringUtil.isNull(order_id)) {
                    JSONObject object = new JSONObject();
                    object.put("id", input_id);
                    LxRequest.getInstance().request(weak.get(), WebUrl.FINES_ORDER_CREATE, object, handler, 1, true);
                } else {
                    payRequest();
                }
                break;
        }
    }

    /**
     * Stores the way that later requests will use. The chosen item takes app_color and the other
     * two take color1.
     */
    private void setChargeType(String charge_type) {
        input_charge_type = charge_type;
        tv_wallet.setTextColor(getResources().getColor(LxKeys.CHARGE_TYPE_WALLET.equals(charge_type) ? R.color.app_color : R.color.color1));
        tv_ali.setTextColor(getResources().getColor(LxKeys.CHARGE_TYPE_ALI.equals(charge_type) ? R.color.app_color : R.color.color1));
        tv_wx.setTextColor(getResources().getColor(LxKeys.CHARGE_TYPE_WX.equals(charge_type) ? R.color.app_color : R.color.color1));
    }

    private void payRequest() {
        JSONObject object = new JSONObject();
        object.put("order_id", order_id);
        object.put("charge_type", input_charge_type);
        LxRequest.getInstance().request(weak.get(), WebUrl.FINES_PAY, object, handler, 2, true);
    }

    private void checkPay() {
        // Every path ends here, and only this reply decides whether the fine counts as paid.
        LxRequest.getInstance().checkPayResult(weak.get(), input_charge_type, input_come_from, order_id, handler, 3, true);
    }

    /**
     * The pay SDKs only report that the user finished paying; the server decides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        String type = event.getType();
        // Any other event type is ignored, so only these three events trigger a check.
        if (type.equals("event_bus_pay_ali_check") || type.equals("event_bus_pay_wx_check")
                || type.equals("event_bus_pay_wx_check_zj")) {
            checkPay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped so that none of them runs its case after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
