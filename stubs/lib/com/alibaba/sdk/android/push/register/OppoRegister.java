// Stand-in for the Aliyun push SDK's OPPO channel (com.alibaba.sdk.android.push.register): the
// vendor's push service is not here, so register() only records the ids it is given in ids.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OppoRegister {
    public static final Map<String, String> ids = new HashMap<>();

    public static void register(Context context, String appKey, String appSecret) {
        ids.put("appKey", appKey);
        ids.put("appSecret", appSecret);
    }
}
