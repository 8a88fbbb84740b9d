package com.raldeno.tourism.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * <pre>
 * 描 述：提示信息
 * </pre>
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
