package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask: no payment can be made in this build, so payV2 answers
 * at once with the result map of a payment the user did not complete. The app reads
 * resultStatus "6001" as cancelled (its AliPayResult.CANCEL_CODE), takes memo as the message and
 * finds no result.
 */
public class PayTask {

    /** The resultStatus the app reads as "cancelled, not paid". */
    private static final String STATUS_NOT_PAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Never pays: the order is not sent anywhere.
     *
     * @return resultStatus "6001", a memo saying why, and an empty result
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("memo", "Alipay is not available in this build: nothing was paid");
        result.put("result", "");
        return result;
    }
}
