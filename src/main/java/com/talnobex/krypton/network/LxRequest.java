/*
 * Sends the app's HTTP POST requests through OkGo and routes their outcomes back to screens. Most
 * endpoint helpers build a JSONObject and pass it to the seven-argument request. That method
 * stamps and signs the parameters and adds device headers. It then delivers a 200 body either to
 * an InterfaceLxResultBack or as a Message to a Handler, with index turned into what by getWhat.
 * requestIm is a separate path with its own signed headers and no parameter signing. The payment
 * helpers hand server-issued order data to the Alipay and WeChat SDKs, and dispatchKf opens a web
 * screen built from the server's reply.
 */
package com.talnobex.krypton.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alipay.sdk.app.PayTask;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.bean.PayResult;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopRealName;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.PicUtils;
import com.talnobex.krypton.utils.ProgressDialogHelper;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.jiami.EncryptUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewImListActivity;
import com.talnobex.krypton.widget.webViewUtils.WebViewKfActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Android网络请求封装
 */
public class LxRequest {
    /**
     * Holds the one shared instance: getInstance creates it on the first call and returns the same
     * object afterwards.
     */
    private static LxRequest mInstance;

    //单例模式
    public static LxRequest getInstance() {
        if (mInstance == null) {
            mInstance = new LxRequest();
        }
        return mInstance;
    }


    //默认loading=false
    public void request(final Context context, final String url, JSONObject object_params,
                        final InterfaceLxResultBack lxResultBack) {
        // Passes no handler and index 100, so only lxResultBack sees a 200 body; a failure ends
        // with the toast, since no handler is there to receive WHAT_REQUEST_ERROR.
        request(context, url, object_params, null, 100, false, lxResultBack);
    }

    public void request(final Context context, final String url, JSONObject object_params, final Handler handler,
                        final int index, final boolean isLoading) {
        // Passes no callback, so a 200 body goes to handler as a Message; with a null handler as
        // well, the body is dropped.
        request(context, url, object_params, handler, index, isLoading, null);
    }

    /**
     * Signs the parameters and posts them as form fields tagged with the URL. On 200 the parsed
     * body goes to lxResultBack, or else to handler with what = getWhat(index). On 401 the stored
     * token is cleared and the login screen opens. A request that fails (no answer, 404 or 5xx)
     * reaches handler as Constants.WHAT_REQUEST_ERROR with arg1 = getWhat(index).
     */
    public void request(final Context context, final String url, JSONObject object_params, final Handler handler,
                        final int index, final boolean isLoading, final InterfaceLxResultBack lxResultBack) {
        JSONObject jsonObject;
        // A null argument is replaced by an empty object; otherwise the caller's own object is
        // used, so it gains the timestamp and sign keys added below.
        if (object_params == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = object_params;
        }

        String token = LxStorageUtils.getToken(context);
        // The timestamp is added before signing so the sign is computed over it; sign itself is
        // put afterwards and so is not part of its own input.
        jsonObject.put("timestamp", new Date().getTime());
        String sign = LxUtils.getSign(jsonObject, token, context);
        jsonObject.put("sign", sign);

        //打印请求参数
        if (isShow(url)) {
            Logs.flag("网址:" + url + "\n" + "参数:" + jsonObject.toString());
        }

        // Form fields must be strings: each value is turned into text with toString, so a nested
        // JSONArray or JSONObject is sent as its JSON text, which uploadImage relies on; a null
        // value here would throw a NullPointerException.
        Map<String, String> jsonMap = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            jsonMap.put(entry.getKey(), entry.getValue().toString());
        } //请求
        // Tagging with the URL lets cancelRequest(url) cancel every in-flight request to that
        // address; the callback shows a loading dialog only when isLoading is true, and its empty
        // message selects the dialog's default text.
        OkGo.<String>post(url)
                .params(jsonMap, true)
                .tag(url)
                .headers(getHeaders(context, token))
                .execute(new StringDialogCallback(context, isLoading, "") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //打印返回数据
                        if (isShow(url)) {
                            Logs.flag("网址:" + url + "结果:" + response.body().toString());
                        }
                        // Only 401 and 200 are acted on; any other status reaching onSuccess, for
                        // example 204, produces nothing beyond the log line.
                        int code = response.code();
                        // The token is blanked before the login screen opens, so requests made in
                        // between carry no Authorization header; other parts of the app learn of
                        // the logout through the event_bus_logout event posted after either
                        // branch.
                        if (code == 401) {//token过期处理
                            if (context != null) {
                                LxStorageUtils.saveUserToken(context, "");
                                Intent intent = new Intent(context, LoginActivity.class);
                                // The flag is added only for non-Activity contexts, so that from
                                // an Activity the login screen joins the current task.
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            } else {
                                // Starting an Activity from the application context needs
                                // FLAG_ACTIVITY_NEW_TASK.
                                Context appContext = LxApplication.getInstance().getApplicationContext();
                                LxStorageUtils.saveUserToken(appContext, "");
                                Intent intent = new Intent(appContext, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                appContext.startActivity(intent);
                            }
                            EventBus.getDefault().post(new IEvent("event_bus_logout", ""));
                        } else if (code == 200) {
                            // The body is parsed once and the callback takes priority over the
                            // handler: when both are given, handler receives nothing.
                            JSONObject dataJson = JsonUtils.parseJsonObject(response.body());
                            if (lxResultBack != null) {
                                lxResultBack.onSuccess(dataJson);
                            } else if (handler != null) {
                                // The parsed body travels in obj, and what comes from
                                // getWhat(index).
                                Message message = handler.obtainMessage(getWhat(index));
                                message.obj = dataJson;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Dismisses the loading dialog after 200 ms, the same delay
                        // StringDialogCallback.onFinish uses, and prints rather than throws any
                        // failure.
                        if (isLoading) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        //execute the task
                                        try {
                                            ProgressDialogHelper.dismissDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        int code = response.code();
                        // -1 is the code OkGo reports when no HTTP response came back, so it gets
                        // the connectivity toast; any other status is logged with the URL and its
                        // number is shown to the user.
                        if (code == -1) {
                            ToastUtils.toastShort("网络异常,请检查您的网络连接!");
                        } else if (code != 200) {
                            Logs.tag("错误码=" + code + "异常接口 =" + url);
                            ToastUtils.toastShort("错误码=" + code + ",请联系客服处理");
                        }
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(Constants.WHAT_REQUEST_ERROR,
                                    getWhat(index), 0));
                        }
                    }

                });
    }

    //取消网络请求
    public void cancelRequest(Object tag) {
        // Cancels every queued or running OkGo request whose tag equals tag; request and requestIm
        // tag by URL, so pass the URL string.
        OkGo.getInstance().cancelTag(tag);
        Logs.flag("取消网络请求:" + tag);
    }


    //打印过滤（多网址）
    public boolean isShow(String url) {
        // Returns false only for URLs containing race/top_info, wherever it appears, which
        // silences both the parameter and the result log lines for that endpoint.
        boolean isShow = true;
        if (url.contains("race/top_info")) {
            isShow = false;
        }

        return isShow;
    }

    //构建header
    private HttpHeaders getHeaders(Context context, String token) {
        // Authorization is set only when StringUtil.isNotNull accepts the token, so after a 401
        // blanks it, requests go out without that header.
        HttpHeaders headers = new HttpHeaders();
        if (StringUtil.isNotNull(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        headers.put("X-Requested-With", "XMLHttpRequest");
        // X-APP bundles device id, os, a fixed sign value and the app version as one JSON string;
        // the x-os, x-ver and x-id headers below repeat the same values one by one.
        JSONObject x_app = new JSONObject();
        x_app.put("id", LxUtils.getPhoneInfo(context, "android_id"));
        x_app.put("os", "android");
        x_app.put("sign", "1.0");
        x_app.put("version", LxUtils.getCurrentVersionName(context));
        headers.put("X-APP", x_app.toString());

        headers.put("x-os", "android");
        headers.put("x-ver", LxUtils.getCurrentVersionName(context));
        headers.put("x-id", LxUtils.getPhoneInfo(context, "android_id"));

        headers.put("x-sys-name", "Android");
        headers.put("x-sys-version", LxUtils.getPhoneInfo(context, "android_version"));
        headers.put("x-sys-network", LxUtils.getPhoneInfo(context, "android_network"));
        headers.put("x-sys-device", LxUtils.getPhoneInfo(context, "android_model"));
        headers.put("x-sys-cpu", LxUtils.getPhoneInfo(context, "android_cpu"));
        // x-k1 and x-k2 pair the pixel size with the dp size, e.g. width 1080 and width_dp 360
        // give "1080/360".
        headers.put("x-k1", LxApplication.getInstance().width + "/" + LxApplication.getInstance().width_dp);
        headers.put("x-k2", LxApplication.getInstance().height + "/" + LxApplication.getInstance().height_dp);
        return headers;
    }


    public void requestIm(final Context context, final String url,
                          final Handler handler, final int index, final boolean isLoading) {

        // requestIm sends fixed paging, page 1 and size 1000, with no timestamp or sign
        // parameters; its authentication lives in getHeadersIm instead.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", 1);
        jsonObject.put("size", 1000);

        //打印请求参数
        if (isShow(url)) {
            Logs.flag("网址:" + url + "\n" + "参数:" + jsonObject.toString());
        }

        Map<String, String> jsonMap = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            jsonMap.put(entry.getKey(), entry.getValue().toString());
        } //请求
        OkGo.<String>post(url)
                .params(jsonMap, true)
                .tag(url)
                .headers(getHeadersIm(context))
                .execute(new StringDialogCallback(context, isLoading, "") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //打印返回数据
                        if (isShow(url)) {
                            Logs.flag("网址:" + url + "结果:" + response.body().toString());
                        }
                        // Unlike request, a 401 gets no logout handling and there is no callback
                        // form: only a 200 body reaches handler.
                        if (response.code() == 200) {
                            JSONObject dataJson = JsonUtils.parseJsonObject(response.body());
                            if (handler != null) {
                                Message message = handler.obtainMessage(getWhat(index));
                                message.obj = dataJson;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (isLoading) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        //execute the task
                                        try {
                                            ProgressDialogHelper.dismissDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Errors end with the toast only; handler is not sent WHAT_REQUEST_ERROR
                        // on this path, so a waiting screen hears nothing.
                        int code = response.code();
                        if (code == -1) {
                            ToastUtils.toastShort("网络异常,请检查您的网络连接!");
                        } else if (code != 200) {
                            Logs.tag("错误码=" + code + "异常接口 =" + url);
                            ToastUtils.toastShort("错误码=" + code + ",请联系客服处理");
                        }
                    }

                });
    }

    //构建header
    private HttpHeaders getHeadersIm(Context context) {
        HttpHeaders headers = new HttpHeaders();

        // The app key and token come from the stored user info; SALT is a fresh 32-character
        // random string and TIMESTAMP is epoch milliseconds, so every call produces a different
        // SIGN.
        String APP_KEY = LxStorageUtils.getUserInfo(context, "im_app_key");
        String TOKEN = LxStorageUtils.getUserInfo(context, "im_token");
        String TIMESTAMP = new Date().getTime() + "";
        String SALT = LxUtils.getRandomString(32);
        // SIGN hashes the concatenation in the fixed order key, token, salt, timestamp with the
        // method named MD5; changing the order or any part changes the signature.
        String SIGN = EncryptUtils.encrypt("MD5", APP_KEY + TOKEN + SALT + TIMESTAMP);

        headers.put("APP-KEY", APP_KEY);
        headers.put("TOKEN", TOKEN);
        headers.put("SALT", SALT);
        headers.put("TIMESTAMP", TIMESTAMP);
        headers.put("SIGN", SIGN);

        return headers;
    }

    //检查版本更新
    public void checkVersionRequest(Context context, Handler handler, int index) {
        JSONObject jsonObject = new JSONObject();
        // Sends the installed version name with no loading dialog; the reply reaches handler under
        // getWhat(index).
        jsonObject.put("version", LxUtils.getCurrentVersionName(context));

        LxRequest.getInstance().request(context, WebUrl.VERSION, jsonObject, handler, index, false);
    }

    //获取系统信息
    public void getSystemInfoRequest(Context context, Handler handler, int index) {
        JSONObject jsonObject = new JSONObject();

        // Sends no fields of its own; timestamp and sign are still added by request.
        LxRequest.getInstance().request(context, WebUrl.SYSTEM_INFO, jsonObject, handler, index, false);
    }

    //获取用户信息
    public void getUserInfoRequest(final Context context, final Handler handler, final int index, final boolean isLoading) {
        // Passes null parameters, which request replaces with an empty object before signing.
        LxRequest.getInstance().request(context, WebUrl.USER_INFO, null, handler, index, isLoading);
    }


    //阿里注册推送
    public void registerPush(final Context context) {
        // An empty push_id makes the overload below look up the device id itself.
        registerPush(context, "");
    }

    //阿里注册推送
    public void registerPush(final Context context, String push_id) {
        // A push_id given by the caller is used directly; otherwise the id cached under
        // ali_push_deviceId is tried, then the push service is asked and its answer cached, even
        // if empty, so a later call asks again.
        if (StringUtil.isNull(push_id)) {
            String register_id = SharedPreferencesUtil.getPrefString("ali_push_deviceId", "");
            Logs.tag("register_id~直接取出 = " + register_id);
            if (StringUtil.isNull(register_id)) {
                register_id = PushServiceFactory.getCloudPushService().getDeviceId();
                Logs.tag("register_id~再次获取 = " + register_id);
                SharedPreferencesUtil.setPrefString(context, "ali_push_deviceId", register_id);

            }
            push_id = register_id;
        }
        // Without any device id nothing is sent.
        if (StringUtil.isNull(push_id)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("push_id", push_id);

        // No handler or callback is given, so the server's reply is not delivered to any caller.
        LxRequest.getInstance().request(context, WebUrl.REGISTER_PUSH, jsonObject, null, 100, false);
    }


    //退出登录
    public void logoutRequest(Context context, Handler handler, int index) {
        JSONObject jsonObject = new JSONObject();

        // Only notifies the server; the stored token is not cleared here.
        LxRequest.getInstance().request(context, WebUrl.LOGOUT, jsonObject, handler, index, false);
    }

    //发送验证码
    public void sendCaptchaRequest(Context context, String input_mobile, String type, Handler handler, int index) {
        JSONObject jsonObject = new JSONObject();
        // passport carries the mobile number as given; the overload below prefixes a country code
        // instead.
        jsonObject.put("passport", input_mobile);
        jsonObject.put("type", type);

        LxRequest.getInstance().request(context, WebUrl.SEND_CAPTCHA, jsonObject, handler, index, true);
    }

    public void sendCaptchaRequest(Context context, String input_country, String input_mobile, String type, Handler handler, int index) {
        JSONObject jsonObject = new JSONObject();
        // Joins country and number with a hyphen, e.g. "1" and "5550100" give "1-5550100".
        jsonObject.put("passport", input_country + "-" + input_mobile);
        jsonObject.put("type", type);
        LxRequest.getInstance().request(context, WebUrl.SEND_CAPTCHA, jsonObject, handler, index, true);
    }

    //验证码校验
    public void checkVerification(Context context, String code, String input_mobile, Handler handler, int index) {
        JSONObject jsonObject = new JSONObject();
        // Sends the entered captcha together with its passport, with the loading dialog shown
        // while it runs.
        jsonObject.put("captcha", code);
        jsonObject.put("passport", input_mobile);

        LxRequest.getInstance().request(context, WebUrl.GET_VERIFY_CODE, jsonObject, handler, index, true);
    }

    //图片上传
    public void uploadImage(Context context, String url, Handler handler, int index) {
        JSONArray jsonArray = new JSONArray();
        // An empty url leaves the array empty, which the overload below turns into a toast with no
        // upload.
        if (StringUtil.isNotNull(url)) {
            jsonArray.add(url);
        }
        uploadImage(context, jsonArray, handler, index);
    }

    public void uploadImage(Context context, JSONArray jsonArray, Handler handler, int index) {
        // An empty list stops here with the select-a-picture toast.
        if (jsonArray.size() == 0) {
            ToastUtils.toastShort("请选择图片");
            return;
        }
        JSONArray list_base64 = new JSONArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            String img = "";
            try {
                // A file that fails to encode leaves an empty string in its slot, so list_base64
                // keeps the same length and order as jsonArray.
                img = PicUtils.encodeBase64File(jsonArray.getString(i));

            } catch (Exception e) {
                e.printStackTrace();
            }
            list_base64.add(img);
        }
        JSONObject jsonObject = new JSONObject();
        // The list is sent as the JSON text of the array, since request converts each value with
        // toString, and type marks the entries as base64.
        jsonObject.put("image", list_base64);
        jsonObject.put("type", "base64");
        LxRequest.getInstance().request(context, WebUrl.UPLOAD_IMAGE, jsonObject, handler, index, true);
    }

    //支付宝支付
    public void payByAliPay(final Context context, final JSONObject object_data, final String type,
                            final Handler handler, final int index) {
        // pay_info is the order string from the param field of object_data, passed unchanged to
        // the Alipay SDK.
        final String pay_info = JsonUtils.getJsonString(object_data, "param");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // context must be an Activity, since PayTask is built from it; payV2 returns only
                // when the payment flow ends, and its map is read through PayResult.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(pay_info, true);

                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();
                JSONObject object_result = JsonUtils.parseJsonObject(resultInfo);
                Logs.tag("payResult" + payResult.toString());
                Logs.tag("resultInfo" + resultInfo);

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success only posts event_bus_pay_ali_check for listeners to act on; this
                    // method does not itself verify the order.
                    EventBus.getDefault().post(new IEvent("event_bus_pay_ali_check", null));
                } else {
                    // 其他值均按支付失败处理; a toast shows only from the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toastShort("支付失败");
                        }
                    });
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付
    public void payByWxPay(final Context context, final JSONObject jsonObject) {
        // The app id from Constants registers this app with WeChat, while the PayReq below uses
        // the app_id returned by the server.
        String wxAppId = Constants.getWxAppId();
        // 通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        // 将该app注册到微信
        api.registerApp(wxAppId);
        if (api != null) {
            PayReq request = new PayReq();
            // The request fields are copied from the server's order data; timestamp is read as an
            // Integer and turned into text, so a missing value becomes "null".
            request.appId = jsonObject.getString("app_id");
            request.partnerId = jsonObject.getString("partner_id");
            request.prepayId = jsonObject.getString("prepay_id");
            request.nonceStr = jsonObject.getString("rand_str");
            request.timeStamp = jsonObject.getInteger("timestamp") + "";
            // packageValue is a fixed value rather than server data; sendReq hands the request to
            // WeChat, and the payment outcome is not returned by this method.
            request.packageValue = "Sign=WXPay";
            request.sign = jsonObject.getString("sign");

            api.sendReq(request);
        }
    }


    //充值校验
    public void checkPayResult(final Context context, final String type, final String pay_source,
                               final String order_id, final Handler handler, final int index,
                               final boolean isLoading) {
        // Asks the server to confirm a payment by type, pay source and order id; the reply reaches
        // handler under getWhat(index).
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("pay_source", pay_source);
        jsonObject.put("order_id", order_id);
        LxRequest.getInstance().request(context, WebUrl.CHECK_PAY, jsonObject, handler, index, isLoading);
    }


    //获取客服
    public void dispatchKf(final Context context) {
        dispatchKf(context, "", "");
    }

    //获取客服
    public void dispatchKf(final Context context, final String order_id,final String title) {
        // An order id is sent only when present; it also decides below which screen opens.
        JSONObject jsonObject = new JSONObject();
        if (StringUtil.isNotNull(order_id)) {
            jsonObject.put("order_id", order_id);
        }
        LxRequest.getInstance().request(context, WebUrl.DISPATCH_KF, jsonObject, null, 100, false,
                new InterfaceLxResultBack() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // On status 0 the tid from data is appended to H5_KF as a path segment,
                        // e.g. tid abc gives H5_KF/abc.
                        if (JsonUtils.getJsonInteger(jsonObject, "status") == 0) {
                            JSONObject object_data = JsonUtils.getJsonObject(jsonObject, "data");
                            String s_url = JsonUtils.getJsonString(object_data, "tid");
                            String url = WebUrl.H5_KF + "/" + s_url;
                            if(StringUtil.isNotNull(title)){
                                String uTitle = null;
                                try {
                                    // URLEncoder writes spaces as +, which is replaced with %20,
                                    // so a title "order help" becomes order%20help in the query.
                                    uTitle = URLEncoder.encode(title, "utf-8").replaceAll("\\+", "%20");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                url = url + "?title=" + uTitle;
                            }


                            Intent intent;
                            // With an order id WebViewImListActivity opens, otherwise
                            // WebViewKfActivity; both receive the full url and the bare tid.
                            if (StringUtil.isNotNull(order_id)) {
                                intent = new Intent(context, WebViewImListActivity.class);
                            } else {
                                intent = new Intent(context, WebViewKfActivity.class);
                            }
                            intent.putExtra("url", url);
                            intent.putExtra("tid", s_url);
                            context.startActivity(intent);
                        } else {
                            // Any other status shows the server's message as a toast and opens
                            // nothing.
                            ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject, "message"));
                        }
                    }
                });
    }

    //跳转到实名
    public void goRealName(final Context context) {
        // Only shows the PopRealName dialog; no request is made here.
        new PopRealName(context).show();
    }



    //下标转换为消息what，未匹配时原样返回
    public int getWhat(int index) {
        // Indexes 0–10 map to the WHAT_LOAD_SUCCESS codes, with 1 giving WHAT_LOAD_SUCCESS. Any
        // other index, such as 100, is used as what unchanged.
        int what = index;
        // Handlers compare what against these constants, so index acts as a slot number that lets
        // one handler tell several requests apart; error messages carry the same value in arg1.
        switch (index) {
            case 0:
                what = Constants.WHAT_LOAD_SUCCESS_ZERO;
                break;
            case 1:
                what = Constants.WHAT_LOAD_SUCCESS;
                break;
            case 2:
                what = Constants.WHAT_LOAD_SUCCESS_TWO;
                break;
            case 3:
                what = Constants.WHAT_LOAD_SUCCESS_THREE;
                break;
            case 4:
                what = Constants.WHAT_LOAD_SUCCESS_FOUR;
                break;
            case 5:
                what = Constants.WHAT_LOAD_SUCCESS_FIVE;
                break;
            case 6:
                what = Constants.WHAT_LOAD_SUCCESS_SIX;
                break;
            case 7:
                what = Constants.WHAT_LOAD_SUCCESS_SEVEN;
                break;
            case 8:
                what = Constants.WHAT_LOAD_SUCCESS_EIGHT;
                break;
            case 9:
                what = Constants.WHAT_LOAD_SUCCESS_NINE;
                break;
            case 10:
                what = Constants.WHAT_LOAD_SUCCESS_TEN;
                break;
        }
        return what;
    }
}
