// Stand-in for the Aliyun push SDK's MessageReceiver (com.alibaba.sdk.android.push): turns the
// push broadcasts into calls of the subclass. The push cloud is not rebuilt; whoever plays it
// sends this broadcast:
//   action  com.alibaba.sdk.android.push.RECEIVE (ACTION)
//   extra   "type" (String), one of:
//     "notification"      -> onNotification(ctx, title, summary, extraMap as Map)
//     "message"           -> onMessage(ctx, new CPushMessage(content))
//     "opened"            -> onNotificationOpened(ctx, title, summary, extraMap as JSON text)
//     "clicked_no_action" -> onNotificationClickedWithNoAction(ctx, title, summary, extraMap text)
//     "received_in_app"   -> onNotificationReceivedInApp(ctx, title, summary, extraMap as Map,
//                              openType, openActivity, openUrl)
//     "removed"           -> onNotificationRemoved(ctx, messageId)
//   extras  "title", "summary", "content", "messageId", "openActivity", "openUrl" (String),
//           "openType" (int), "extraMap" (String: a JSON object of string values, e.g.
//           {"operation":"system_notice"})
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) return;
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        String type = String.valueOf(intent.getStringExtra("type"));
        switch (type) {
            case "notification":
                onNotification(context, title, summary, toMap(extraMap));
                break;
            case "message":
                onMessage(context, new CPushMessage(intent.getStringExtra("content")));
                break;
            case "opened":
                onNotificationOpened(context, title, summary, extraMap);
                break;
            case "clicked_no_action":
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
                break;
            case "received_in_app":
                onNotificationReceivedInApp(context, title, summary, toMap(extraMap),
                        intent.getIntExtra("openType", 0), intent.getStringExtra("openActivity"),
                        intent.getStringExtra("openUrl"));
                break;
            case "removed":
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
        }
    }

    /** A JSON object's members as strings; empty for missing or bad text. */
    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json == null ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
