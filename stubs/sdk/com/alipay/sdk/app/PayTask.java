package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in for the Alipay SDK, billing: no Alipay on this device, so every payment answers "cancelled by the user" (unpaid). */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
