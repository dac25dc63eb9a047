/*
 * Receives WeChat Pay results. It registers the app id, passes the launching or newer intent to
 * IWXAPI, and acts in onResp only on pay responses. Success posts "event_bus_pay_wx_check" on
 * EventBus, a communication error shows a failure toast, and a user cancel just closes; each of
 * these three outcomes finishes the screen.
 */
package com.talnobex.krypton.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI msgApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		regToWx();
	}

	// 初始化微信
	private void regToWx() {
		msgApi = WXAPIFactory.createWXAPI(this, Constants.getWxAppId(), false);
		msgApi.registerApp(Constants.getWxAppId());
		msgApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		msgApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Other response types, and pay error codes other than the three checked, leave the
		// activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Logs.test("onResp =" + resp.errCode);
			if (resp.errCode == BaseResp.ErrCode.ERR_OK){
				// The event carries a null object, so subscribers receive only the type string.
				IEvent event = new IEvent("event_bus_pay_wx_check", null);
				EventBus.getDefault().post(event);
				finish();
			}
			if (resp.errCode == BaseResp.ErrCode.ERR_COMM){
				ToastUtils.toastShort("支付失败");
				finish();
			}
			if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
				finish();
			}
		}
	}
}
