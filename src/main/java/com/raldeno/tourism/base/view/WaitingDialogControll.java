package com.raldeno.tourism.base.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * <pre>
 * 描 述：网络请求时的等待框
 * </pre>
 */
public class WaitingDialogControll {

    private static ProgressDialog waitingDialog;

    public static void showWaitingDialog(Context context) {
        dismissWaitingDialog();
        waitingDialog = new ProgressDialog(context);
        waitingDialog.setMessage("请稍候...");
        waitingDialog.show();
    }

    public static void dismissWaitingDialog() {
        if (waitingDialog != null) {
            try {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在页面已关闭
            }
            waitingDialog = null;
        }
    }
}
