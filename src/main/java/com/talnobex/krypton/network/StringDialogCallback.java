/*
 * Extends OkGo's StringCallback so a request can show a progress dialog while it runs. onStart
 * shows ProgressDialogHelper's dialog, using loadingMsg as its text when one is given, and
 * onFinish dismisses it 200 ms later. Subclasses supply onSuccess and onError. Nothing is shown or
 * dismissed when isShowLoading is false.
 */
package com.talnobex.krypton.network;

import android.content.Context;
import android.os.Handler;

import com.talnobex.krypton.utils.ProgressDialogHelper;
import com.talnobex.krypton.utils.StringUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * 带弹框的网络请求回调处理
 */

public abstract class StringDialogCallback extends StringCallback {
    private Context context;
    private boolean isShowLoading = true;
    private String loadingMsg;

    public StringDialogCallback(Context activity, boolean isShowLoading, String loadingMsg) {
        this.isShowLoading = isShowLoading;
        this.loadingMsg = loadingMsg;
        this.context = activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (isShowLoading) {
            // An empty or null message selects the default dialog; LxRequest always passes "", so
            // its requests use the default.
            if (StringUtil.isNull(loadingMsg)) {
                try {
                    ProgressDialogHelper.show(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ProgressDialogHelper.show(context, loadingMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onFinish() {
        if (isShowLoading) {
            // Dismissal is delayed 200 ms, and any exception from it is printed rather than
            // thrown.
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

        }
    }

}
