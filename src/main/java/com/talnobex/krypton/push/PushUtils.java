/*
 * Helpers shared by the push entry points: saveNotification turns a system notice's extras into an
 * EventBus event, and openNotification repeats the tap routing in
 * AliPushReceiver.onNotificationOpened.
 */
package com.talnobex.krypton.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushUtils {

    public static void saveNotification(Context context, Map<String, String> extraMap) {
        if (extraMap == null) {
            return;
        }
        // Only "system_notice" is forwarded, and order notices or anything else are dropped.
        // Example: {operation=system_notice, id=7, time=t, content=Hi} posts EVENT_ALI_PUSH_SYSTEM
        // with {id:7, time:t, title:Hi}, since content is stored under "title".
        String operation = extraMap.get("operation");
        if ("system_notice".equals(operation)) {
            JSONObject json = new JSONObject();
            json.put("id", extraMap.get("id"));
            json.put("time", extraMap.get("time"));
            json.put("title", extraMap.get("content"));
            EventBus.getDefault().post(new IEvent("EVENT_ALI_PUSH_SYSTEM", json));
        }
    }

    public static void openNotification(Context context, String extraMap) {
        JSONObject jsonObject = JSONObject.parseObject(extraMap);
        String operation = JsonUtils.getJsonString(jsonObject, "operation");
        if ("system_notice".equals(operation) || "order_notice".equals(operation)) {
            // This is the same gate as the receiver: a logged-out user gets no navigation.
            // NEW_TASK lets a non-Activity context start MainActivity.
            if (!LxStorageUtils.isLogin(context)) {
                return;
            }
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("go_type", "message");
            context.startActivity(i);
        }
    }

}
