/*
 * Receives WeChat SDK callbacks for this app. It registers the app id and passes the launching
 * intent, plus any later one via onNewIntent, to IWXAPI, which calls back onResp. For a
 * mini-program launch response, extMsg is parsed as JSON, posted on EventBus as
 * "event_bus_pay_wx_check_zj", and the screen closes. Other responses are handled by error code: a
 * successful share closes the screen, and a cancelled login shows a toast.
 */
package com.talnobex.krypton.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Compared with resp.getType() to tell login responses from share responses.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	private static final int RETURN_MSG_TYPE_SHARE = 2;

	private IWXAPI msgApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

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
		// setIntent keeps getIntent() in step with the newest intent, because the running activity
		// is reused rather than recreated.
		setIntent(intent);
		msgApi.handleIntent(intent, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() ==  ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData =launchMiniProResp.extMsg;

			IEvent event = new IEvent("event_bus_pay_wx_check_zj", JsonUtils.parseJsonObject(extraData));
			EventBus.getDefault().post(event);

			// finish() does not return, so the error-code switch below still runs for the same
			// response.
			finish();
		}
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// cancelled by the user
				if (RETURN_MSG_TYPE_LOGIN == resp.getType()) {
					ToastUtils.toastShort("登录失败");
				}
				break;
			default:
				break;
		}
	}
}
