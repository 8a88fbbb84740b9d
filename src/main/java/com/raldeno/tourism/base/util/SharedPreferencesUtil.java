package com.raldeno.tourism.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 * 描 述：本地保存的键值数据，所有页面共用一个文件
 * </pre>
 */
public class SharedPreferencesUtil {

    private static final String NAME = "raldeno_tourism";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** 取值，不存在时返回null */
    public static String get(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void save(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
