/*
 * Keeps one shared progress dialog for network waits and counts how many requests from the same
 * page are still open, so the dialog closes only when the last of them ends. Each show call is
 * meant to be matched by one dismiss call.
 */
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
    private static Context waitingContext;
    /**
     * Reset to 1 whenever a new dialog is built.
     */
    private static int waiting; // 同一页面尚未返回的请求数

    public static void showWaitingDialog(Context context) {
        // 同一页面已在等待：等最后一个请求返回再关闭
        if (waitingDialog != null && waitingDialog.isShowing() && context == waitingContext) {
            waiting++;
            return;
        }
        // A call from a different page, or after the dialog stopped showing, drops the old dialog
        // and restarts the count at one.
        closeWaitingDialog();
        waitingContext = context;
        waiting = 1;
        waitingDialog = new ProgressDialog(context);
        waitingDialog.setMessage("请稍候...");
        waitingDialog.show();
    }

    public static void dismissWaitingDialog() {
        // Example: two shows on one page give a count of 2; the first dismiss leaves 1 and keeps
        // the dialog, the second reaches 0 and closes it.
        if (--waiting <= 0) {
            closeWaitingDialog();
        }
    }

    private static void closeWaitingDialog() {
        if (waitingDialog != null) {
            try {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在页面已关闭
            }
            // Cleared even when dismissing throws, so the next show builds a new dialog.
            waitingDialog = null;
        }
    }
}
