/*
 * Receives Alibaba push callbacks and turns them into app actions. Arriving notifications go to
 * PushUtils.saveNotification, which may post them on EventBus. Data messages whose JSON
 * "operation" is "user-sso" or "user-ban" log the user out and open the login screen. A tapped
 * system or order notification opens MainActivity on its message tab, but only while logged in,
 * and the other callbacks only log.
 */
package com.talnobex.krypton.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;

import java.util.Map;

public class AliPushReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logs.tag("收到~阿里推送通知:" + extraMap);
        // Title and summary are not passed on; only extraMap decides whether an event is posted.
        PushUtils.saveNotification(context, extraMap);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        JSONObject json = JsonUtils.parseJsonObject(cPushMessage.getContent());
        // When parsing yields null, the message is dropped without even being logged.
        if (json == null) {
            return;
        }
        Logs.tag("收到~阿里推送消息:" + json);
        String opt = json.getString("operation");
        // Both operations log out before LoginActivity starts, and the operation string travels
        // under "type". NEW_TASK is required because the receiver's context is not an Activity.
        if ("user-sso".equals(opt)) {
            LxStorageUtils.logout(context);
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("type", opt);
            context.startActivity(i);
        } else if ("user-ban".equals(opt)) {
            LxStorageUtils.logout(context);
            Intent i = new Intent(context, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("type", opt);
            context.startActivity(i);
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logs.tag("点击~阿里推送通知:" + extraMap);
        JSONObject json = JSONObject.parseObject(extraMap);
        String operation = JsonUtils.getJsonString(json, "operation");
        // Any other operation, or none at all, leaves the tap without effect.
        if ("system_notice".equals(operation) || "order_notice".equals(operation)) {
            // A logged-out user's tap does nothing, while a logged-in user lands on MainActivity
            // with go_type "message".
            if (!LxStorageUtils.isLogin(context)) {
                return;
            }
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("go_type", "message");
            context.startActivity(i);
        }
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // These callbacks only write to the log and trigger no navigation or event.
        Logs.tag("onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logs.tag("onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 清除推送通知
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Logs.tag("onNotificationRemoved");
    }

}
