package com.raldeno.tourism.base.log;

import android.util.Log;

import com.raldeno.tourism.base.config.RaldenoConfig;

/**
 * <pre>
 * 描 述：日志，RaldenoConfig.LOG 开启时输出
 * </pre>
 */
public class RaldenoLogger {

    public static void d(String tag, String msg) {
        if (RaldenoConfig.LOG) {
            Log.d(tag, msg);
        }
    }
}
