// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Billing
// is not rebuilt: payV2 answers as if the user cancelled (resultStatus "6001"). Only a test may
// make it answer paid, by calling answerPaidForTest(true) itself; nothing in the app or the start
// calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Test hook: true makes payV2 answer paid (resultStatus "9000") until set back to false. */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** The outcome as resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"order_info\":" + JSONObject.quote(orderInfo) + "}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
