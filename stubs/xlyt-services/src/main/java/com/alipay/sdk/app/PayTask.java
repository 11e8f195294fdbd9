// Stand-in for Alipay's PayTask: no Alipay app or cashier runs here, so a payment never completes; payV2 answers as the
// cashier does when the user leaves it unpaid (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The outcome of paying the order string: always cancelled, nothing paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Returns at once, while Alipay's payV2 blocks until its cashier closes.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消，支付未完成");
        result.put("result", "");
        return result;
    }
}
