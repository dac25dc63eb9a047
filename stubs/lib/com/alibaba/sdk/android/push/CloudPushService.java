// Stand-in for the Aliyun push SDK's CloudPushService (com.alibaba.sdk.android.push). The push
// cloud is not rebuilt: register() makes this device's id (a random UUID kept in the
// SharedPreferences file "aliyun_push", so it stays the same across starts) and answers
// onSuccess with it on the main thread, after the call returns.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class CloudPushService {
    /** Level from which register() logs, as android.util.Log levels count (2 = VERBOSE). */
    private int logLevel = Log.INFO;
    private volatile String deviceId = "";

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void register(Context context, final CommonCallback callback) {
        final SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String id = prefs.getString("device_id", "");
                if (id.isEmpty()) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("device_id", id).apply();
                }
                deviceId = id;
                if (logLevel <= Log.DEBUG) Log.d("CloudPushService", "registered, device id " + id);
                callback.onSuccess(id);
            }
        });
    }

    /** Empty until register() has answered. */
    public String getDeviceId() {
        return deviceId;
    }
}
