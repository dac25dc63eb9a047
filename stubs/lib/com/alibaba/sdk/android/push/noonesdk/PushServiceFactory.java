// Stand-in for the Aliyun push SDK's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk):
// holds the one CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    /** The service needs nothing before register(), which takes its own context. */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
