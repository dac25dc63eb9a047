// Stand-in for the Aliyun push SDK's Huawei channel (com.alibaba.sdk.android.push.huawei): the
// vendor's push service is not here, so register() only records the package that registered in ids.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class HuaWeiRegister {
    public static final Map<String, String> ids = new HashMap<>();

    public static void register(Application context) {
        ids.put("package", context.getPackageName());
    }
}
