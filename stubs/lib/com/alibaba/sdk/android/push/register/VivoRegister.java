// Stand-in for the Aliyun push SDK's vivo channel (com.alibaba.sdk.android.push.register): the
// vendor's push service is not here, so register() only records the package that registered in ids.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VivoRegister {
    public static final Map<String, String> ids = new HashMap<>();

    public static void register(Context context) {
        ids.put("package", context.getPackageName());
    }
}
