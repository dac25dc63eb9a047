/*
 * Collects a real name and an identity number in a bottom sheet. On confirm it checks that both
 * are filled and that storage and camera permissions are granted, then posts them to the
 * verification endpoint. A successful reply carries a web address that is opened in an in-app page
 * before the sheet closes; any other reply shows the server's message. The views are bound in
 * onViewCreated, and the constructor wires the buttons only after super(context) returns, relying
 * on that call to have built and bound the layout.
 */
package com.talnobex.krypton.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description:    实名认证弹窗
 */
public class PopRealName extends BasePopupWindow {
    @BindView(R.id.btn_left)
    ImageView btn_left;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_id)
    EditText ed_id;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Used for permission checks, the request and event logging; requestPermissions casts it to
     * Activity, so it must be one whenever permissions are missing.
     */
    private Context context;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_real_name);
    }

    public PopRealName(Context context) {
        super(context);
        this.context = context;
        // Dereferences the bound views, so it must stay after super(context).
        initView();
    }


    private void initView() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the last one, as judged by ClickUtils, are dropped
                // before any logging or network call.
                if (ClickUtils.isFastClick()) return;
                LxUtils.setEventClick(context, "app_verified_sure");
                String name = ViewUtils.getText(ed_name);
                if (StringUtil.isNull(name)) {
                    ToastUtils.toastShort("请输入真实姓名");
                    return;
                }
                String id = ViewUtils.getText(ed_id);
                // Both inputs are only tested for being empty; no format check happens here.
                if (StringUtil.isNull(id)) {
                    ToastUtils.toastShort("请输入18位身份证号码");
                    return;
                }
                // Both permissions must already be granted; otherwise nothing is sent.
                if (PackageManager.PERMISSION_GRANTED == ContextCompat
                        .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("true_name", name);
                    jsonObject.put("id_no", id);
                    LxRequest.getInstance().request(context, WebUrl.REAL_URL, jsonObject, new InterfaceLxResultBack() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            int stataus = JsonUtils.getJsonInteger(object, "status");
                            // Status 0 means success: data.url is opened with the title shown, and
                            // only then is the sheet dismissed, so a failure leaves the entered
                            // text in place for another try.
                            if (0 == stataus) {
                                JSONObject jo = JsonUtils.getJsonObject(object, "data");
                                String url = JsonUtils.getJsonString(jo, "url");
                                WebJumpUtils.goH5FDD(context, url, "实名认证", true,
                                        false, false);
                                dismiss();
                            } else {
                                ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                            }

                        }
                    });
                } else {
                    // Asks for both permissions with request code 0 and stops. The user has to tap
                    // confirm again once the permissions are granted, because nothing here resends
                    // the form.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 0
                    );
                }
            }
        });
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        // Starts a full popup height h below its resting place and slides up to it in 300 ms; the
        // dismiss animation reverses this.
        TranslateAnimation animation = new TranslateAnimation(0f, 0, h, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslateAnimation animation = new TranslateAnimation(0f, 0, 0, h);
        animation.setDuration(300);
        return animation;
    }

    public void show() {
        showPopupWindow();
    }

}
