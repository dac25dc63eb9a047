/*
 * Popup that asks for an account number and submits it, with its type, to the KF_CHECK endpoint.
 * The type "qq" selects the QQ hint text, and any other value selects the WeChat hint. The
 * constructor stores the context and type and runs initView, which sets the hint and the confirm
 * handler. A non-empty entry is sent through LxRequest, and the reply comes back on the UiHandler:
 * a success message is always shown as a toast, and the popup closes only when status is 0.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopKfCheck extends BasePopupWindow {

    private Context context;
    /**
     * Sent as the request's "type" field and also used to pick the hint.
     */
    private String type;
    /**
     * The hint does double duty: it is also the toast shown when the field is left empty.
     */
    private String type_desc;
    @BindView(R.id.ed_kf)
    EditText ed_kf;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_kf_check);
    }
    public PopKfCheck(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        // initView touches ed_kf and tv_sure, so it relies on those views being bound by the time
        // the constructor reaches this call.
        initView();
    }

    private void initView() {
        if("qq".equals(type)){
            type_desc = "请输入客服QQ号";
        }else {
            type_desc = "请输入客服微信账号";
        }
        ed_kf.setHint(type_desc);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick())return;
                String number = ViewUtils.getText(ed_kf);
                // Empty input only repeats the hint as a toast; no request is sent.
                if(StringUtil.isNull(number)){
                    ToastUtils.toastShort(type_desc);
                    return;
                }
                getRequest(number);
            }
        });
    }


    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this,contentView);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
       return AnimationHelper.asAnimation()
               .withAlpha(AlphaConfig.OUT)
               .toDismiss();
    }

    public void show() {
        showPopupWindow();
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            // Only success messages are acted on; any other what code is ignored.
            if (msg.what == Constants.WHAT_LOAD_SUCCESS) {
                JSONObject obj = (JSONObject) msg.obj;
                // Status 0 closes the popup. Any other status, e.g. 1, leaves it open so the user
                // can correct the entry, and the server message is toasted in both cases.
                if(JsonUtils.getJsonInteger(obj,"status") == 0){
                    dismiss();
                }
                ToastUtils.toastShort(JsonUtils.getJsonString(obj, "message"));
            }
        }
    });

    public void getRequest(String number){
        JSONObject param = new JSONObject();
        param.put("number", number);
        param.put("type", type);
        LxRequest.getInstance().request(context, WebUrl.KF_CHECK, param, handler, 1,false);
    }
}
