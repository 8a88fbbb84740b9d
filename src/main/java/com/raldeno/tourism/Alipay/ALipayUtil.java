package com.raldeno.tourism.Alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.raldeno.tourism.base.constant.ServerUrlConstant;

/**
 * <pre>
 * 描 述：支付宝支付，结果回调在主线程
 * </pre>
 */
public class ALipayUtil {

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCEL = "6001";

    private Activity activity;

    public ALipayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param payFlag 1 订单付款，0 打赏
     */
    public void pay(String travelid, String body, String money, int payFlag, final PayCallback callback) {
        String notifyUrl = payFlag == 1 ? ServerUrlConstant.ALIPAY_NOTIFY2.getMethod() : ServerUrlConstant.ALIPAY_NOTIFY.getMethod();
        final String orderInfo = "out_trade_no=\"" + travelid + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + money + "\""
                + "&notify_url=\"" + notifyUrl + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String status = getResultStatus(new PayTask(activity).pay(orderInfo, true));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (STATUS_SUCCESS.equals(status)) {
                            callback.aliPaySucess();
                        } else if (STATUS_CANCEL.equals(status)) {
                            callback.aliPayCannal();
                        } else {
                            callback.aliPayFailed();
                        }
                    }
                });
            }
        }).start();
    }

    /** 从 resultStatus={9000};memo={...};result={...} 中取出resultStatus */
    private static String getResultStatus(String result) {
        if (result != null) {
            for (String item : result.split(";")) {
                if (item.startsWith("resultStatus=")) {
                    return item.substring("resultStatus=".length()).replace("{", "").replace("}", "");
                }
            }
        }
        return null;
    }

    public interface PayCallback {
        void aliPaySucess();

        void aliPayCannal();

        void aliPayFailed();
    }
}
